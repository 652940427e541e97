/*
 * Inflates a layout into a PopupWindow and shows it anchored to a given view while dimming the
 * host activity's window. The constructor inflates the layout and hands it to initView. initPop
 * must then run once to create the window and call initEvent and initData, because every show
 * method reads popupWindow. Each show method dims the activity to half opacity when alpha is set,
 * and the dismiss listener restores full opacity before handing control to onDismisss.
 */
package com.jph.takephoto.uitl;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.jph.takephoto.R;

public abstract class BasePop {


     /**
      * Created by initPop and null until then.
      */
     PopupWindow popupWindow;
     Activity activity;
     /**
      * Anchor that every show method positions the popup against.
      */
     View view;
     View popView;
    /**
     * Read only in initPop by setClippingEnabled, so it must be set before initPop to take effect.
     */
    private boolean full = false;
    /**
     * Read at each show, so it can be changed between shows; when false the activity is not
     * dimmed.
     */
    private boolean alpha = true;

    public void setFull(boolean full){
        this.full = full;
    }

    public BasePop(Activity context, int layoutId, View view){
        this.activity = context;
        this.view = view;
        setView(layoutId);
    }

    private void setView(int layoutId){
        popView = LayoutInflater.from(activity).inflate(layoutId,null);
        // initView runs inside the BasePop constructor, before a subclass's own field initializers
        // run, so a subclass cannot rely on its fields there.
        initView(popView);
    }

    protected abstract void initView(View view);
    protected abstract void initData(PopupWindow popWin);
    protected abstract void initEvent(PopupWindow popWin);
    protected abstract void onDismisss(PopupWindow popWin);

    public void setAlpha(boolean alpha) {
        this.alpha = alpha;
    }

    public void initPop(){
        // Full screen width, with height following the inflated content.
        popupWindow = new PopupWindow(popView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // initEvent runs before initData, and both run before the focus, clipping and dismiss
        // listener are set on the window.
        initEvent(popupWindow);
        initData(popupWindow);
        ColorDrawable dw = new ColorDrawable(activity.getResources().getColor(R.color.white));
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(full);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Passing exactly 1.0 also clears the dim flag, which undoes what the show methods
                // applied.
                setBackgroundAlpha(1.0f);
                onDismisss(popupWindow);
            }
        });
    }

    public void showTop() {
        // Skipped while already visible, so repeated calls neither dim again nor re-show.
        if (!popupWindow.isShowing()) {
            if(alpha)
            setBackgroundAlpha(0.5f);
            popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
        }
    }

    public void showBottom() {
        if (!popupWindow.isShowing()) {
            if(alpha)
            setBackgroundAlpha(0.5f);
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    public void showCenter(){
        if (!popupWindow.isShowing()) {
            if(alpha)
            setBackgroundAlpha(0.5f);
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    public void show(){
        showCenter();
    }

    public void showAsDropDown(){
        if (!popupWindow.isShowing()) {
            if(alpha)
            setBackgroundAlpha(0.5f);
            // Places the popup below the anchor view instead of against an edge of the window.
            popupWindow.showAsDropDown(view);
        }
    }


    /**
     * 设置背景透明度
     *
     * @param bgAlpha 透明度比例
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the activity window's own alpha. Exactly 1 clears FLAG_DIM_BEHIND and any other
        // value sets it, so 0.5 from a show method dims and 1.0 from the dismiss listener undims.
        // setAttributes is what applies the change.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1f) {
            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }


}
