// Stand-in for OkGo's GetRequest: params go into the query string.
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder build(okhttp3.Request.Builder builder) {
        HttpUrl parsed = HttpUrl.get(url);
        HttpUrl.Builder b = parsed.newBuilder();
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            b.addQueryParameter(e.getKey(), e.getValue());
        }
        return builder.url(b.build()).get();
    }
}
