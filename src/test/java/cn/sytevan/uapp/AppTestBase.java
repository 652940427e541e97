package cn.sytevan.uapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.sytevan.uapp.bean.UserInfoBean;
import cn.sytevan.uapp.pages.activity.login.LoginActivity;

import com.example.libmusic.FloatMusic;
import com.example.libmusic.MusicService;
import com.example.libmusic.OnlyPlayUtils;
import com.example.libmusic.PlayerUtils;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import stubserver.BackendServer;

/** Runs the stand-in backend once per sandbox, points the app at it and resets its state before each test. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    public static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new BackendServer().start();
        }
        // A class with another graphics mode runs in another sandbox, with a server of its own.
        System.setProperty("app.server", server.url());
    }

    @Before
    public void resetServer() throws Exception {
        server.reset();
    }

    /**
     * A screen that is started but not declared in the manifest fails the test that starts it. The phone's
     * own dialer, browser, installer, camera and gallery take the app's intents for them.
     */
    @Before
    public void checkActivities() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName phone = new ComponentName("phone.apps", "phone.apps.Handler");
        apps.addActivityIfNotPresent(phone);
        apps.addIntentFilterForActivity(phone, filter(Intent.ACTION_DIAL, "tel", null));
        apps.addIntentFilterForActivity(phone, filter(Intent.ACTION_VIEW, "https", null));
        apps.addIntentFilterForActivity(phone, filter(Intent.ACTION_VIEW, "content", "application/vnd.android.package-archive"));
        apps.addIntentFilterForActivity(phone, filter(MediaStore.ACTION_IMAGE_CAPTURE, null, null));
        apps.addIntentFilterForActivity(phone, filter(Intent.ACTION_GET_CONTENT, null, "image/*"));
    }

    private static IntentFilter filter(String action, String scheme, String type) throws Exception {
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        if (type != null) {
            filter.addDataType(type);
        }
        return filter;
    }

    /** The login screen the last test's refused requests opened is gone with its app. */
    @After
    public void resetLogin() {
        LoginActivity.opened = false;
    }

    /** Each test is a new start of the app: drop the subscribers the last one left on the static event bus. */
    @After
    public void resetEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** FileProvider keeps the roots of the first app it served; each test's app has new directories. */
    @After
    public void resetFileProvider() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The players keep their track, queue, state and listeners in statics: each test starts with none. */
    @After
    public void resetPlayer() throws Exception {
        PlayerUtils.getInstance().reset();
        Field instance = PlayerUtils.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        PlayerUtils.current_Music = null;
        PlayerUtils.current_position = 0;
        PlayerUtils.play_mode = PlayerUtils.PLAY_MODE_LOOP_ALL;
        PlayerUtils.is_seeking = false;
        MusicService.is_running = false;
        MusicService.is_service_click = false;
        FloatMusic.SHOW_STATE = View.GONE;
        OnlyPlayUtils.destory();
        OnlyPlayUtils.musicBean = null;
    }

    /** Logs the seed user in, as a finished login would leave it. */
    public static void login() {
        JSONObject user = server.state.getJSONArray("users").getJSONObject(0);
        user.put("auth_token", "test-token");
        UserInfoBean.saveUserInfo(user.toJSONString());
    }

    /** Types the phone number on a screen with an SMS code button, taps it and gives the code the server sent. */
    public static String smsCode(Activity activity, String phone) {
        type(activity, R.id.et_phone, phone);
        click(activity, "获取验证码");
        String last = server.smsOutbox.get(server.smsOutbox.size() - 1);
        assertTrue(last.startsWith(phone + ":"));
        return last.substring(phone.length() + 1);
    }

    /** Taps the visible view that shows the text (or its nearest clickable parent). */
    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    public static void click(View root, String text) {
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The content of the pop-up window shown last. */
    public static View popup() {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 720, content.getMeasuredHeight());
        return content;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until no request is in flight and nothing is left to run now. */
    public static void settle() {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0 && i > 2) {
                shadowOf(Looper.getMainLooper()).idle();
                if (OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0) {
                    return;
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Every request fails as with no network until the returned client is put back. */
    public static OkHttpClient offline() {
        OkHttpClient online = OkGo.getInstance().getOkHttpClient();
        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("no route");
        }).build());
        return online;
    }

    /** Lets time pass on the main looper, then settles. */
    public static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Every visible text under the view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
