/*
 * Screenshot run. Each show() call lays a window's root view out at a fixed 720×1280, draws it
 * into a bitmap, and saves it as a PNG named after the step. It also prints the step's visible
 * texts, so runs can be compared step by step. GraphicsMode NATIVE makes Robolectric render real
 * pixels into these bitmaps.
 */
package cn.sytevan.uapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cn.sytevan.uapp.pages.activity.SplashActivity;
import cn.sytevan.uapp.pages.activity.login.LoginActivity;
import cn.sytevan.uapp.pages.activity.login.LoginCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): starts the stand-in backend, launches the launcher activity, agrees to the consent
 * dialog, reaches MainActivity logged out, logs the demo user in by SMS code on the login screen that opens,
 * taps the four tabs, and writes each screen to target/screens/ with its texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        // The consent dialog is the latest dialog shown, so it is drawn from its own window rather
        // than from the splash activity's.
        Dialog consent = ShadowDialog.getLatestDialog();
        show("1-consent", splash, consent.getWindow().getDecorView());
        consent.findViewById(R.id.tv_xieyi_yes).performClick();
        wait(3000);
        // The first Intent the splash started is for MainActivity; the second, read below, is for
        // LoginActivity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity loggedOut = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        show("2-main", loggedOut, loggedOut.getWindow().getDecorView());
        Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        show("3-login", login, login.getWindow().getDecorView());
        click(login, "手机号登录");
        Activity byCode = Robolectric.buildActivity(LoginCodeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(byCode, R.id.et_code, smsCode(byCode, "13800000000"));
        show("4-code", byCode, byCode.getWindow().getDecorView());
        click(byCode, "登录");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(byCode).getNextStartedActivity()).setup().get();
        settle();
        // Screens are numbered from 5 on: i = 0 saves "5-tab" and i = 3 saves "8-tab".
        int[] tabs = {R.id.btn_home, R.id.btn_read, R.id.btn_jg, R.id.btn_mine};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle();
            show((i + 5) + "-tab", main, main.getWindow().getDecorView());
        }
    }

    private static void show(String name, Activity activity, View root) throws Exception {
        // EXACTLY specs force a 720×1280 layout whatever the emulated display size, so every image
        // has the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        // layout() must follow measure() and come before draw(), or the views have no size and
        // nothing is drawn.
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and mkdirs() does nothing if the
        // directory exists.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The printed line pairs the step name and the activity class with texts(root).
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName() + " " + texts(root));
    }
}
