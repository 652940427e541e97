/*
 * Serializable holder of an entry's title, input time and contentx text, each a string with a
 * getter and setter, so it can travel as a Serializable extra.
 */
package cn.sytevan.uapp.pages.activity.qipe;

import java.io.Serializable;

/**
 * 知识百科 entry.
 */
public class GuwanBean implements Serializable {

    private String title;
    private String inputtime;
    private String contentx;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getContentx() {
        return contentx;
    }

    public void setContentx(String contentx) {
        this.contentx = contentx;
    }
}
