/*
 * Holds the result of a play check: two int flags, can_play and show_vip, both 0 unless set, plus
 * a message string.
 */
package cn.sytevan.uapp.bean;

public class CanPlayBean {

  private int can_play = 0;
  private int show_vip = 0;
  private String msg;

  public int getShow_vip() {
    return show_vip;
  }

  public void setShow_vip(int show_vip) {
    this.show_vip = show_vip;
  }

  public int getCan_play() {
    return can_play;
  }

  public void setCan_play(int can_play) {
    this.can_play = can_play;
  }

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }
}
