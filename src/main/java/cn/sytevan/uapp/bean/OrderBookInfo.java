/*
 * Wraps one Books object as info, which is null until set.
 */
package cn.sytevan.uapp.bean;

/**
 * 订单中的一本书
 */
public class OrderBookInfo {

    private Books info;

    public Books getInfo() {
        return info;
    }

    public void setInfo(Books info) {
        this.info = info;
    }
}
