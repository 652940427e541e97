/*
 * Holds one customer-service contact: a display name, a contact string and an int type. Nothing
 * links mobile to type, so callers decide from type how to use the string.
 */
package cn.sytevan.uapp.bean;

/**
 * 客服联系方式; type 1 is a phone number.
 */
public class KefuBean {

    private String name;
    private String mobile;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
