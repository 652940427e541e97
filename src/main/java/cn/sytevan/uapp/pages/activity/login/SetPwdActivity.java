/*
 * Sets a password that is typed twice, with an optional code, then opens the main screen. The
 * "showCode" intent extra defaults to true. When it is true, the code row shows, the bar's back
 * arrow is hidden and the system back press is ignored, so goHome is the only way forward. goHome
 * checks both passwords and sends them with HttpModel.setPwdAndRec. On success it posts LOGIN,
 * opens the main screen, and finishes only when showCode is false.
 */
package cn.sytevan.uapp.pages.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.bean.UserInfoBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.util.LoadingDialogUtils;

import com.module.base.presenter.BasePresenter;
import com.module.base.util.EventBusUtils;
import com.module.base.util.Toasts;
import com.module.base.util.okhttps.OnResultListener;

public class SetPwdActivity extends BaseActionBarActivity {

    private EditText et_pwd;
    private EditText et_pwd_again;
    private EditText et_rec_code;
    private LinearLayout ll_code;
    /**
     * Set in initEvent from the intent; initActionBarData and onBackPressed read it too, so their
     * result depends on initEvent having run first.
     */
    boolean showCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
    }

    @Override
    public void initActionBarData() {
        bar_title.setText(R.string.set_pwd);
        if (showCode) {
            titleBack.setVisibility(View.GONE);
        }

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        et_rec_code = findViewById(R.id.et_rec_code);
        et_pwd_again = findViewById(R.id.et_pwd_again);
        et_pwd = findViewById(R.id.et_pwd);
        ll_code = findViewById(R.id.ll_code);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        showCode = getIntent().getBooleanExtra("showCode", true);
        if (!showCode) {
            ll_code.setVisibility(View.GONE);
        }
    }

    /**
     * The code is optional: blank input returns null with no toast.
     */
    public String getCode() {
        String cod = et_rec_code.getText().toString().trim();
        if (!TextUtils.isEmpty(cod)) {
            return cod;
        }
        return null;
    }

    public String getPwd() {
        String pwd = et_pwd.getText().toString().trim();
        if (!TextUtils.isEmpty(pwd) && pwd.length() >= 6) {

        } else {
            Toasts.show(context, "密码是6-16位");
            return null;
        }
        return pwd;
    }

    /**
     * Calls getPwd again, so an invalid first password gives null and equals fails; for example
     * "abcdef" against "abcdeg" also fails and shows the mismatch toast.
     */
    public String getPwdAgain() {
        String agains = et_pwd_again.getText().toString().trim();
        if (!TextUtils.isEmpty(agains) && agains.equals(getPwd())) {

        } else {
            Toasts.show(context, "两次密码不一致");
            return null;
        }
        return agains;
    }

    public void goHome(View view) {
        // The && evaluates getPwd first, so getPwdAgain runs only once the first password passes.
        if (getPwd() != null && getPwdAgain() != null) {
            LoadingDialogUtils.show(context, "加载中");
            HttpModel.setPwdAndRec(context, getPwd(), getCode(), new OnResultListener() {
                @Override
                public void onSuccess(int code, String data) {
                    LoadingDialogUtils.dismissDialog_ios();
                    Toasts.show(context, "设置成功");
                    EventBusUtils.post(new NotifyBean(NotifyBean.LOGIN));
                    UserInfoBean.goMain(activity);
                    // When showCode is true this screen stays open; the back arrow is hidden and
                    // back is blocked there.
                    if (!showCode) {
                        finish();
                    }
                }

                @Override
                public void onFailure(int code, String msg, int errorCode) {
                    // On failure the server message is shown as is, and the loading dialog is
                    // closed.
                    Toasts.show(context, msg);
                    LoadingDialogUtils.dismissDialog_ios();
                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        // When showCode is true, the press is consumed without leaving the screen.
        if (!showCode) {
            super.onBackPressed();
        }
    }
}
