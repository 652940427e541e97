package cn.sytevan.uapp.util;

import android.os.Handler;
import android.os.Looper;

/** Runs the last action given to timer() once no new one has come for a second. */
public class NoDouble {

    private static final int FIRST = 1;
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

    /** False when called again within a second of the last call that returned true. */
    public boolean first() {
        if (handler.hasMessages(FIRST)) return false;
        handler.sendEmptyMessageDelayed(FIRST, 1000);
        return true;
    }

    public interface OnNodoubleListener {
        void doSomethings();
    }
}
