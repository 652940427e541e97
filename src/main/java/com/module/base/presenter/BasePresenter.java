/*
 * Holds the host activity and a view of type V between attachView and detachView. detachView
 * clears both, so subclass code must expect null after its fragment is destroyed.
 */
package com.module.base.presenter;

import android.app.Activity;

public class BasePresenter<V> {

    protected Activity activity;
    protected V mView;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
        activity = null;
    }
}
