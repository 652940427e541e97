/*
 * Carries an event type code and an optional message; the static constants list the codes that
 * callers compare against getType.
 */
package cn.sytevan.uapp.bean;

public class NotifyBean {
  private int type;
  private String msg;

  /**
   * Codes 1001 to 1006 form one series, but NOTIFY_5_5 and NOTIFY_6_6 are 10055 and 10066, outside
   * that range, so match them exactly.
   */
  public static final int NOTIFY_1 = 1001;
  public static final int NOTIFY_2 = 1002;
  public static final int NOTIFY_3 = 1003;
  public static final int NOTIFY_4 = 1004;
  public static final int NOTIFY_5 = 1005;
  public static final int NOTIFY_5_5 = 10055;
  public static final int NOTIFY_6 = 1006;
  public static final int NOTIFY_6_6 = 10066;
  /**
   * A second series runs from 5 to 17 and does not overlap the codes above 1000.
   */
  public static final int MUSIC_STATE_CHANGE = 5;
  public static final int USERINFOCHANGE = 6;
  public static final int LOGIN = 7;
  public static final int TAB_JIEYUE = 8;
  public static final int BABY_NAME = 9;
  public static final int BABY_CHANGE = 10;
  public static final int FINISH_INFO_INPUT = 11;
  public static final int NOTIFY_MSG_COUNT = 12;
  public static final int NOTIFY_MUSIC_CHANGE = 13;
  public static final int NOTIFY_HOME_CHANGE = 14;
  public static final int NOTIFY_PLAY_LIST_CHANGE = 15;
  public static final int NOTIFY_FLOAT_MUSIC_CHANGE = 16;
  public static final int NOTIFY_COLLECT_MUSIC_CHANGE = 17;

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public NotifyBean(int type, String msg) {
    this.type = type;
    this.msg = msg;
  }

  /**
   * Leaves type at 0, which none of the constants uses.
   */
  public NotifyBean() {
  }

  public NotifyBean(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }
}
