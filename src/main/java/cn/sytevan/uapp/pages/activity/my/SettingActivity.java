/*
 * Settings screen that shows the stored phone number, the current cache size and the app version,
 * and refreshes the phone number when a USERINFOCHANGE event arrives. Layout click handlers open
 * the WeChat-binding and set-password screens. Logout and cache clearing each run only after the
 * user confirms in a CommonDialog. Support contact and version check only show fixed messages.
 */
package cn.sytevan.uapp.pages.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.bean.UserInfoBean;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.pages.activity.login.SetPwdActivity;
import cn.sytevan.uapp.util.CacheUtil;
import cn.sytevan.uapp.util.StartActivity;
import cn.sytevan.uapp.view.popwindow.CommonDialog;

import com.module.base.presenter.BasePresenter;
import com.module.base.util.AppUtils;
import com.module.base.util.Toasts;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置
 */
public class SettingActivity extends BaseActionBarActivity {

    private TextView tv_mobile;
    private TextView tv_bind_wx;
    private TextView tv_about_us;
    private TextView tv_pwd;
    private TextView tv_kefu;
    private TextView tv_yajin;
    private TextView tv_cache;
    private TextView tv_version;
    /**
     * Snapshot taken by initUserInfo. It is replaced on every refresh, so it reflects the latest
     * stored user after a change event.
     */
    UserInfoBean userInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting2);
    }

    @Override
    public void initActionBarData() {
        setBarTitle("设置");
    }

    @Override
    protected void initView() {
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_bind_wx = findViewById(R.id.tv_bind_wx);
        tv_about_us = findViewById(R.id.tv_about_us);
        tv_pwd = findViewById(R.id.tv_pwd);
        tv_kefu = findViewById(R.id.tv_kefu);
        tv_yajin = findViewById(R.id.tv_yajin);
        tv_cache = findViewById(R.id.tv_cache);
        tv_version = findViewById(R.id.tv_version);
    }

    @Override
    protected void initData() {
        initUserInfo();
        // Cache size is read once here and recomputed after clearing, so the label can go stale if
        // the cache grows while the screen is open.
        tv_cache.setText(CacheUtil.getTotalCacheSize(context));
        tv_version.setText(AppUtils.getVersionName(context));
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Main-thread delivery lets the handler update tv_mobile directly. Priority 100 runs it before
     * lower-priority subscribers.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(NotifyBean notifyBean) {
        switch (notifyBean.getType()) {
            case NotifyBean.USERINFOCHANGE:
                initUserInfo();
                break;

        }
    }

    /**
     * When no user is stored, getUserInfo returns null and the label keeps its previous text
     * instead of being cleared.
     */
    private void initUserInfo() {
        userInfoBean = UserInfoBean.getUserInfo();
        if(userInfoBean!=null){
            tv_mobile.setText(userInfoBean.getMobile());
        }
    }

    public void logout(View view){
        // Logout runs only from the dialog's confirm callback. It calls StartActivity.logout first
        // and then finishes this screen.
        new CommonDialog().tips("确认退出登录？").listener(new CommonDialog.OnClickListener() {
            @Override
            public void onClick() {
                StartActivity.logout(context);
                finish();
            }
        }).show(activity, view);
    }

    public void bindWx(View view){
        new StartActivity(context, BindWxActivity.class).startActivity();
    }
    public void bindPhone(View view){
    }
    public void setPwd(View view){
                // Opens the password screen with showCode set to false.
                new StartActivity(context, SetPwdActivity.class)
                        .putExtra("showCode", false)
                        .startActivity();
    }
    //联系客服
    public void goKefu(View view) {
        // No listener is attached, so this dialog only shows the support contact and triggers no
        // action.
        new CommonDialog().tips("客服邮箱support@mail.example").show(activity, view);
    }
    //关于我们
    public void goAboutUs(View view) {
    }
    public void goAboutU(View view) {
    }
    //关于押金
    public void goYajin(View view) {
    }
    //清除缓存
    public void clearCache(View view) {
        // Clears the cache first and then re-reads its size, so the label shows the size left
        // after clearing.
        new CommonDialog().tips("确认清理缓存？").listener(new CommonDialog.OnClickListener() {
            @Override
            public void onClick() {
                CacheUtil.clearAllCache(context);
                tv_cache.setText(CacheUtil.getTotalCacheSize(context));
                Toasts.show(context, "清理完成");
            }
        }).show(activity, view);
    }
    public void checkVersion(View view) {
        // Makes no request and always shows the same up-to-date message.
        Toasts.show(context, "已是最新版本");
    }

    @Override
    protected void initEvent() {
    }
}
