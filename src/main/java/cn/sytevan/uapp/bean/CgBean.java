/*
 * Collects the fields of several kinds of listing in one Serializable holder, so any one item
 * fills only some fields and leaves the others null or 0. The first block of text fields can be
 * both read and written. The block from content onward can only be read, and three int fields
 * close the class with their own setters.
 */
package cn.sytevan.uapp.bean;

import java.io.Serializable;

/**
 * 汽配 item (market, part, machine model); localPic/performance/param are drawable ids.
 */
public class CgBean implements Serializable {

    /**
     * Every text value, including price, time and grade, is a String, so numeric or date handling
     * needs parsing by the caller.
     */
    private String id;
    private String name;
    private String type;
    private String fanwei;
    private String address;
    private String lianxiren;
    private String phone;
    /**
     * desc and description are separate fields with separate accessors. Setting one leaves the
     * other untouched, so a reader must know which one a given item fills.
     */
    private String desc;
    private String pic;
    private String time;
    private String canshu;
    private String shiyong;
    private String qiye;
    private String price;
    private String description;
    /**
     * modelName can be read and written, while productName and the fields after content cannot be
     * set through any method.
     */
    private String modelName;
    /**
     * From content through personName there are getters only. Code outside this class cannot
     * assign these fields, so they stay null unless something writes the fields directly, for
     * example by reflection.
     */
    private String content;
    private String grade;
    private String categoryName;
    private String productName;
    private String province;
    private String city;
    private String districtName;
    private String unit;
    private String brandName;
    private String productYear;
    private String workHour;
    private String personName;
    /**
     * localPic, performance and param default to 0 when never set. Android assigns 0 to no
     * resource, so check for 0 before passing one of these values to a view or a Resources call.
     */
    private int localPic;
    private int performance;
    private int param;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFanwei() {
        return fanwei;
    }

    public void setFanwei(String fanwei) {
        this.fanwei = fanwei;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLianxiren() {
        return lianxiren;
    }

    public void setLianxiren(String lianxiren) {
        this.lianxiren = lianxiren;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCanshu() {
        return canshu;
    }

    public void setCanshu(String canshu) {
        this.canshu = canshu;
    }

    public String getShiyong() {
        return shiyong;
    }

    public void setShiyong(String shiyong) {
        this.shiyong = shiyong;
    }

    public String getQiye() {
        return qiye;
    }

    public void setQiye(String qiye) {
        this.qiye = qiye;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getContent() {
        return content;
    }

    public String getGrade() {
        return grade;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getProductName() {
        return productName;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getUnit() {
        return unit;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getProductYear() {
        return productYear;
    }

    public String getWorkHour() {
        return workHour;
    }

    public String getPersonName() {
        return personName;
    }

    public int getLocalPic() {
        return localPic;
    }

    /**
     * Unlike the read-only text block above, the three int fields have setters, so local drawable
     * ids can be assigned in code.
     */
    public void setLocalPic(int localPic) {
        this.localPic = localPic;
    }

    public int getPerformance() {
        return performance;
    }

    public void setPerformance(int performance) {
        this.performance = performance;
    }

    public int getParam() {
        return param;
    }

    public void setParam(int param) {
        this.param = param;
    }
}
