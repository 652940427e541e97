/*
 * Represents one row of a mixed list, either a banner row holding images or a shop row holding a
 * BorrowShop, with an optional title whose display is governed by showTitle.
 */
package cn.sytevan.uapp.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 绘本借阅界
 */
public class BorrowBean implements Serializable, MultiItemEntity {

  //1.viewpager
  //2.shop
  public static final int BANNER = 1;
  /**
   * The row kind is read through getItemType, which the MultiItemEntity interface exposes to a
   * multi-type adapter; the no-arg constructor leaves itemType at 0, which matches neither BANNER
   * nor SHOP until setItemType is called.
   */
  public static final int SHOP = 2;
  public boolean isShowTitle() {
    return showTitle;
  }

  public void setShowTitle(boolean showTitle) {
    this.showTitle = showTitle;
  }

  private boolean showTitle = false;

  private BorrowShop borrowShop;
  private String title;
  private List<BorrowBanner> images;

  public BorrowBean() {
  }

  public BorrowBean(int itemType) {
    this.itemType = itemType;
  }

  private int itemType;

  public BorrowShop getBorrowShop() {
    return borrowShop;
  }

  public void setBorrowShop(BorrowShop borrowShop) {
    this.borrowShop = borrowShop;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public List<BorrowBanner> getImages() {
    return images;
  }

  public void setImages(List<BorrowBanner> images) {
    this.images = images;
  }



  public void setItemType(int itemType) {
    this.itemType = itemType;
  }

  @Override
  public int getItemType() {
    return itemType;
  }
}
