/*
 * Sets up the WeChat-binding screen with its title, a text view and the stored user info.
 */
package cn.sytevan.uapp.pages.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.UserInfoBean;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;

import com.module.base.presenter.BasePresenter;

public class BindWxActivity extends BaseActionBarActivity {
    TextView tv_wx;
    UserInfoBean userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wx);

    }

    @Override
    public void initActionBarData() {
        setBarTitle("绑定微信");
    }

    @Override
    protected void initView() {
        tv_wx = findViewById(R.id.tv_wx);

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Read once at startup; nothing here subscribes to later profile changes.
        userInfo = UserInfoBean.getUserInfo();

    }

    public void BindWx(View view) {
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
