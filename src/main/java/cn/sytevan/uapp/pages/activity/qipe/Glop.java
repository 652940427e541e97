/*
 * Holds four URL strings read through getters; there are no setters, so nothing in this class
 * assigns the fields.
 */
package cn.sytevan.uapp.pages.activity.qipe;

/**
 * Remote start-up config read by SplashActivity.
 */
public class Glop {

    private String url1;
    private String url2;
    private String url3;
    private String url4;

    public String getUrl1() {
        return url1;
    }

    public String getUrl2() {
        return url2;
    }

    public String getUrl3() {
        return url3;
    }

    public String getUrl4() {
        return url4;
    }
}
