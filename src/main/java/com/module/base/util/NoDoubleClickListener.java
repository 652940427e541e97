package com.module.base.util;

import android.os.SystemClock;
import android.view.View;

/** Ignores a click that comes within a second of the last one. */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private long lastClickTime = -1000;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= 1000) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
