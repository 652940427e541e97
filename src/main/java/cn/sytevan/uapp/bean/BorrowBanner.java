/*
 * Wraps one shop carousel image for XBanner, which reads the image string back through
 * getXBannerUrl. Setting image is all a slide needs.
 */
package cn.sytevan.uapp.bean;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.io.Serializable;

/**
 * 店铺轮播图
 */
public class BorrowBanner extends SimpleBannerInfo implements Serializable {

    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public Object getXBannerUrl() {
        return image;
    }
}
