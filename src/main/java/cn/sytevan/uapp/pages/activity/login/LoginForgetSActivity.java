/*
 * Resets a password using a phone number, an SMS code and a new password. getSms validates the
 * number, requests a code and on success locks the pressed button for a 60 second countdown.
 * submit validates phone, password and code in that order, sends them through HttpModel.forget and
 * closes the screen when the server accepts. onDestroy cancels the countdown timer.
 */
package cn.sytevan.uapp.pages.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.common.CommonConfig;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.util.LoadingDialogUtils;

import com.module.base.presenter.BasePresenter;
import com.module.base.util.Toasts;
import com.module.base.util.okhttps.OnResultListener;

public class LoginForgetSActivity extends BaseActionBarActivity {
    private EditText et_phone;
    private EditText et_code;
    private EditText et_pwd;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_forget);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public void initActionBarData() {
        bar_title.setText(R.string.get_pwd);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        et_pwd = findViewById(R.id.et_pwd);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
    }


    /**
     * Accepts the trimmed text only when it has at least six characters, e.g. "abc12" fails and
     * "abc123" passes; only the minimum length is checked here. On failure it toasts and returns
     * null.
     */
    public String getPwd() {
        String pwd = et_pwd.getText().toString().trim();
        if (!TextUtils.isEmpty(pwd) && pwd.length() >= 6) {
            return pwd;
        } else {
            Toasts.show(context, "密码是6-16位");
            return null;
        }
    }

    public String getPhone() {
        String phone = et_phone.getText().toString().trim();
        if (CommonConfig.isPhone(phone)) {
            return phone;
        } else {
            Toasts.show(context, "请输入正确的手机号");
            return null;
        }
    }

    public String getCode() {
        String code = et_code.getText().toString().trim();
        if (!TextUtils.isEmpty(code)) {
            return code;
        } else {
            Toasts.show(context, "请输入验证码");
            return null;
        }
    }

    public void submit(View view) {
        // Checks stop at the first invalid field, so only one toast shows; the getters are called
        // again below to supply the request values.
        if (getPhone() == null) return;
        if (getPwd() == null) return;
        if (getCode() == null) return;
        LoadingDialogUtils.show(context, "加载中");
        HttpModel.forget(context, getPhone(), getCode(), getPwd(), new OnResultListener() {
            @Override
            public void onSuccess(int tag, String msg) {
                // The toast stays on screen after finish closes the activity.
                Toasts.show(context, "重置密码成功");
                LoadingDialogUtils.dismissDialog_ios();
                finish();
            }

            @Override
            public void onFailure(int tag, String msg, int errorCode) {
                Toasts.show(context, msg);
                LoadingDialogUtils.dismissDialog_ios();
            }
        });
    }

    public void getSms(final View view) {
        if (getPhone() == null) return;
        LoadingDialogUtils.show(context, "发送中");
        // Same flow as getSms in LoginCodeActivity, except that 2 is passed as the second argument
        // of HttpModel.sms instead of 1.
        HttpModel.sms(context, 2, getPhone(), new OnResultListener() {
            @Override
            public void onSuccess(int tag, String msg) {
                LoadingDialogUtils.dismissDialog_ios();
                Toasts.show(context, "验证码已发送");
                daojishi((TextView) view);
            }

            @Override
            public void onFailure(int tag, String msg, int errorCode) {
                LoadingDialogUtils.dismissDialog_ios();
                Toasts.show(context, msg);
            }
        });
    }

    //倒计时
    public void daojishi(final TextView textView) {

        textView.setClickable(false);
        // 60,000 ms with 1,000 ms ticks, e.g. 30,800 ms left shows "30秒". Each call replaces the
        // field, so onDestroy cancels the latest timer.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                textView.setClickable(true);
                textView.setText("获取验证码");
            }

        };
        countDownTimer.start();

    }
}
