/*
 * Exercises the My tab, the children screens and the profile edit screens against server state:
 * each test logs in, drives a screen through taps, pop-ups, events and direct callbacks, then
 * checks the JSON the server holds, the cached UserInfoBean or the texts shown. Photos do not go
 * through a camera or gallery here; picked() builds a result passed straight to the screen's
 * takeSuccess callback. A child's name reaches BabyEditActivity as a NotifyBean event posted
 * through EventBusUtils.
 */
package cn.sytevan.uapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.bean.BabyBean;
import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.bean.UserInfoBean;
import cn.sytevan.uapp.pages.activity.mama.GuanZhuActivity;
import cn.sytevan.uapp.pages.activity.my.AddBabyActivity;
import cn.sytevan.uapp.pages.activity.my.BabyEditActivity;
import cn.sytevan.uapp.pages.activity.my.MyInfoEditActivity;
import cn.sytevan.uapp.pages.activity.my.MyInfoInputActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.module.base.util.EventBusUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** My tab header and follows, children list / add / edit / delete, profile avatar, nickname and intro. */
public class ProfileTest extends AppTestBase {

    private static TResult picked() throws Exception {
        // Writes four bytes to a temp file and wraps its path, given as both paths of the TImage,
        // in a one-image TResult; the bytes are no real image, and the tests only check that an
        // upload path comes back.
        File file = File.createTempFile("pick", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        return TResult.of(Collections.singletonList(new TImage(file.getPath(), file.getPath())));
    }

    private JSONObject child(int index) {
        // Reads a child straight from server state by position, so index 1 is the second child
        // stored.
        return server.state.getJSONArray("children").getJSONObject(index);
    }

    @Test
    public void myTabShowsTheUserAndOpensFollows() {
        login();
        // The intro changes in server state before the main screen is built, so it can only show
        // if the My tab loads it from the server.
        server.state.getJSONArray("users").getJSONObject(0).put("desc", "新的介绍");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_mine).performClick();
        settle();
        assertTrue(texts(main).contains("小明妈妈"));
        assertTrue(texts(main).contains("新的介绍"));
        // The follows button opens GuanZhuActivity with the logged-in user's id, 1 here, as puid.
        main.findViewById(R.id.ll_go_guanzhu).performClick();
        Intent follows = shadowOf(main).getNextStartedActivity();
        assertEquals(GuanZhuActivity.class.getName(), follows.getComponent().getClassName());
        assertEquals("1", follows.getStringExtra("puid"));

        // The name changes on the server after the tab first showed; leaving for home and coming
        // back must load it again.
        server.state.getJSONArray("users").getJSONObject(0).put("user_name", "小明爸爸");
        main.findViewById(R.id.btn_home).performClick();
        main.findViewById(R.id.btn_mine).performClick();
        settle();
        assertTrue(texts(main).contains("小明爸爸"));
    }

    @Test
    public void childIsAddedWithPhotoNameSexAndBirthday() throws Exception {
        login();
        Activity list = Robolectric.buildActivity(AddBabyActivity.class).setup().get();
        settle();
        RecyclerView grid = list.findViewById(R.id.myRecycleView);
        // Two items while server state holds one child (deleting it below leaves none), so the
        // list carries one item besides the children.
        assertEquals(2, grid.getAdapter().getItemCount());

        BabyEditActivity edit = Robolectric.buildActivity(BabyEditActivity.class).setup().get();
        click(edit, "添加");
        // Adding without a photo is refused with a toast.
        assertEquals("请上传宝贝头像", toast());
        edit.takeSuccess(picked());
        settle();
        // The name arrives as a BABY_NAME event rather than through an input on this screen.
        EventBusUtils.post(new NotifyBean(NotifyBean.BABY_NAME, "小红"));
        edit.showSex(edit.findViewById(R.id.tv_sex));
        // Choosing 女孩 is stored as sex 2.
        click(popup(), "女孩");
        edit.showDate(edit.findViewById(R.id.tv_birthday));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 2020, 5, 1 is the first of June 2020, saved as
        // 2020-06-01.
        date.updateDate(2020, 5, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        click(edit, "添加");
        // The toast is the failure message, so a refused add shows why.
        assertTrue(toast(), edit.isFinishing());
        JSONObject added = child(1);
        assertEquals("小红", added.getString("child_name"));
        assertEquals("2", added.getString("sex"));
        assertEquals("2020-06-01", added.getString("birth_day"));
        assertTrue(added.getString("img").startsWith("/uploads/"));
        // The list screen built earlier grows to three without being rebuilt, so adding a child
        // refreshes it.
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void childIsEditedAtOnceAndDeleted() {
        login();
        // The child goes from server JSON into a BabyBean passed as the baby extra, so the screen
        // works on an existing child.
        BabyBean baby = JSON.parseObject(child(0).toJSONString(), BabyBean.class);
        BabyEditActivity edit = Robolectric.buildActivity(BabyEditActivity.class, new Intent().putExtra("baby", baby)).setup().get();
        // A name event alone updates the server, with no save tap in between.
        EventBusUtils.post(new NotifyBean(NotifyBean.BABY_NAME, "大明"));
        settle();
        assertEquals("大明", child(0).getString("child_name"));
        click(edit, "删除");
        // Delete asks for confirmation; after 确定 the only child is gone.
        click(popup(), "确定");
        assertEquals("删除成功", toast());
        assertEquals(0, server.state.getJSONArray("children").size());
    }

    @Test
    public void profileAvatarNicknameAndIntroAreSaved() throws Exception {
        login();
        MyInfoEditActivity edit = Robolectric.buildActivity(MyInfoEditActivity.class).setup().get();
        // The avatar reaches the cached UserInfoBean, not only the server.
        edit.takeSuccess(picked());
        settle();
        assertTrue(UserInfoBean.getUserInfo().getAvatar().startsWith("/uploads/"));

        click(edit, "昵称");
        Intent nick = shadowOf(edit).getNextStartedActivity();
        // Built from the very intent the nickname tap started, so it gets the extras the edit
        // screen set.
        Activity input = Robolectric.buildActivity(MyInfoInputActivity.class, nick).setup().get();
        type(input, R.id.et_nick_name, "新昵称");
        click(input, "保存");
        assertTrue(input.isFinishing());
        assertEquals("新昵称", UserInfoBean.getUserInfo().getUserName());
        // The edit screen shows the new name without being rebuilt.
        assertTrue(texts(edit).contains("新昵称"));

        // Type 2 with an empty value opens the intro input, whose et_content text is saved as
        // desc.
        Activity intro = Robolectric.buildActivity(MyInfoInputActivity.class, new Intent().putExtra("type", 2).putExtra("value", "")).setup().get();
        type(intro, R.id.et_content, "喜欢讲故事");
        click(intro, "保存");
        assertEquals("喜欢讲故事", server.state.getJSONArray("users").getJSONObject(0).getString("desc"));
    }

    @Test
    public void emptyNicknameIsRefused() {
        login();
        // Type 1 is the nickname input; saving it empty leaves the server name as it was and keeps
        // the screen open.
        Activity input = Robolectric.buildActivity(MyInfoInputActivity.class, new Intent().putExtra("type", 1).putExtra("value", "")).setup().get();
        click(input, "保存");
        assertEquals("小明妈妈", server.state.getJSONArray("users").getJSONObject(0).getString("user_name"));
        assertTrue(!input.isFinishing());
    }
}
