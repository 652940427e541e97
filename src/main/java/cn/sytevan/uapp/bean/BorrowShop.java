/*
 * Describes one lending shop: its name, address, distance, opening hours in two text fields, two
 * phone numbers, book count, avatar, photo paths and an integer flag. It is a plain Serializable
 * holder, so it can go into an Intent or Bundle whole. Every value is stored and returned
 * unchanged, with no checks.
 */
package cn.sytevan.uapp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 借阅店铺
 */
public class BorrowShop implements Serializable {

    private String id;
    private String user_name;
    private String address;
    /**
     * Distance and book_num are text, not numbers, so sorting or summing them needs parsing first.
     */
    private String distance;
    /**
     * business_hours and business_hours_wrap are independent fields. Nothing here keeps them in
     * step, so update both when the hours change.
     */
    private String business_hours;
    private String business_hours_wrap;
    private String mobile;
    private String e_contact_mobile;
    private String book_num;
    private String avatar;
    /**
     * The photo list is null until set and is held by reference, so changes the caller makes to it
     * show through getPhoto.
     */
    private List<String> photo;
    /**
     * show_float is an int flag with no range check, and it defaults to 0.
     */
    private int show_float;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getBusiness_hours() {
        return business_hours;
    }

    public void setBusiness_hours(String business_hours) {
        this.business_hours = business_hours;
    }

    public String getBusiness_hours_wrap() {
        return business_hours_wrap;
    }

    public void setBusiness_hours_wrap(String business_hours_wrap) {
        this.business_hours_wrap = business_hours_wrap;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getE_contact_mobile() {
        return e_contact_mobile;
    }

    public void setE_contact_mobile(String e_contact_mobile) {
        this.e_contact_mobile = e_contact_mobile;
    }

    public String getBook_num() {
        return book_num;
    }

    public void setBook_num(String book_num) {
        this.book_num = book_num;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<String> getPhoto() {
        return photo;
    }

    public void setPhoto(List<String> photo) {
        this.photo = photo;
    }

    public int getShow_float() {
        return show_float;
    }

    public void setShow_float(int show_float) {
        this.show_float = show_float;
    }
}
