// Stand-in for XBanner: only the members this app calls.
package com.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();
}
