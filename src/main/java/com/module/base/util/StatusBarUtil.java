/*
 * Styles the status bar of an activity's window in one of three ways. transparentStatusBar makes
 * it transparent with content laid out beneath it. setColor fills it with a solid resource colour,
 * darkened by alpha. setBarTextColor switches to dark icons for light bars.
 */
package com.module.base.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class StatusBarUtil {

    /** Content is laid out under a transparent status bar. */
    public static void transparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only when the translucent flag is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, which is why setColor repeats this pair.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // ORing keeps the flags already set on the decor view. LAYOUT_FULLSCREEN extends the
        // layout under the status bar, so top views need padding such as
        // ScreenUtils.getStatusBarHeight.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** colorResId is an R.color id; alpha (0..255) darkens it, 0 keeps the colour as it is. */
    public static void setColor(Activity activity, int colorResId, int alpha) {
        int color = ContextCompat.getColor(activity, colorResId);
        // Example: alpha 51 gives a factor of 0.8, turning (200, 100, 50) into (160, 80, 40), and
        // alpha 255 gives black. Color.rgb makes the result opaque, dropping any alpha of the
        // resource colour.
        float factor = 1 - alpha / 255f;
        color = Color.rgb((int) (Color.red(color) * factor), (int) (Color.green(color) * factor), (int) (Color.blue(color) * factor));
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** Dark status bar text and icons. */
    public static void setBarTextColor(Activity activity) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so earlier versions keep their own
        // icon colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
