/*
 * Error-level logging under the tag "QTLog" that stays silent until init(true) is called. msg goes
 * through String.valueOf, so a null message prints "null".
 */
package com.module.base.util;

import android.util.Log;

public class QTLog {

    private static boolean debug = false;

    public static void init(boolean isDebug) {
        debug = isDebug;
    }

    public static void e(Object msg) {
        if (debug) {
            Log.e("QTLog", String.valueOf(msg));
        }
    }
}
