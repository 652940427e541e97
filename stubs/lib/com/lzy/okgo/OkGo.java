// Stand-in for OkGo: only the members this app calls, over OkHttp 3.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    public static final long DEFAULT_MILLISECONDS = 60000;
    private static final OkGo INSTANCE = new OkGo();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Request<?, ?>> pending = new ArrayList<>();
    private Application context;
    private OkHttpClient okHttpClient;
    private int retryCount;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final HttpParams commonParams = new HttpParams();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) okHttpClient = new OkHttpClient();
        return okHttpClient;
    }

    /**
     * Ignored, so no response is ever cached, unlike OkGo, where this sets the default cache mode
     * for requests.
     */
    public OkGo setCacheMode(CacheMode mode) {
        return this;
    }

    public OkGo setCacheTime(long time) {
        return this;
    }

    public OkGo setRetryCount(int count) {
        retryCount = Math.max(0, count);
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public OkGo addCommonParams(HttpParams params) {
        commonParams.put(params);
        return this;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }

    public Handler getDelivery() {
        return handler;
    }

    public synchronized void track(Request<?, ?> request, boolean add) {
        if (add) pending.add(request);
        else pending.remove(request);
    }

    public synchronized void cancelTag(Object tag) {
        if (tag == null) return;
        for (Request<?, ?> request : new ArrayList<>(pending)) {
            if (tag.equals(request.getTag())) {
                request.cancel();
                pending.remove(request);
            }
        }
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
