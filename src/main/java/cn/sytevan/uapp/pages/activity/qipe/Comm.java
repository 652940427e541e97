/*
 * Holds two string constants naming HTML pages: one bundled asset file, one web address.
 */
package cn.sytevan.uapp.pages.activity.qipe;

/**
 * Description : 公共 \ 常量
 */

public class Comm {

    /**
     * 注册普通用户协议
     */
    public static final String USER_PRO = "file:///android_asset/rment.html";
    public static final String YINSI_PRO = "https://privacy.example/file/h126.html";

}
