/*
 * Starts the app from the splash screen and follows it into the main screen's tabs, covering the
 * first run's consent dialog, a later start with consent already given, and the consent text's
 * links. Nothing runs started activities on its own under Robolectric, so each start is read from
 * the shadow's queue and built by hand. The looper is paused, so wait(3000) advances it for the
 * splash's delayed move to the main screen.
 */
package cn.sytevan.uapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.sytevan.uapp.pages.activity.SplashActivity;
import cn.sytevan.uapp.pages.activity.login.LoginActivity;
import cn.sytevan.uapp.pages.activity.web.MyWebViewActivity2;
import cn.sytevan.uapp.pages.fragment.home_tab.BorrowBooksFragment;
import cn.sytevan.uapp.pages.fragment.home_tab.HomeFragment;
import cn.sytevan.uapp.pages.fragment.home_tab.JGFragment;
import cn.sytevan.uapp.pages.fragment.home_tab.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LaunchTest extends AppTestBase {

    @Test
    public void launcherReachesMainAndTabsSwitch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        Dialog consent = ShadowDialog.getLatestDialog();
        // Agreeing closes the consent dialog and lets the splash go on to the main screen.
        consent.findViewById(R.id.tv_xieyi_yes).performClick();
        wait(3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        // The home tab shows first; each tab button below swaps the visible fragment.
        assertTrue(visible(main) instanceof HomeFragment);
        main.findViewById(R.id.btn_read).performClick();
        settle();
        assertTrue(visible(main) instanceof BorrowBooksFragment);
        main.findViewById(R.id.btn_jg).performClick();
        settle();
        assertTrue(visible(main) instanceof JGFragment);
        main.findViewById(R.id.btn_mine).performClick();
        settle();
        assertTrue(visible(main) instanceof MyFragment);
        // Opening the Mine tab with no user saved starts the login screen; the null read below
        // shows it started only once.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void secondStartSkipsConsent() {
        // With "first" set to 1 in the preferences and a user logged in, the splash goes on to the
        // main screen without its consent dialog being tapped.
        com.module.base.util.SPUtils.setDatas("first", 1);
        login();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        wait(3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
        settle();
        // Building main with the saved user starts nothing further from the splash.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void consentLinksOpenTheTextsAndDisagreeCloses() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView text = consent.findViewById(R.id.xieyi_text);
        // The consent text holds two links: the user agreement first, then the privacy policy.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(text);
        Intent agreement = shadowOf(splash).getNextStartedActivity();
        assertEquals("file:///android_asset/rment.html", agreement.getStringExtra("url"));
        links[1].onClick(text);
        assertEquals("隐私政策", shadowOf(splash).getNextStartedActivity().getStringExtra("title"));

        // Building the web screen from the agreement intent shows the agreement title and loads
        // the asset page from its url extra.
        Activity web = Robolectric.buildActivity(MyWebViewActivity2.class, agreement).setup().get();
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.bar_title)).getText().toString());
        assertEquals("file:///android_asset/rment.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        // Disagreeing finishes the splash without starting the main screen.
        consent.findViewById(R.id.tv_xieyi_no).performClick();
        assertTrue(splash.isFinishing());
    }

    /**
     * Returns the first fragment that reports itself visible, or null when none does.
     */
    private static Fragment visible(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
