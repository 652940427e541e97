/*
 * Tests the start-up and shell screens under Robolectric: the splash screen's reaction to the
 * remote config served by the test server, the ad countdown, the guide pages, the floating-window
 * switch, and MainActivity's tabs and fragment switching. splashWith() writes the four config
 * values into server.state and then builds a fresh SplashActivity, so each splash sees only the
 * values set for it. Several checks read stored state directly, such as SPUtils for the switch and
 * the shadow's queue of started activities.
 */
package cn.sytevan.uapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import cn.sytevan.uapp.pages.activity.AdActivity;
import cn.sytevan.uapp.pages.activity.SettingOverActivity;
import cn.sytevan.uapp.pages.activity.SplashActivity;
import cn.sytevan.uapp.pages.activity.Welcome;
import cn.sytevan.uapp.pages.activity.login.LoginActivity;
import cn.sytevan.uapp.pages.activity.qipe.UaMActivity;

import com.alibaba.fastjson.JSONObject;
import com.module.base.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.util.List;

/** Remote start config, ad splash, guide pages, floating-window switch, home and JG tabs. */
public class ShellTest extends AppTestBase {

    /**
     * The values are written before buildActivity, so they are already on the server when the
     * splash is created.
     */
    private Activity splashWith(String url1, String url2, String url3, String url4) {
        JSONObject config = server.state.getJSONObject("config");
        config.put("url1", url1);
        config.put("url2", url2);
        config.put("url3", url3);
        config.put("url4", url4);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        return splash;
    }

    @Test
    public void remoteConfigOpensWebShellOrBrowser() {
        // With url1 set to "1", the splash opens UaMActivity and passes url2 as the url extra;
        // with "2", it starts an ACTION_VIEW intent on url2 instead.
        Intent web = shadowOf(splashWith("1", "https://app-config.example/page", "", "")).getNextStartedActivity();
        assertEquals(UaMActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app-config.example/page", web.getStringExtra("url"));

        Intent view = shadowOf(splashWith("2", "https://app-config.example/page", "", "")).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://app-config.example/page", view.getDataString());
    }

    @Test
    public void remoteConfigDownloadsTheUpdateWithProgress() throws Exception {
        // url3 set to "1", with url4 naming a file on the test server, starts an update download;
        // the file lands as d22.apk in the app's external files directory, and the progress dialog
        // ends dismissed with progress equal to its max.
        Activity splash = splashWith("", "", "1", "http://app-server.example:44444/audio/1.wav");
        Thread.sleep(300);
        settle();
        File apk = new File(splash.getExternalFilesDir(null), "d22.apk");
        assertTrue(apk.length() > 8000);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        assertEquals(progress.getMax(), progress.getProgress());
        // the download is not an APK signed like the app: nothing is installed
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void adCountsDownAndSkips() {
        // The ad is opened with an empty url extra; its label counts from 跳过(3) to 跳过(2) after one
        // second, and three seconds in all start MainActivity and finish the ad, while the second
        // instance is skipped by tapping the label at 3.
        Activity ad = Robolectric.buildActivity(AdActivity.class, new Intent().putExtra("url", "")).setup().get();
        assertTrue(texts(ad).contains("跳过(3)"));
        wait(1000);
        assertTrue(texts(ad).contains("跳过(2)"));
        wait(2000);
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());

        Activity skipped = Robolectric.buildActivity(AdActivity.class, new Intent().putExtra("url", "")).setup().get();
        click(skipped, "跳过(3)");
        assertEquals(MainActivity.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideLastPageOpensLogin() {
        Activity guide = Robolectric.buildActivity(Welcome.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the three pages; the pager's last child is taken as that page's
        // view, and tapping it opens LoginActivity.
        pager.setCurrentItem(2);
        settle();
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void floatingWindowSwitchIsSaved() {
        // ShadowSettings reports the overlay permission as granted before the screen is built.
        ShadowSettings.setCanDrawOverlays(true);
        Activity setting = Robolectric.buildActivity(SettingOverActivity.class).setup().get();
        SwitchCompat switchCompat = setting.findViewById(R.id.switchCompat);
        assertFalse(switchCompat.isChecked());
        switchCompat.performClick();
        settle();
        // Turning the switch on stores ok under xuanfuchuang and off stores no; a new screen built
        // after ok is stored starts checked, so its initial state comes from SPUtils.
        assertEquals("ok", SPUtils.getDatasString("xuanfuchuang"));
        switchCompat.performClick();
        assertEquals("no", SPUtils.getDatasString("xuanfuchuang"));
        SPUtils.setDatas("xuanfuchuang", "ok");
        assertTrue(((SwitchCompat) Robolectric.buildActivity(SettingOverActivity.class).setup().get().findViewById(R.id.switchCompat)).isChecked());
    }

    @Test
    public void homeAndJgTabsShowTheirData() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        List<String> home = texts(main);
        assertTrue(home.contains("小明"));
        assertTrue(home.contains("消息 2"));
        // btn_jg swaps the home tab for the JG tab, whose RecyclerView holds two lessons.
        main.findViewById(R.id.btn_jg).performClick();
        settle();
        androidx.recyclerview.widget.RecyclerView lessons = main.findViewById(R.id.recyclerView);
        assertEquals(2, lessons.getAdapter().getItemCount());
    }

    @Test
    public void aFragmentShownByTheBaseActivityHidesTheOthers() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The first fragment in the manager is the home tab; showFragmentF with a new ListFragment
        // hides home, and showing home again hides the list and unhides home.
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        Fragment other = new ListFragment();
        main.showFragmentF(other);
        settle();
        assertTrue(home.isHidden());
        main.showFragmentF(home);
        settle();
        assertTrue(other.isHidden());
        assertFalse(home.isHidden());
    }
}
