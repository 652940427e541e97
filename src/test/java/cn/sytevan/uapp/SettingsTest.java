/*
 * Covers the logged-in settings screen, the message list and detail, customer service and feedback
 * under Robolectric. The settings test checks the shown mobile number, clearing the cache
 * directory and logging out, each behind a confirmation popup. The message test reads and changes
 * the test server's messages array directly, so read flags set by the app are checked on the
 * server side and extra messages can be added before a fresh list is built. Customer service and
 * feedback run without login().
 */
package cn.sytevan.uapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.bean.UserInfoBean;
import cn.sytevan.uapp.pages.activity.kefu.KefuActivity;
import cn.sytevan.uapp.pages.activity.message.MsgActivity;
import cn.sytevan.uapp.pages.activity.message.MsgDeatilActivity;
import cn.sytevan.uapp.pages.activity.my.SettingActivity;
import cn.sytevan.uapp.pages.activity.order.BorrowDetailActivity;
import cn.sytevan.uapp.pages.activity.qipe.YijianfKActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/** Settings with cache and logout, messages, customer service, feedback. */
public class SettingsTest extends AppTestBase {

    @Test
    public void settingsShowMobileClearCacheAndLogOut() throws Exception {
        login();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A 4096-byte file is written to the cache directory first, so the empty listing asserted
        // after 清除缓存 proves files were deleted and not only that the toast appeared.
        try (FileOutputStream out = new FileOutputStream(new File(settings.getCacheDir(), "junk"))) {
            out.write(new byte[4096]);
        }
        assertTrue(texts(settings).contains("13800000000"));
        click(settings, "清除缓存");
        click(popup(), "确定");
        assertEquals("清理完成", toast());
        assertEquals(0, settings.getCacheDir().list().length);
        click(settings, "退出登录");
        click(popup(), "确定");
        wait(1000);
        assertTrue(settings.isFinishing());
        assertNull(UserInfoBean.getUserInfo());
    }

    @Test
    public void messagesAreListedReadOneByOneAndAll() {
        login();
        JSONArray messages = server.state.getJSONArray("messages");
        Activity list = Robolectric.buildActivity(MsgActivity.class).setup().get();
        settle();
        RecyclerView rows = list.findViewById(R.id.myrecycleviewid);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(texts(list).contains("全部已读"));
        // The list is measured and laid out at 720x1280 so that row views exist; getChildAt(1)
        // reads a laid-out child and needs the second row to be attached.
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 1280);
        rows.getChildAt(1).performClick();
        settle();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(MsgDeatilActivity.class.getName(), detail.getComponent().getClassName());
        // Opening the second message marks only that one read on the server: index 1 gets is_read
        // 1 and index 0 stays 0.
        assertEquals(1, messages.getJSONObject(1).getIntValue("is_read"));
        assertEquals(0, messages.getJSONObject(0).getIntValue("is_read"));

        Activity shown = Robolectric.buildActivity(MsgDeatilActivity.class, detail).setup().get();
        assertTrue(texts(shown).contains("预约成功"));
        shown.findViewById(R.id.goDeatil).performClick();
        Intent order = shadowOf(shown).getNextStartedActivity();
        assertEquals(BorrowDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1", order.getStringExtra("id"));

        // Ten copies of the first message with ids 3 to 12 make 12 in all: a new list shows a
        // first page of 10 and, after scrolling to the end, 12.
        for (int id = 3; id <= 12; id++) {
            JSONObject message = JSON.parseObject(messages.getJSONObject(0).toJSONString());
            message.put("id", id);
            messages.add(message);
        }
        Activity paged = Robolectric.buildActivity(MsgActivity.class).setup().get();
        settle();
        RecyclerView pages = paged.findViewById(R.id.myrecycleviewid);
        pages.scrollBy(0, 100000);
        settle();
        assertEquals(12, pages.getAdapter().getItemCount());
        click(paged, "全部已读");
        assertEquals(1, messages.getJSONObject(0).getIntValue("is_read"));
        // After 全部已读 the adapter holds 10 rows again, so the list is loaded anew from its first
        // page, and the button in bar_right is hidden.
        assertEquals(10, pages.getAdapter().getItemCount());
        assertEquals(View.GONE, paged.findViewById(R.id.bar_right).getVisibility());
    }

    @Test
    public void customerServiceDialsOrCopies() {
        Activity kefu = Robolectric.buildActivity(KefuActivity.class).setup().get();
        settle();
        click(kefu, "一键拨号");
        Intent dial = shadowOf(kefu).getNextStartedActivity();
        // 一键拨号 starts an intent carrying a tel: URI, and 复制 writes the id to the primary clip,
        // which is read back from ClipboardManager.
        assertEquals("tel:4000000000", dial.getDataString());
        click(kefu, "复制");
        assertEquals("已复制", toast());
        ClipboardManager clipboard = (ClipboardManager) kefu.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("sample_wechat_id", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void feedbackRefusesEmptyTextAndSubmits() {
        Activity feedback = Robolectric.buildActivity(YijianfKActivity.class).setup().get();
        // Submitting before typing only shows the prompt toast; once et_feed_back_text has text,
        // the submit answers 提交成功 and finishes the screen.
        click(feedback, "提交");
        assertEquals("请输入您的问题或建议", toast());
        type(feedback, R.id.et_feed_back_text, "希望多些绘本");
        click(feedback, "提交");
        wait(1000);
        assertEquals("提交成功", toast());
        assertTrue(feedback.isFinishing());
    }
}
