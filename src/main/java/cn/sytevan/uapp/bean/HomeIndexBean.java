/*
 * Gathers the data for one home screen load into a single holder: banner, history, children,
 * cartoon and user_song lists, plus a show_vip flag.
 */
package cn.sytevan.uapp.bean;

import java.util.List;

/**
 *  home  index bean
 */

public class HomeIndexBean {

  /**
   * Stays 0 when it is never set.
   */
  private int show_vip = 0;

  public int getShow_vip() {
    return show_vip;
  }

  public void setShow_vip(int show_vip) {
    this.show_vip = show_vip;
  }

  /**
   * All five lists are null until their setters run, so readers must check for null before
   * iterating.
   */
  private List<HomeBanner> banner;
  private List<HuibenBean> history;
  private List<BabyBean> children;
  private List<HuibenBean> cartoon;
  private List<HuibenBean> user_song;

  public List<HomeBanner> getBanner() {
    return banner;
  }

  public void setBanner(List<HomeBanner> banner) {
    this.banner = banner;
  }

  public List<HuibenBean> getHistory() {
    return history;
  }

  public void setHistory(List<HuibenBean> history) {
    this.history = history;
  }

  public List<BabyBean> getChildren() {
    return children;
  }

  public void setChildren(List<BabyBean> children) {
    this.children = children;
  }

  public List<HuibenBean> getCartoon() {
    return cartoon;
  }

  public void setCartoon(List<HuibenBean> cartoon) {
    this.cartoon = cartoon;
  }

  public List<HuibenBean> getUser_song() {
    return user_song;
  }

  public void setUser_song(List<HuibenBean> user_song) {
    this.user_song = user_song;
  }


}
