/*
 * Wraps one image URL for XBanner, which reads it back through getXBannerUrl. The one-argument
 * constructor builds a slide straight from a URL, while the empty one leaves url null until setUrl
 * is called.
 */
package cn.sytevan.uapp.bean;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

/**
 * 图片
 */
public class Imgs extends SimpleBannerInfo {

    private String url;

    public Imgs() {
    }

    public Imgs(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Object getXBannerUrl() {
        return url;
    }
}
