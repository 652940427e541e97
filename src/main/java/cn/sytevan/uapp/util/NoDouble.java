package cn.sytevan.uapp.util;

import android.os.Handler;
import android.os.Looper;

/** Runs the last action given to timer() once no new one has come for a second. */
public class NoDouble {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void timer(final OnNodoubleListener listener) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.doSomethings();
            }
        }, 1000);
    }

    public interface OnNodoubleListener {
        void doSomethings();
    }
}
