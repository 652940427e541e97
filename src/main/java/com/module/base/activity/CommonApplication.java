/*
 * Keeps a static Context set by init; getContext returns null until init runs, and getProVider
 * builds its authority from that context's package name.
 */
package com.module.base.activity;

import android.content.Context;

import com.module.base.util.AppUtils;

public class CommonApplication {

    private static Context mContext;

    public static String getProVider(){
        return AppUtils.getPacketName(mContext)+".MydemoFileProvider";
    }

    public static void init(Context context) {
        mContext = context;
    }

    public static Context getContext() {
        return mContext;
    }
}
