// Stand-in for OkGo's callback base: converts the OkHttp response and receives the outcome on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class Callback<T> {
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }
}
