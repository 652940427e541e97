// Stand-in for OkGo's HttpParams: ordered text fields and file fields.
package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) urlParamsMap.put(key, value);
    }

    /**
     * One file per key here; OkGo keeps a list per key.
     */
    public void put(String key, File file) {
        if (key != null && file != null) fileParamsMap.put(key, file);
    }

    public void put(HttpParams params) {
        if (params == null) return;
        urlParamsMap.putAll(params.urlParamsMap);
        fileParamsMap.putAll(params.fileParamsMap);
    }
}
