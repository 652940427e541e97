/*
 * Holds one lazily built HttpProxyCacheServer, created from the context that init stores.
 */
package com.example.libmusic;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

public class MusicCache {

    private static HttpProxyCacheServer proxy;
    private static Context context;

    /**
     * 存入上下文
     * @param context 上下文
     */
    public static void init(Context context) {
        MusicCache.context = context;
    }

    //获取缓冲对象
    public static HttpProxyCacheServer getProxy() {
        // Built on the first call from the stored context, so init must run first. Later calls
        // return the same instance.
        return proxy == null ? (proxy = newProxy(context)) : proxy;

    }

    /**
     * 设置缓冲
     * @param context 上下文
     * @return
     */
    private static HttpProxyCacheServer newProxy(Context context) {
        return new HttpProxyCacheServer(context);
    }

}
