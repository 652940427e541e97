/*
 * Describes one picture-book or audio entry and turns it into the music library's MusicBean for
 * playback. The description, click count, collect count and selection flag stay only on this
 * entry; get does not carry them into the track.
 */
package cn.sytevan.uapp.bean;

import com.example.libmusic.MusicBean;

/**
 * 绘本 / 音频条目
 */
public class HuibenBean {

    private int id;
    private int realId;
    private String name;
    private String img;
    private String desc;
    private String url;
    private int click_num;
    /**
     * collect and is_collect are separate ints, and get copies only is_collect into the MusicBean.
     */
    private int collect;
    private int is_collect;
    /**
     * is_select is a boolean, unlike the int flags above. It defaults to false.
     */
    private boolean is_select;

    /**
     * The track to play; its id is realId when the list gives one, else id.
     */
    public static MusicBean get(HuibenBean bean) {
        MusicBean music = new MusicBean();
        // Example: realId 0 with id 12 gives track id 12, and realId 30 with id 12 gives 30. A
        // realId of 0 counts as absent, so an entry whose real id is truly 0 falls back to id.
        music.setId(bean.getRealId() != 0 ? bean.getRealId() : bean.getId());
        music.setName(bean.getName());
        music.setImg(bean.getImg());
        music.setUrl(bean.getUrl());
        music.setIs_collect(bean.getIs_collect());
        return music;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRealId() {
        return realId;
    }

    public void setRealId(int realId) {
        this.realId = realId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getClick_num() {
        return click_num;
    }

    public void setClick_num(int click_num) {
        this.click_num = click_num;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public boolean isIs_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }
}
