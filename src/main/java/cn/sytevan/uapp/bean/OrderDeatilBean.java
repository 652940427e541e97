/*
 * Holds the details of one book-box order: status codes and texts, order and box identifiers,
 * timestamps, delay and objection data, the shop, the ordered books, a progress list and a
 * password record. Nearly every member only stores and returns a value. The exception is the
 * status pair. status arrives as text, and getSt parses it into the int st each time it is read,
 * so what getSt returns always comes from the latest status string, whatever setSt wrote before.
 */
package cn.sytevan.uapp.bean;

import java.util.List;

/**
 * 书箱信息实体
 *
 */

public class OrderDeatilBean {

  /**
   * Must hold an integer in text form, such as "2", before getSt is called; a null or non-numeric
   * value makes getSt throw NumberFormatException.
   */
  private String  status;
  private String statusText;
  /**
   * Cache for the parsed status, overwritten on every getSt call.
   */
  private int  st;

  private String get_book_time; //取货日期
  private String get_book_style; //取货方式

  private String admin_remark; //订单备注

  private String id; //订单id
  private String m_id;
  private String uid; // 用户id
  private String order_no;//订单号
  private String card_id;//书箱id
  private String card_no;//书箱号
  private String book_status;//书籍状态
  /**
   * Kept as stored text under this exact name; its getter and setter use the same spelling.
   */
  private String Stringion_status;
  private String add_at;//下单时间
  private String delay_status; //延期状态
  private String is_application_status;
  /**
   * The delay day count and the amount are held as strings, so any arithmetic on them needs
   * parsing first.
   */
  private String delay_day;
  private String delay_amount;
  private String cancel_at; // 取消时间;
  /**
   * cancel_at, confirm_at and return_at each have a *_time partner; both are plain strings, and
   * nothing here keeps a pair consistent.
   */
  private String cancel_time;
  private String confirm_at;
  private String confirm_time;
  /**
   * Unlike the other times, cut_at is an int and is 0 when it is never set.
   */
  private int cut_at;
  /**
   * An int flag stored next to pwdinfo; nothing in this class ties the flag to whether pwdinfo is
   * set.
   */
  private int show_pwd;
  private String return_at;//归还时间
  private String return_time;
  private String content;
  private String admin_reply;
  private String pic;
  private String book_num; //数量
  private String tips_text;
  private String objection_status;//异议

  private String is_push;
  /**
   * is_push is text, while exp_day is an int that defaults to 0.
   */
  private int exp_day;
  private BorrowShop shopInfo;
  /**
   * The ordered books and the progress integers are null until set, and their getters return the
   * stored list itself, not a copy.
   */
  private List<OrderBookInfo> item;
  private List<Integer> progress;

  /**
   * Nested box and password record, null unless it is supplied.
   */
  private OrderPwdBean pwdinfo;


  /**
   * Has no lasting effect on what getSt returns, because getSt first reassigns st from status.
   */
  public void setSt(int st) {
    this.st = st;
  }

  public String getTips_text() {
    return tips_text;
  }

  public void setTips_text(String tips_text) {
    this.tips_text = tips_text;
  }

  public String getObjection_status() {
    return objection_status;
  }

  public void setObjection_status(String objection_status) {
    this.objection_status = objection_status;
  }

  public String getConfirm_time() {
    return confirm_time;
  }

  public void setConfirm_time(String confirm_time) {
    this.confirm_time = confirm_time;
  }

  public String getCancel_time() {
    return cancel_time;
  }

  public void setCancel_time(String cancel_time) {
    this.cancel_time = cancel_time;
  }

  public int getShow_pwd() {
    return show_pwd;
  }

  public String getReturn_time() {
    return return_time;
  }

  public void setReturn_time(String return_time) {
    this.return_time = return_time;
  }

  public void setShow_pwd(int show_pwd) {
    this.show_pwd = show_pwd;
  }

  public OrderPwdBean getPwdinfo() {
    return pwdinfo;
  }

  public void setPwdinfo(OrderPwdBean pwdinfo) {
    this.pwdinfo = pwdinfo;
  }

