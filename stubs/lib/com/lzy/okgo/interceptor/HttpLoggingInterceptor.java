// Stand-in for OkGo's HttpLoggingInterceptor: logs requests and responses with android.util.Log, leaving the body unread.
package com.lzy.okgo.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {NONE, BASIC, HEADERS, BODY}

    private static final long MAX_BODY = 64 * 1024;
    private final String tag;
    private Level printLevel = Level.NONE;
    private int priority = Log.DEBUG;

    public HttpLoggingInterceptor(String tag) {
        this.tag = tag;
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    /**
     * Maps the level to an android.util.Log priority, whereas OkGo logs at this level through a
     * java.util.logging Logger.
     */
    public void setColorLevel(java.util.logging.Level level) {
        int value = level.intValue();
        priority = value >= java.util.logging.Level.SEVERE.intValue() ? Log.ERROR
                : value >= java.util.logging.Level.WARNING.intValue() ? Log.WARN
                : value >= java.util.logging.Level.INFO.intValue() ? Log.INFO : Log.DEBUG;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) return chain.proceed(request);
        boolean headers = printLevel != Level.BASIC;
        boolean body = printLevel == Level.BODY;
        log("--> " + request.method() + " " + request.url());
        if (headers) logHeaders(request.headers());
        RequestBody requestBody = request.body();
        if (body && requestBody != null && isText(requestBody.contentType())) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            log(buffer.readUtf8());
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long ms = (System.nanoTime() - start) / 1000000;
        log("<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + ms + "ms)");
        if (headers) logHeaders(response.headers());
        if (body && response.body() != null && isText(response.body().contentType())) {
            log(response.peekBody(MAX_BODY).string());
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            log(headers.name(i) + ": " + headers.value(i));
        }
    }

    private boolean isText(MediaType type) {
        if (type == null) return false;
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded");
    }

    private void log(String message) {
        Log.println(priority, tag, message);
    }
}
