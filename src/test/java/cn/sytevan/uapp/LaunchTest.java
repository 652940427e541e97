package cn.sytevan.uapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.sytevan.uapp.pages.activity.SplashActivity;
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
        consent.findViewById(R.id.tv_xieyi_yes).performClick();
        wait(3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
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
    }

    @Test
    public void secondStartSkipsConsent() {
        com.module.base.util.SPUtils.setDatas("first", 1);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        wait(3000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    private static Fragment visible(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
