/*
 * Signs a user in with a phone number and a password, then opens the main screen. The public
 * methods that take a View act as click handlers. The login handler checks input through getPhone
 * and getPwd. Each of these shows a toast and returns null when the input fails. It then sends one
 * GET request with a loading dialog shown. On a response with data, it copies the price fields
 * from the config map onto the user info, saves that info, posts a LOGIN notice and opens the main
 * screen.
 */
package cn.sytevan.uapp.pages.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.LoginResPonBean;
import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.bean.UserInfoBean;
import cn.sytevan.uapp.common.CommonConfig;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.util.LoadingDialogUtils;
import cn.sytevan.uapp.view.popwindow.CommonDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.EventBusUtils;
import com.module.base.util.Toasts;

public class LoginPwdActivity extends BaseActionBarActivity {


    /**
     * Both fields are bound in initView, so getPhone and getPwd work only after initView has run.
     */
    private EditText et_phone;
    private EditText et_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_pwd);
    }

    @Override
    public void initActionBarData() {
        bar_title.setText(R.string.loginpwd);
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter, so login talks to the network itself.
        return null;
    }

    @Override
    protected void initView() {
        et_phone = findViewById(R.id.et_phone);
        et_pwd = findViewById(R.id.et_pwd);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    /**
     * Trims the input, then requires it to be non-empty and at least 6 characters; for example "
     * abc123 " becomes "abc123" and is accepted, while "12345" shows the toast and returns null.
     */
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
     * Validity is decided only by CommonConfig.isPhone on the trimmed text, and a failure returns
     * null after a toast.
     */
    public String getPhone() {
        String phonetext = et_phone.getText().toString().trim();
        if (CommonConfig.isPhone(phonetext)) {

        } else {
            Toasts.show(context, "请输入正确的手机号");
            return null;
        }
        return phonetext;
    }

    /**
     * Shows a tip dialog; its click listener has an empty body.
     */
    public void goForgetLogin(View view){
        new CommonDialog()
                .tips("如遗忘密码可联系微信号：sample_wechat_id，协助找回")
                .listener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {

                    }
                })
                .show(activity, view);
    }
    public void goCodeLogin(View view){

    }
    public void login(View view) {
        // The || short-circuits, so a bad phone stops before the password is checked and only one
        // toast appears.
        if (getPhone() == null || getPwd() == null) {
            return;
        }

        // Both onSuccess and onError dismiss this dialog, so every outcome of the request closes
        // it.
        LoadingDialogUtils.show(context, "登录中");
        String url = "https://api.example:8080//api/user/login?key=&loginType=3&uuid=YOUR_UUID&imei=YOUR_IMEI";
        // The password goes in the "code" parameter, and tag(this) marks the request with this
        // activity so OkGo can find it by that tag.
        OkGo.<String>get(url).params("code", getPwd()).params("phone", getPhone()).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LoadingDialogUtils.dismissDialog_ios();
                // the server checks the typed phone and password; a refusal carries no data
                LoginResPonBean data = JSON.parseObject(response.body(),
                        new TypeReference<LoginResPonBean>() {
                        });
                // Both the parsed bean and its data must be non-null; anything else counts as a
                // wrong phone or password.
                if(data != null && data.getData() != null){
                    Log.e("AAA", response.body());
                    Toasts.show(context, "登录成功");
                    UserInfoBean info = data.getData().getUserInfo();
                    // The config map is parsed into a UserInfoBean, and its price fields are
                    // copied onto the user info below, so the saved record holds them.
                    UserInfoBean priceInfo = data.getData().getConfigMap();
                    info.setD0bde3(priceInfo.getD0bde3());
                    info.setDfea5e(priceInfo.getDfea5e());
                    info.setFfcacb(priceInfo.getFfcacb());
                    info.setFfecbd(priceInfo.getFfecbd());
                    info.setAcedf6(priceInfo.getAcedf6());
                    info.setBce2c9(priceInfo.getBce2c9());
                    info.setSellPrice1(priceInfo.getSellPrice1());
                    info.setSellPrice2(priceInfo.getSellPrice2());
                    info.setSellPrice3(priceInfo.getSellPrice3());
                    info.setSellPrice4(priceInfo.getSellPrice4());
                    info.setSellPrice5(priceInfo.getSellPrice5());
                    // The info is saved before the LOGIN event is posted, so anything that reacts
                    // to the event reads the new info.
                    UserInfoBean.saveUserInfo(info);
                    EventBusUtils.post(new NotifyBean(NotifyBean.LOGIN));
                    UserInfoBean.goMain(activity);
                }else {
                    Toasts.show(context, "账号密码错误！");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A failed request shows no toast: it logs the body and closes the loading dialog.
                super.onError(response);
                Log.e("AAA", "错误：" + response.body());
                LoadingDialogUtils.dismissDialog_ios();
            }
        });
    }

}
