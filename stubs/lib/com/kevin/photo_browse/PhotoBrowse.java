// Stand-in for PhotoBrowse: shows one drawable full screen in a Dialog with its title; a tap closes it.
package com.kevin.photo_browse;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class PhotoBrowse {
    private final Activity activity;
    private String title;
    private int res;

    private PhotoBrowse(Activity activity) {
        this.activity = activity;
    }

    public static PhotoBrowse with(Activity activity) {
        return new PhotoBrowse(activity);
    }

    /**
     * The type is ignored, and a single resource is always shown. The library uses the type to
     * choose how to display.
     */
    public PhotoBrowse showType(ShowType type) {
        return this;
    }

    public PhotoBrowse title(String title) {
        this.title = title;
        return this;
    }

    public PhotoBrowse res(int res) {
        this.res = res;
        return this;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageResource(res);
        root.addView(image, new FrameLayout.LayoutParams(-1, -1));
        TextView text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setTextSize(16);
        text.setPadding(0, 40, 0, 0);
        text.setText(title);
        root.addView(text, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        root.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(root);
        dialog.show();
    }
}
