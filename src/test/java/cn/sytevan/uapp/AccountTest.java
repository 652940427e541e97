/*
 * Robolectric tests of the login screens, run against server.state, a JSON object whose "users"
 * array holds the existing account for 13800000000 at index 0. Each test builds the next activity
 * from the Intent the previous one started. It then checks the toast, the UserInfoBean the app
 * stored, and the user record kept in server.state. smsCode(activity, mobile) yields the code that
 * is typed into et_code.
 */
package cn.sytevan.uapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.sytevan.uapp.bean.UserInfoBean;
import cn.sytevan.uapp.pages.activity.login.LoginActivity;
import cn.sytevan.uapp.pages.activity.login.LoginCodeActivity;
import cn.sytevan.uapp.pages.activity.login.LoginForgetSActivity;
import cn.sytevan.uapp.pages.activity.login.LoginPwdActivity;
import cn.sytevan.uapp.pages.activity.login.SetPwdActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Login by SMS code, set password, password login, forgot password. */
public class AccountTest extends AppTestBase {

    @Test
    public void newUserLogsInByCodeThenSetsPassword() {
        Activity entry = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(entry, "手机号登录");
        // getNextStartedActivity pops the oldest Intent the activity started, so each call returns
        // a different one.
        Intent byCode = shadowOf(entry).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(LoginCodeActivity.class, byCode).setup().get();
        type(login, R.id.et_code, smsCode(login, "13911112222"));
        click(login, "登录");
        Intent next = shadowOf(login).getNextStartedActivity();
        // A number with no account is logged in and then sent to set a password, not to
        // MainActivity.
        assertEquals(SetPwdActivity.class.getName(), next.getComponent().getClassName());
        // The user is already stored at this point, before any password exists.
        assertEquals("13911112222", UserInfoBean.getUserInfo().getMobile());

        Activity setPwd = Robolectric.buildActivity(SetPwdActivity.class, next).setup().get();
        type(setPwd, R.id.et_pwd, "abc123");
        type(setPwd, R.id.et_pwd_again, "abc123");
        type(setPwd, R.id.et_rec_code, "R100");
        click(setPwd, "确定");
        assertEquals("设置成功", toast());
        // Saving the password also closes the first login screen.
        assertTrue(entry.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(setPwd).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.btn_mine).performClick();
        settle();
        // The new account's display name is expected to be built from the number's last four
        // digits.
        assertTrue(texts(main).contains("用户2222"));
        // The new account is appended after the existing one, at index 1.
        JSONObject user = server.state.getJSONArray("users").getJSONObject(1);
        assertEquals("abc123", user.getString("password"));
        assertEquals("R100", user.getString("rec_code"));
    }

    @Test
    public void wrongCodeAndShortPasswordAreRefused() {
        Activity login = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        // A code is requested, but "0000" is typed instead, so the check fails and no user is
        // stored.
        smsCode(login, "13800000000");
        type(login, R.id.et_code, "0000");
        click(login, "登录");
        assertEquals("验证码错误", toast());
        assertNull(UserInfoBean.getUserInfo());

        login();
        Activity setPwd = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
        type(setPwd, R.id.et_pwd, "abc");
        type(setPwd, R.id.et_pwd_again, "abc");
        click(setPwd, "确定");
        // Three characters is below the 6–16 length rule.
        assertEquals("密码是6-16位", toast());
    }

    @Test
    public void knownUserWithPasswordGoesToMain() {
        Activity login = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        type(login, R.id.et_code, smsCode(login, "13800000000"));
        click(login, "登录");
        assertEquals("登录成功", toast());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(server.state.getJSONArray("users").getJSONObject(0).getString("auth_token"), UserInfoBean.getUserInfo().getAuthToken());
    }

    @Test
    public void passwordLoginSendsTheTypedAccount() {
        // Round-tripping through toJSONString makes a deep copy, so the edits below leave users[0]
        // unchanged.
        JSONObject other = JSONObject.parseObject(server.state.getJSONArray("users").getJSONObject(0).toJSONString());
        other.put("id", 2);
        other.put("mobile", "13911112222");
        other.put("password", "abc123");
        other.put("user_name", "用户2222");
        server.state.getJSONArray("users").add(other);
        Activity login = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        type(login, R.id.et_phone, "13911112222");
        type(login, R.id.et_pwd, "123456");
        click(login, "登录");
        // The wrong password shows an error, and the same screen takes the second try.
        assertEquals("账号密码错误！", toast());
        type(login, R.id.et_pwd, "abc123");
        click(login, "登录");
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        UserInfoBean user = UserInfoBean.getUserInfo();
        assertEquals("用户2222", user.getUserName());
        // The price is not overwritten above, so it comes from the copy of users[0]. This shows
        // the whole record of the matched account is read.
        assertEquals("199", user.getSellPrice2());
        assertEquals(other.getString("auth_token"), user.getAuthToken());
    }

    @Test
    public void failedPasswordLoginClosesTheLoadingDialog() {
        Activity login = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        // offline() is called before the login tap, so the request fails. The test then checks
        // that the loading dialog is closed on that failure path and that no user is stored.
        offline();
        type(login, R.id.et_phone, "13800000000");
        type(login, R.id.et_pwd, "123456");
        click(login, "登录");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(UserInfoBean.getUserInfo());
    }

    @Test
    public void forgottenPasswordIsReset() {
        Activity forget = Robolectric.buildActivity(LoginForgetSActivity.class).setup().get();
        type(forget, R.id.et_code, smsCode(forget, "13800000000"));
        type(forget, R.id.et_pwd, "newpass1");
        click(forget, "重置密码");
        assertEquals("重置密码成功", toast());
        assertTrue(forget.isFinishing());
        // The reset is checked on the stored account, not only through the toast.
        assertEquals("newpass1", server.state.getJSONArray("users").getJSONObject(0).getString("password"));
    }
}
