/*
 * Entry login screen where both login buttons first require the terms checkbox to be ticked; the
 * phone button opens LoginCodeActivity. The screen closes itself when a NotifyBean of type LOGIN
 * is posted, which LoginCodeActivity does after a successful login with a password set, and
 * onDestroy clears the static opened flag.
 */
package cn.sytevan.uapp.pages.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.util.LoadingDialogUtils;
import cn.sytevan.uapp.view.MyCheckBox;

import com.module.base.activity.BaseFragmentActivity;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.StatusBarUtil;
import com.module.base.util.Toasts;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseFragmentActivity<LoginView, LoginPresenter> implements LoginView {

    MyCheckBox myCheckBox;

    /**
     * True from the time HttpModel opens this screen for a refused request until it is closed.
     */
    public static boolean opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset here so the flag turns false however the screen closes, whether by back press or
        // by the LOGIN event.
        opened = false;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void setBarColor() {
        StatusBarUtil.setColor(this, R.color.black, 0);
    }

    @Override
    protected void initView() {
        myCheckBox = findViewById(R.id.myCheckBox);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
    }


    /**
     * Gate used by both login buttons: it returns false and shows a toast asking the user to
     * accept the terms while the box is unticked.
     */
    public boolean canGO() {
        if (myCheckBox.isChecked()) {
            return true;
        } else {
            Toasts.show(context, "请先同意用户服务条款");
            return false;
        }
    }

    public void goWX(View view) {
        if (!canGO()) return;
        LoadingDialogUtils.show(context, "登录中");
    }

    /**
     * Delivered on the main thread at priority 100, ahead of lower-priority subscribers of the
     * same event; other event types are ignored.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(NotifyBean bean) {
        if (bean.getType() == NotifyBean.LOGIN) {
            finish();
        }

    }

    public void goPhoneLogin(View view) {
        if (!canGO()) return;
        startActivity(new Intent(context, LoginCodeActivity.class));
    }

    public void goAgreement(View view) {
    }
}
