/*
 * Holds one book as plain Serializable data, so a whole book can be put into an Intent or Bundle
 * as one object. Every field has a getter and a setter that store and return the value unchanged,
 * with no checks. OrderBookInfo wraps it for order entries.
 */
package cn.sytevan.uapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 书籍
 */
public class Books implements Serializable {

    /**
     * The id is a String, unlike huiben_id below, so compare it with equals rather than ==, and
     * don't compare the two ids directly.
     */
    private String id;
    private String title;
    private String author;
    private String author_author;
    private String age_tag_text;
    private String theme_tag;
    private String press;
    private String desc;
    private String thumb;
    /**
     * Stock is kept as text, so parse it before doing arithmetic and expect parsing to fail on
     * non-numeric values.
     */
    private String stock;
    /**
     * is_add and is_read are plain ints. Nothing here limits them to 0 or 1, so test for the exact
     * value callers use rather than treating them as booleans.
     */
    private int is_add;
    private int is_read;
    private int show_huiben;
    private int huiben_id;
    /**
     * lend_num defaults to 0 when it is never set. Nothing here keeps it from going negative.
     */
    private int lend_num;
    /**
     * The list is null until it is set. The setter keeps the caller's list itself, not a copy, so
     * later changes to that list show through getPhoto.
     */
    private List<String> photo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor_author() {
        return author_author;
    }

    public void setAuthor_author(String author_author) {
        this.author_author = author_author;
    }

    public String getAge_tag_text() {
        return age_tag_text;
    }

    public void setAge_tag_text(String age_tag_text) {
        this.age_tag_text = age_tag_text;
    }

    public String getTheme_tag() {
        return theme_tag;
    }

    public void setTheme_tag(String theme_tag) {
        this.theme_tag = theme_tag;
    }

    public String getPress() {
        return press;
    }

    public void setPress(String press) {
        this.press = press;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public int getIs_add() {
        return is_add;
    }

    public void setIs_add(int is_add) {
        this.is_add = is_add;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public int getShow_huiben() {
        return show_huiben;
    }

    public void setShow_huiben(int show_huiben) {
        this.show_huiben = show_huiben;
    }

    public int getHuiben_id() {
        return huiben_id;
    }

    public void setHuiben_id(int huiben_id) {
        this.huiben_id = huiben_id;
    }

    public int getLend_num() {
        return lend_num;
    }

    public void setLend_num(int lend_num) {
        this.lend_num = lend_num;
    }

    public List<String> getPhoto() {
        return photo;
    }

    public void setPhoto(List<String> photo) {
        this.photo = photo;
    }
}
