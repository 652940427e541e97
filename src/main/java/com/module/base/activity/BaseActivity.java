/*
 * Base activity that fixes the order of setup steps around setContentView. It ties an optional
 * presenter, event-bus registration, network tags and an activity list to the activity's
 * lifecycle. onCreate records the context and registers with FinishActivity and EventBusUtils. The
 * setContentView(int) override then styles the status bar and calls setOther and initView. It
 * creates and attaches the presenter and finishes with initEvent and initData. onDestroy undoes
 * the registrations. A touch outside a focused EditText can hide the soft keyboard.
 */
package com.module.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jph.takephoto.app.TakePhotoFragmentActivity;
import com.jph.takephoto.model.TResult;
import com.module.base.R;
import com.module.base.Test;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.AppUtils;
import com.module.base.util.AutoSoftUtils;
import com.module.base.util.EventBusUtils;
import com.module.base.util.FinishActivity;
import com.module.base.util.ScreenUtils;
import com.module.base.util.StatusBarUtil;
import com.module.base.util.okhttps.OkHttpManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<V,T extends BasePresenter> extends TakePhotoFragmentActivity {

    /**
     * Both context and activity are set to this in onCreate and stay null before it.
     */
    public Context context;
    public Activity activity;
    public void setOther(){

    }
    View v_statusbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        AppUtils.noMoreScreen(activity);
        addActivitys();
        EventBusUtils.register(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Only this int overload is overridden, so the other setContentView overloads skip every
        // step below.
        super.setContentView(layoutResID);
        setBarColor();
        setOther();
        initView();
        // The presenter is created after initView, so initView cannot use mPresenter, while
        // initEvent and initData can.
        mPresenter = createPresenter();
        // createPresenter may return null, in which case attach and the detach in onDestroy are
        // both skipped.
        if(mPresenter!=null){
            mPresenter.setActivity(this);
            mPresenter.attachView(this);
        }
        initEvent();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        if(mPresenter!=null){
            mPresenter.detachView();
        }
        // Cancels OkHttpManager requests tagged with this activity, so pending calls do not
        // outlive it.
        OkHttpManager.getInstance().cancleTag(activity);
        FinishActivity.remove(this);
    }

    public void addActivitys(){
        FinishActivity.add(this);
    }

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void initEvent();

    protected abstract T createPresenter();


    protected T mPresenter;

    public void setBarColor(){
        StatusBarUtil.setColor(this, R.color.little_gray, 0);
        StatusBarUtil.setBarTextColor(this);
    }

    /**
     * Needs the content view, so call it after setContentView. It sets the placeholder view's
     * height to the status bar height.
     */
    public void initStatusBar(int v_id){
        v_statusbar = findViewById(v_id);
        ViewGroup.LayoutParams layoutParams = v_statusbar.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusBarHeight(this);
        v_statusbar.setLayoutParams(layoutParams);
    }

    @Subscribe(priority = 100,threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(Test data) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected, so the keyboard can hide at the start of a tap, and the
        // event still goes through normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (AutoSoftUtils.isShouldHideInput(v, ev)) {
                // The cast relies on isShouldHideInput returning true only when the focused view
                // is an EditText.
                AutoSoftUtils.hideInput((EditText) v);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
    }


}
