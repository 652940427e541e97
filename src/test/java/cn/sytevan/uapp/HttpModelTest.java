/*
 * Calls HttpModel directly with a plain Activity as context and a listener that writes every
 * outcome into one string. A success adds "ok:" and the result; a failure adds "fail:", the error
 * code and the message; each reply is compared in one assertion. No test calls login(), so calls
 * that need a user are refused by the stub. Cases cover a success that carries data, a success
 * that carries only a message, a refusal for a missing login, the login screen that refusals open,
 * and an unreachable server.
 */
package cn.sytevan.uapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.login.LoginActivity;

import com.module.base.util.okhttps.OnResultListener;

import org.junit.Test;

/** The envelope rules every backend call rests on. */
public class HttpModelTest extends AppTestBase {

    /**
     * JUnit makes a new instance for each test, so these fields, and got in particular, start
     * fresh every time.
     */
    private final Activity context = Robolectric.buildActivity(Activity.class).setup().get();
    private final StringBuilder got = new StringBuilder();
    private final OnResultListener listener = new OnResultListener() {
        @Override
        public void onSuccess(int requestCode, String result) {
            got.append("ok:").append(result);
        }

        @Override
        public void onFailure(int requestCode, String ret, int iErrCode) {
            got.append("fail:").append(iErrCode).append(":").append(ret);
        }
    };

    @Test
    public void successGivesDataOrMessageAndFailureGivesCode() {
        HttpModel.kefu(context, listener);
        settle();
        assertEquals("ok:[{\"name\":\"客服电话\",\"mobile\":\"4000000000\",\"type\":1},{\"name\":\"客服微信\",\"mobile\":\"sample_wechat_id\",\"type\":2}]", got.toString());
        // Clears the collected reply before the next call, so each assertion sees one reply only.
        got.setLength(0);
        HttpModel.sms(context, 1, "13900000000", listener);
        settle();
        assertEquals("ok:验证码已发送", got.toString());
        got.setLength(0);
        HttpModel.babyList(context, listener);
        settle();
        // With no user saved, the stub refuses the call: the listener gets code 8000 and the
        // message in place of data.
        assertEquals("fail:8000:请重新登录", got.toString());
    }

    @Test
    public void refusedRequestsOpenOneLoginScreenUntilItCloses() {
        // Two refused calls in one settle start the login screen only once, so the second read of
        // the queue is null. After that login screen is destroyed, a new refusal opens it again;
        // AppTestBase clears LoginActivity.opened after each test.
        HttpModel.babyList(context, listener);
        HttpModel.getMsgCount(context, listener);
        settle();
        Intent login = shadowOf(context).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(shadowOf(context).getNextStartedActivity());
        Robolectric.buildActivity(LoginActivity.class, login).setup().destroy();
        HttpModel.babyList(context, listener);
        settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreachableServerGivesMinusOne() {
        // The swapped-in client throws IOException from its interceptor on every call, which the
        // listener receives as code -1 with the network message.
        offline();
        HttpModel.kefu(context, listener);
        settle();
        assertEquals("fail:-1:网络连接失败，请稍后重试", got.toString());
    }
}
