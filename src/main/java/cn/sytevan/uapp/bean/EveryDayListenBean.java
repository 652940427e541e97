/*
 * Groups one section heading with its HuiBenTypeBean categories. The list is stored and returned
 * by reference and stays null until set, so check it before iterating.
 */
package cn.sytevan.uapp.bean;

import java.util.List;

/**
 * 每日听 section: a title and its categories.
 */
public class EveryDayListenBean {

    private String title;
    private List<HuiBenTypeBean> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HuiBenTypeBean> getData() {
        return data;
    }

    public void setData(List<HuiBenTypeBean> data) {
        this.data = data;
    }
}
