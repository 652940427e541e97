// Stand-in for OkGo's DBCookieStore: keeps cookies in memory for the process.
package com.lzy.okgo.cookie.store;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class DBCookieStore {
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    /**
     * The context is unused; OkGo's store saves cookies to a database through it.
     */
    public DBCookieStore(Context context) {
    }

    public synchronized void saveCookie(List<Cookie> list) {
        for (Cookie cookie : list) {
            String key = cookie.domain() + cookie.path() + "|" + cookie.name();
            if (cookie.expiresAt() < System.currentTimeMillis()) cookies.remove(key);
            else cookies.put(key, cookie);
        }
    }

    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : new ArrayList<>(cookies.values())) {
            if (cookie.expiresAt() < now) cookies.values().remove(cookie);
            else if (cookie.matches(url)) result.add(cookie);
        }
        return result;
    }
}
