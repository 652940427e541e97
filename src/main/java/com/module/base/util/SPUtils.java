/*
 * Stores ints and strings in the private preferences file "sp_data", reached through
 * CommonApplication's context. Writes use apply(), which updates memory at once and saves to disk
 * in the background. Reads return 0 or "" for a missing key.
 */
package com.module.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.module.base.activity.CommonApplication;

public class SPUtils {

    private static SharedPreferences sp() {
        return CommonApplication.getContext().getSharedPreferences("sp_data", Context.MODE_PRIVATE);
    }

    public static void setDatas(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void setDatas(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static int getDatasInt(String key) {
        return sp().getInt(key, 0);
    }

    public static String getDatasString(String key) {
        return sp().getString(key, "");
    }

    /** Whether the floating window switch is on. */
    public static boolean isUseOver() {
        // True only when the stored string is exactly "ok"; a missing key reads as "" and gives
        // false.
        return "ok".equals(getDatasString("xuanfuchuang"));
    }
}
