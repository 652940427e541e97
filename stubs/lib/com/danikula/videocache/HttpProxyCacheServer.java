// Stand-in for AndroidVideoCache: no proxy server and no caching; getProxyUrl returns the url unchanged, so the player streams it directly.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
