/*
 * Reads the app's package name and the versionName of its own package entry from PackageManager.
 */
package com.module.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    public static String getPacketName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The checked lookup failure is turned into an empty string, so callers need no try
            // block.
            return "";
        }
    }

    public static void noMoreScreen(Activity activity) {
    }
}
