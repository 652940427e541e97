/*
 * Plain track model with a getter and a setter for each field. Implementing Serializable lets it
 * travel as an Intent extra or inside a Bundle, so any field added later must be serializable too.
 * Numeric fields stay 0 and strings stay null until they are set.
 */
package com.example.libmusic;

import java.io.Serializable;

/**
 * One playable track; duration is in seconds.
 */
public class MusicBean implements Serializable {

    private int id;
    private String url;
    private String name;
    private String img;
    private int is_collect;
    private long duration;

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

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
