// Stand-in for OkGo's request base: builds an OkHttp request, runs it on OkHttp's dispatcher, delivers on the main thread.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request<T, R>> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    private Object tag;
    private volatile Call call;
    private volatile boolean canceled;

    protected Request(String url) {
        this.url = url;
        params.put(OkGo.getInstance().getCommonParams());
        headers.put(OkGo.getInstance().getCommonHeaders());
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public Object getTag() {
        return tag;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    protected abstract okhttp3.Request.Builder build(okhttp3.Request.Builder builder);

    public void cancel() {
        canceled = true;
        Call c = call;
        if (c != null) c.cancel();
    }

    public void execute(final Callback<T> callback) {
        OkGo.getInstance().track(this, true);
        okhttp3.Request request;
        try {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
            if (tag != null) builder.tag(tag);
            request = build(builder).build();
        } catch (RuntimeException e) {
            deliver(callback, new Response<T>(null, -1, e));
            return;
        }
        enqueue(OkGo.getInstance().getOkHttpClient().newCall(request), callback, 0);
    }

    private void enqueue(Call c, final Callback<T> callback, final int attempt) {
        call = c;
        if (canceled) c.cancel();
        c.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                if (canceled || failed.isCanceled()) return;
                if (attempt < OkGo.getInstance().getRetryCount()) {
                    enqueue(failed.clone(), callback, attempt + 1);
                } else {
                    deliver(callback, new Response<T>(null, -1, e));
                }
            }

            @Override
            public void onResponse(Call ok, okhttp3.Response response) {
                Response<T> result;
                try {
                    T body = callback.convertResponse(response);
                    // Any code outside 2xx becomes an error here. OkGo reports only 404 and codes
                    // of 500 and up as errors, and passes other codes to onSuccess.
                    result = response.isSuccessful() ? new Response<T>(body, response.code(), null)
                            : new Response<T>(body, response.code(), new IOException("HTTP " + response.code()));
                } catch (Throwable t) {
                    result = new Response<T>(null, response.code(), t);
                } finally {
                    response.close();
                }
                deliver(callback, result);
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (canceled) return;
                OkGo.getInstance().track(Request.this, false);
                // No onStart or onFinish is called. OkGo's callbacks are bracketed by those two
                // calls.
                if (response.getException() == null) callback.onSuccess(response);
                else callback.onError(response);
            }
        });
    }
}
