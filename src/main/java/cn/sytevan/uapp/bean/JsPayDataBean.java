/*
 * Bundles the ids, the pay type and an is_xufei flag for one payment request into a plain bean.
 */
package cn.sytevan.uapp.bean;

public class JsPayDataBean {

  public JsPayDataBean() {

  }

  /**
   * Sets the card, shop and pay type but leaves is_xufei at 0; call setIs_xufei afterwards when
   * that flag must hold another value.
   */
  public JsPayDataBean(int card_id, int shop_id, int pay_type) {
    this.card_id = card_id;
    this.shop_id = shop_id;
    this.pay_type = pay_type;
  }

  private int is_xufei;
  private int card_id;
  private int shop_id;
  private int pay_type;

  public int getIs_xufei() {
    return is_xufei;
  }

  public void setIs_xufei(int is_xufei) {
    this.is_xufei = is_xufei;
  }

  public int getCard_id() {
    return card_id;
  }

  public void setCard_id(int card_id) {
    this.card_id = card_id;
  }

  public int getShop_id() {
    return shop_id;
  }

  public void setShop_id(int shop_id) {
    this.shop_id = shop_id;
  }

  public int getPay_type() {
    return pay_type;
  }

  public void setPay_type(int pay_type) {
    this.pay_type = pay_type;
  }
}
