/*
 * Holds the detail of one audio track, together with the nested StoryBean of the person who
 * recorded it. It can turn itself into the music library's MusicBean so a player can take it.
 * Everything beyond the five values that get copies stays only on this bean.
 */
package cn.sytevan.uapp.bean;

import com.example.libmusic.MusicBean;

/**
 * 音频详情
 */
public class MusicDetailBean {

    private int id;
    private String url;
    private String img;
    private String name;
    private String author;
    private String desc;
    /**
     * is_book and book_id are separate ints. Nothing here keeps book_id in step with is_book.
     */
    private int is_book;
    private int book_id;
    private int is_collect;
    private int click_num;
    /**
     * story is null until set, so check it before reading its fields.
     */
    private StoryBean story;

    /**
     * Builds a new MusicBean on each call from id, url, name, img and is_collect. There is no
     * realId here, so the id is used as it is, unlike HuibenBean.get. Author, desc, the book
     * fields, click_num and story are left out, so the player sees none of them.
     */
    public static MusicBean get(MusicDetailBean bean) {
        MusicBean music = new MusicBean();
        music.setId(bean.getId());
        music.setUrl(bean.getUrl());
        music.setName(bean.getName());
        music.setImg(bean.getImg());
        music.setIs_collect(bean.getIs_collect());
        return music;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIs_book() {
        return is_book;
    }

    public void setIs_book(int is_book) {
        this.is_book = is_book;
    }

    public int getBook_id() {
        return book_id;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getClick_num() {
        return click_num;
    }

    public void setClick_num(int click_num) {
        this.click_num = click_num;
    }

    public StoryBean getStory() {
        return story;
    }

    public void setStory(StoryBean story) {
        this.story = story;
    }

    /**
     * 故事妈妈 who recorded the track.
     */
    public static class StoryBean {
        /**
         * pkid is a String, while the ids on the outer class are ints.
         */
        private String pkid;
        private String song_name;
        private String song_img;

        public String getPkid() {
            return pkid;
        }

        public void setPkid(String pkid) {
            this.pkid = pkid;
        }

        public String getSong_name() {
            return song_name;
        }

        public void setSong_name(String song_name) {
            this.song_name = song_name;
        }

        public String getSong_img() {
            return song_img;
        }

        public void setSong_img(String song_img) {
            this.song_img = song_img;
        }
    }
}
