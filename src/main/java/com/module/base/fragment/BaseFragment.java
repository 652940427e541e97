/*
 * Base for fragments. onAttach stores the context and the host activity. onCreateView inflates
 * getLayout(), then calls initView, creates and attaches the presenter, calls initEvent and then
 * initData, and finally registers the fragment with EventBus. Because of this order, subclasses
 * can look up their views in initView and use them in initEvent and initData. onDestroy
 * unregisters the fragment and detaches the presenter.
 */
package com.module.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.module.base.Test;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<V, T extends BasePresenter> extends Fragment {

    /**
     * Set in onAttach and null before the fragment is attached.
     */
    protected Context context;
    protected Activity activity;
    protected T mPresenter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        initView(view);
        // When the view is rebuilt, for example when a fragment returns from the back stack, the
        // existing presenter is kept instead of created again.
        if (mPresenter == null) {
            mPresenter = createPresenter();
            if (mPresenter != null) {
                mPresenter.setActivity(activity);
                mPresenter.attachView(this);
            }
        }
        initEvent();
        initData();
        // register() does nothing if the fragment is already registered, so repeated onCreateView
        // calls are harmless. Unregistering happens in onDestroy, so events still arrive while the
        // view is gone but the fragment lives.
        EventBusUtils.register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(Test data) {

    }

    protected abstract int getLayout();

    protected abstract void initView(View view);

    protected abstract void initEvent();

    protected abstract void initData();

    protected abstract T createPresenter();
}
