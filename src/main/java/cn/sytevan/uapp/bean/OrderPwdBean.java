/*
 * Holds the password record for one order, the order id, a box number and its password, all as
 * plain strings that are stored without checks.
 */
package cn.sytevan.uapp.bean;

public class OrderPwdBean {

  private  String order_id;
  private  String box;// 箱子号
  private  String pwd;// 密码

  public String getOrder_id() {
    return order_id;
  }

  public void setOrder_id(String order_id) {
    this.order_id = order_id;
  }

  public String getBox() {
    return box;
  }

  public void setBox(String box) {
    this.box = box;
  }

  public String getPwd() {
    return pwd;
  }

  public void setPwd(String pwd) {
    this.pwd = pwd;
  }
}
