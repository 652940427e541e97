/*
 * Holds one child profile as a serializable bean, so a whole instance can be passed wherever Java
 * serialization is used; apart from getBaby_id, every member only stores or returns a field.
 */
package cn.sytevan.uapp.bean;

import java.io.Serializable;

/**
 * 宝贝列表实体
 */

public class BabyBean implements Serializable {
  /**
   * Starts at 0, which getBaby_id treats as having no id.
   */
  private int id = 0;
  private int uid;
  private String child_name;
  private int sex;
  private String birth_day;
  private String age;
  private String real_age;
  private String add_at;
  private int role_type;
  private String img;
  private int select;

  /**
   * Returns the id as text only when it is positive, and an empty string otherwise; for example id
   * 12 gives "12", while the default 0 or -3 gives an empty string.
   */
  public String getBaby_id() {
    if (id <= 0) return "";
    else return ""+id;
  }

  public String getImg() {
    return img;
  }

  public void setImg(String img) {
    this.img = img;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  /**
   * Returns the uid field; there is no getUid, so this is the only reader of uid.
   */
  public int getPkid() {
    return uid;
  }

  public void setUid(int uid) {
    this.uid = uid;
  }

  public String getChild_name() {
    return child_name;
  }

  public void setChild_name(String child_name) {
    this.child_name = child_name;
  }

  public int getSex() {
    return sex;
  }

  public void setSex(int sex) {
    this.sex = sex;
  }

  public String getBirth_day() {
    return birth_day;
  }

  public void setBirth_day(String birth_day) {
    this.birth_day = birth_day;
  }

  public String getAge() {
    return age;
  }

  public void setAge(String age) {
    this.age = age;
  }

  public String getReal_age() {
    return real_age;
  }

  public void setReal_age(String real_age) {
    this.real_age = real_age;
  }

  public int getRole_type() {
    return role_type;
  }

  public void setRole_type(int role_type) {
    this.role_type = role_type;
  }

  public String getAdd_at() {
    return add_at;
  }

  public void setAdd_at(String add_at) {
    this.add_at = add_at;
  }

  public int getSelect() {
    return select;
  }

  public void setSelect(int select) {
    this.select = select;
  }
}
