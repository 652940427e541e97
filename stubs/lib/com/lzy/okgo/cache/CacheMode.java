// Stand-in for OkGo's CacheMode: only the mode this app uses (no caching).
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
