// Stand-in for XBanner: only the members this app calls.
package com.stx.xhb.xbanner;

import android.os.SystemClock;
import android.view.View;

public abstract class OnDoubleClickListener implements View.OnClickListener {
    private static final long DELAY = 1000;
    private long lastClick = -DELAY;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= DELAY) {
            lastClick = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
