/*
 * Logs in with a phone number and an SMS code, and acts as a phone binding screen when an "openid"
 * extra is given. getSms validates the number, requests a code and on success starts a 60 second
 * countdown on the pressed button; login validates both fields and sends them along with openid.
 * After a successful login the returned user is saved; a user with an empty password goes to
 * SetPwdActivity, while any other user triggers the LOGIN event that closes LoginActivity and then
 * goes to the main screen.
 */
package cn.sytevan.uapp.pages.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.bean.UserInfoBean;
import cn.sytevan.uapp.common.CommonConfig;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.util.LoadingDialogUtils;

import com.module.base.presenter.BasePresenter;
import com.module.base.util.EventBusUtils;
import com.module.base.util.Toasts;
import com.module.base.util.okhttps.OnResultListener;

public class LoginCodeActivity extends BaseActionBarActivity {
    private EditText et_phone;
    private EditText et_code;
    private CountDownTimer countDownTimer;
    /**
     * Null when the extra is absent; a non-empty value changes the title and is passed on to login
     * and to the password login screen.
     */
    private String openid=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its callbacks no longer write to the button once the screen
        // is gone.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public void initActionBarData() {
        bar_title.setText(R.string.codelogin);
        openid = getIntent().getStringExtra("openid");
        if(!TextUtils.isEmpty(openid)){
            bar_title.setText("绑定手机号");
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
    }

    /**
     * Returns the trimmed number only if CommonConfig.isPhone accepts it, otherwise toasts and
     * returns null, and callers stop on null; getCode follows the same contract for any non-empty
     * code.
     */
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

    public void goPWDLogin(View view) {
        Intent intent = new Intent(context, LoginPwdActivity.class);
        intent.putExtra("openid",openid);
        startActivity(intent);
    }

    public void login(View view) {
        // The phone is checked before the code, so with both fields wrong only the phone toast
        // shows.
        if (getPhone() == null) return;
        if (getCode() == null) return;
        LoadingDialogUtils.show(context, "登录中");
        HttpModel.login(context, 0, getPhone(), getCode(), openid, new OnResultListener() {
            @Override
            public void onSuccess(int tag, String msg) {
                // The loading dialog is dismissed on both outcomes; on failure the server message
                // is shown as a toast.
                LoadingDialogUtils.dismissDialog_ios();
                UserInfoBean model = UserInfoBean.saveUserInfo(msg);
                // On this path no LOGIN event is posted, so LoginActivity is not closed here.
                if (TextUtils.isEmpty(model.getPassword())){
                    Intent intent = new Intent(context, SetPwdActivity.class);
                    startActivity(intent);
                }else {
                    EventBusUtils.post(new NotifyBean(NotifyBean.LOGIN));
                    Toasts.show(context, "登录成功");
                    UserInfoBean.goMain(activity, model);
                }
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
        HttpModel.sms(context, 1, getPhone(), new OnResultListener() {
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
        // 60,000 ms in total with a tick every 1,000 ms; each tick shows the whole seconds left by
        // integer division, e.g. 59,400 ms left shows "59秒". The button stays unclickable until
        // onFinish restores its label.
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
