/*
 * Plain holder for three string fields, iv, value and mac, with getters and setters; nothing in it
 * encrypts, decrypts or checks the mac.
 */
package cn.sytevan.uapp.pages.activity.qipe;

public class AES256CBCbean {

    private String iv;
    private String value;
    private String mac;

    public String getIv() {
        return iv;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
