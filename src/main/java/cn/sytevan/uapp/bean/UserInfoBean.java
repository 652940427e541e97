/*
 * Holds the logged-in user and keeps a copy of it, as one fastjson string, in SPUtils under a
 * single key. getUserInfo parses that string on every call, the two saveUserInfo methods write it,
 * and clear writes an empty string so that later reads return null. goMain restarts the app at
 * MainActivity in a fresh task, saving a user first if one is given.
 */
package cn.sytevan.uapp.bean;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.module.base.util.SPUtils;

import cn.sytevan.uapp.MainActivity;

/**
 * 登录用户信息, kept as JSON under "user_info".
 */
public class UserInfoBean {

    /**
     * Every read and write goes through this one key, so renaming it would lose any user saved
     * under the old key.
     */
    private static final String KEY = "user_info";

    /**
     * authToken and password are written into the same JSON string as the other fields, so clear
     * removes them as well.
     */
    private String authToken;
    private String password;
    private String avatar;
    private String userName;
    private String desc;
    private String mobile;
    private String pkid;
    private String m_id;
    /**
     * These six fields and the five SellPrice fields are plain strings. They are saved and
     * restored with the rest of the bean, with no checks.
     */
    private String D0bde3;
    private String Dfea5e;
    private String Ffcacb;
    private String Ffecbd;
    private String Acedf6;
    private String Bce2c9;
    private String SellPrice1;
    private String SellPrice2;
    private String SellPrice3;
    private String SellPrice4;
    private String SellPrice5;

    /**
     * The stored user, or null when nobody is logged in.
     */
    public static UserInfoBean getUserInfo() {
        String json = SPUtils.getDatasString(KEY);
        // Each call parses the string again and returns a new object, so edits to that object are
        // not kept until saveUserInfo is called with it.
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, UserInfoBean.class);
    }

    /**
     * Parses the JSON, stores the result in re-serialized form and returns the parsed bean. What
     * is stored is fastjson's own output for this class, not the input text.
     */
    public static UserInfoBean saveUserInfo(String json) {
        UserInfoBean bean = JSON.parseObject(json, UserInfoBean.class);
        saveUserInfo(bean);
        return bean;
    }

    public static void saveUserInfo(UserInfoBean bean) {
        // A null bean stores an empty string, which getUserInfo reads as logged out.
        SPUtils.setDatas(KEY, bean == null ? "" : JSON.toJSONString(bean));
    }

    public static void clear() {
        // The cast picks the UserInfoBean overload. A bare null would be ambiguous between it and
        // the String version, and would not compile.
        saveUserInfo((UserInfoBean) null);
    }

    public static void goMain(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so Back
        // from MainActivity does not return to this screen or any earlier one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void goMain(Activity activity, UserInfoBean bean) {
        // A null bean leaves the stored user as it is rather than clearing it; use clear to log
        // out.
        if (bean != null) {
            saveUserInfo(bean);
        }
        goMain(activity);
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPkid() {
        return pkid;
    }

    public void setPkid(String pkid) {
        this.pkid = pkid;
    }

    public String getM_id() {
        return m_id;
    }

    public void setM_id(String m_id) {
        this.m_id = m_id;
    }

    public String getD0bde3() {
        return D0bde3;
    }

    public void setD0bde3(String d0bde3) {
        D0bde3 = d0bde3;
    }

    public String getDfea5e() {
        return Dfea5e;
    }

    public void setDfea5e(String dfea5e) {
        Dfea5e = dfea5e;
    }

    public String getFfcacb() {
        return Ffcacb;
    }

    public void setFfcacb(String ffcacb) {
        Ffcacb = ffcacb;
    }

    public String getFfecbd() {
        return Ffecbd;
    }

    public void setFfecbd(String ffecbd) {
        Ffecbd = ffecbd;
    }

    public String getAcedf6() {
        return Acedf6;
    }

    public void setAcedf6(String acedf6) {
        Acedf6 = acedf6;
    }

    public String getBce2c9() {
        return Bce2c9;
    }

    public void setBce2c9(String bce2c9) {
        Bce2c9 = bce2c9;
    }

    public String getSellPrice1() {
        return SellPrice1;
    }

    public void setSellPrice1(String sellPrice1) {
        SellPrice1 = sellPrice1;
    }

    public String getSellPrice2() {
        return SellPrice2;
    }

    public void setSellPrice2(String sellPrice2) {
        SellPrice2 = sellPrice2;
    }

    public String getSellPrice3() {
        return SellPrice3;
    }

    public void setSellPrice3(String sellPrice3) {
        SellPrice3 = sellPrice3;
    }

    public String getSellPrice4() {
        return SellPrice4;
    }

    public void setSellPrice4(String sellPrice4) {
        SellPrice4 = sellPrice4;
    }

    public String getSellPrice5() {
        return SellPrice5;
    }

    public void setSellPrice5(String sellPrice5) {
        SellPrice5 = sellPrice5;
    }
}
