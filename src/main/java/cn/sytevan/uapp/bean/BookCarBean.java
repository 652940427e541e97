/*
 * Holds one cart line for a book, with its id, owner, book id, add flag and nested book details.
 * The selection state is kept as an int in is_select, and isChecked and setChecked read and write
 * it as a boolean.
 */
package cn.sytevan.uapp.bean;

/**
 * 书车实体
 */

public class BookCarBean {

  private String carCount;
  /**
   * Written by setChecked but never read; isChecked reports from is_select instead.
   */
  private boolean isChecked = false;
  private int id;
  private int uid;
  private int book_id;
  private int is_add;
  private Books book_info;
  private int is_select;

  public int getIs_select() {
    return is_select;
  }

  public void setIs_select(int is_select) {
    this.is_select = is_select;
  }

  public int getIs_add() {
    return is_add;
  }

  public void setIs_add(int is_add) {
    this.is_add = is_add;
  }


  public String getCarCount() {
    return carCount;
  }

  public void setCarCount(String carCount) {
    this.carCount = carCount;
  }

  public int getId() {
    return id;
  }

  /**
   * Derives the checked state from is_select, so a value of 1 set directly through setIs_select
   * also reads as checked.
   */
  public boolean isChecked() {
    return is_select == 1;
  }

  /**
   * Maps true to is_select 1 and false to 0, so the int and the boolean view stay in step.
   */
  public void setChecked(boolean checked) {
    isChecked = checked;
    if (isChecked)
      setIs_select(1);
    else
      setIs_select(0);
  }



  public void setId(int id) {
    this.id = id;
  }

  public int getPkid() {
    return uid;
  }

  public void setUid(int uid) {
    this.uid = uid;
  }

  public int getBook_id() {
    return book_id;
  }

  public void setBook_id(int book_id) {
    this.book_id = book_id;
  }

  public Books getBook_info() {
    return book_info;
  }

  public void setBook_info(Books book_info) {
    this.book_info = book_info;
  }

  public BookCarBean() {
  }

  public BookCarBean(String carCount) {
    this.carCount = carCount;
  }

  public BookCarBean(String carCount, int book_id) {
    this.carCount = carCount;
    this.book_id = book_id;
  }

  public BookCarBean(String carCount, int book_id, int is_add) {
    this.carCount = carCount;
    this.book_id = book_id;
    this.is_add = is_add;
  }

}
