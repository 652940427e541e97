/*
 * Lets XBanner show a home slide by returning the img string from getXBannerUrl. A null img is
 * passed to the banner as null.
 */
package cn.sytevan.uapp.bean;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

/**
 * 首页轮播图
 */
public class HomeBanner extends SimpleBannerInfo {

    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public Object getXBannerUrl() {
        return img;
    }
}