  /**
   * Parses status on every call and stores the result in st before returning it: status "3" gives
   * 3, while "3 " or "abc" throws NumberFormatException.
   */
  public int getSt() {
    st = Integer.parseInt(status);
    return st;
  }

  public String getStatusText() {
    return statusText;
  }

  public String getGet_book_style() {
    return get_book_style;
  }

  public void setGet_book_style(String get_book_style) {
    this.get_book_style = get_book_style;
  }

  public String getGet_book_time() {
    return get_book_time;
  }

  public void setGet_book_time(String get_book_time) {
    this.get_book_time = get_book_time;
  }

  public void setStatusText(String statusText) {
    this.statusText = statusText;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getM_id() {
    return m_id;
  }

  public void setM_id(String m_id) {
    this.m_id = m_id;
  }

  /**
   * Returns uid; the class has no getUid, so this is the only way to read the user id.
   */
  public String getPkid() {
    return uid;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public String getOrder_no() {
    return order_no;
  }

  public void setOrder_no(String order_no) {
    this.order_no = order_no;
  }

  public String getCard_no() {
    return card_no;
  }

  public void setCard_no(String card_no) {
    this.card_no = card_no;
  }


  public String getCard_id() {
    return card_id;
  }

  public void setCard_id(String card_id) {
    this.card_id = card_id;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getBook_status() {
    return book_status;
  }

  public void setBook_status(String book_status) {
    this.book_status = book_status;
  }

  public String getStringion_status() {
    return Stringion_status;
  }

  public void setStringion_status(String stringion_status) {
    Stringion_status = stringion_status;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getAdmin_reply() {
    return admin_reply;
  }

  public void setAdmin_reply(String admin_reply) {
    this.admin_reply = admin_reply;
  }

  public String getPic() {
    return pic;
  }

  public void setPic(String pic) {
    this.pic = pic;
  }

  public String getBook_num() {
    return book_num;
  }

  public void setBook_num(String book_num) {
    this.book_num = book_num;
  }

  public String getCancel_at() {
    return cancel_at;
  }

  public void setCancel_at(String cancel_at) {
    this.cancel_at = cancel_at;
  }

  public String getConfirm_at() {
    return confirm_at;
  }

  public void setConfirm_at(String confirm_at) {
    this.confirm_at = confirm_at;
  }

  public int getCut_at() {
    return cut_at;
  }

  public void setCut_at(int cut_at) {
    this.cut_at = cut_at;
  }

  public String getReturn_at() {
    return return_at;
  }

  public void setReturn_at(String return_at) {
    this.return_at = return_at;
  }

  public String getDelay_status() {
    return delay_status;
  }

  public void setDelay_status(String delay_status) {
    this.delay_status = delay_status;
  }

  public String getDelay_day() {
    return delay_day;
  }

  public void setDelay_day(String delay_day) {
    this.delay_day = delay_day;
  }

  public String getDelay_amount() {
    return delay_amount;
  }

  public void setDelay_amount(String delay_amount) {
    this.delay_amount = delay_amount;
  }

  public String getAdmin_remark() {
    return admin_remark;
  }

  public void setAdmin_remark(String admin_remark) {
    this.admin_remark = admin_remark;
  }

  public String getIs_push() {
    return is_push;
  }

  public void setIs_push(String is_push) {
    this.is_push = is_push;
  }

  public String getIs_application_status() {
    return is_application_status;
  }

  public void setIs_application_status(String is_application_status) {
    this.is_application_status = is_application_status;
  }

  public String getAdd_at() {
    return add_at;
  }

  public void setAdd_at(String add_at) {
    this.add_at = add_at;
  }

  public int getExp_day() {
    return exp_day;
  }

  public void setExp_day(int exp_day) {
    this.exp_day = exp_day;
  }

  public BorrowShop getShopInfo() {
    return shopInfo;
  }

  public void setShopInfo(BorrowShop shopInfo) {
    this.shopInfo = shopInfo;
  }

  public List<Integer> getProgress() {
    return progress;
  }

  public void setProgress(List<Integer> progress) {
    this.progress = progress;
  }

  public List<OrderBookInfo> getItem() {
    return item;
  }

  public void setItem(List<OrderBookInfo> item) {
    this.item = item;
  }
}
