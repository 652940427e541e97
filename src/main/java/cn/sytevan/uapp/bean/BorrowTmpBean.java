/*
 * Carries three lists at once, a banner list, a myshop list and a shopAll list, each null until
 * set; the class adds no logic beyond storing and returning them.
 */
package cn.sytevan.uapp.bean;

import java.util.List;

/**
 * 绘本借书实体
 */

public class BorrowTmpBean {

  private List<BorrowBanner> banner;
  private List<BorrowShop> myshop;
  private List<BorrowShop> shopAll;

  public List<BorrowBanner> getBanner() {
    return banner;
  }

  public void setBanner(List<BorrowBanner> banner) {
    this.banner = banner;
  }

  public List<BorrowShop> getMyshop() {
    return myshop;
  }

  public void setMyshop(List<BorrowShop> myshop) {
    this.myshop = myshop;
  }

  public List<BorrowShop> getShopAll() {
    return shopAll;
  }

  public void setShopAll(List<BorrowShop> shopAll) {
    this.shopAll = shopAll;
  }
}
