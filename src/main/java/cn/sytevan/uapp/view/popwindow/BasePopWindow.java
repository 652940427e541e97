/*
 * Wraps an Android PopupWindow whose content is inflated from a layout, and leaves subclasses four
 * hooks. initView runs from the constructor on the inflated view, initEvent runs once inside
 * initPop, initData runs on every show call, and onDismisss runs after the window closes. Callers
 * must call initPop after construction and before any show method, because the show methods use
 * the window it builds. While the popup is shown, the owning activity's window is dimmed to half
 * alpha unless setAlpha(false) was called, and the dismiss listener restores full alpha.
 */
package cn.sytevan.uapp.view.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.sytevan.uapp.R;

/**
 * 弹窗基类
 */

public abstract class BasePopWindow {

    /**
     * full and outSideClose are read only in initPop, so their setters take effect only when
     * called before it, while alpha is read on each show call.
     */
    private boolean full=false;
    private boolean outSideClose=true;
    private boolean alpha=true;

    public void setOutSideClose(boolean outSideClose) {
        this.outSideClose = outSideClose;
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    PopupWindow popupWindow;
    View view;
    View popView;
    Activity activity;

    protected abstract void initData(PopupWindow window);

    protected abstract void initView(View view);

    protected abstract void initEvent(PopupWindow window);

    protected abstract void onDismisss(PopupWindow window);

    /**
     * The layout is inflated and initView is called right here, so initView runs before any
     * subclass field initializers or constructor body.
     */
    public BasePopWindow(Activity activity, int layoutId, View view) {
        this.activity = activity;
        this.view = view;
        setView(layoutId);
    }

    private void setView(int layoutId) {
        // Inflating with a null parent means the root's layout attributes are not resolved against
        // a parent, and the PopupWindow's own size settings apply instead.
        popView = LayoutInflater.from(activity).inflate(layoutId, null);
        initView(popView);
    }

    public void setAlpha(boolean alpha) {
        this.alpha = alpha;
    }

    public void initPop() {
        // The window takes the full width and its content's height, and the gravity passed by each
        // show method decides where this strip appears.
        popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT
                ,LinearLayout.LayoutParams.WRAP_CONTENT);
        initEvent(popupWindow);
        ColorDrawable dw = new ColorDrawable(activity.getResources().getColor(R.color.white));
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // With outSideClose false the window is neither focusable nor closed by outside touches,
        // so the back key reaches the activity, which can ask onBack whether to consume it.
        popupWindow.setFocusable(outSideClose);
        popupWindow.setOutsideTouchable(outSideClose);
        popupWindow.setClippingEnabled(full);
        /**
         * dissmiss()执行时 通知监听器
         */
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                // This undoes the dimming applied by the show methods, whether the window closed
                // through dismiss(), an outside touch or the back key.
                setBackgroundAlpha(1f);
                onDismisss(popupWindow);
            }
        });
        //设置动画
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void showTop() {
        // initData runs even when the window is already showing, so calling a show method again
        // refreshes the contents without reopening the window or dimming it twice.
        initData(popupWindow);
        if (!popupWindow.isShowing()) {
            if(alpha){
                setBackgroundAlpha(0.5f);
            }
            popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
        }
    }

    public void showBottom() {
        initData(popupWindow);
        if (!popupWindow.isShowing()) {
            if(alpha){
                setBackgroundAlpha(0.5f);
            }
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void showCenter() {
        initData(popupWindow);
        if (!popupWindow.isShowing()) {
            if(alpha) {
                setBackgroundAlpha(0.5f);
            }
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    public void show() {
        showCenter();
    }

    public void showAsDropDown() {
        initData(popupWindow);
        if (!popupWindow.isShowing()) {
            if(alpha){
                setBackgroundAlpha(0.5f);
            }
            // This anchors the window below the view given to the constructor, instead of placing
            // it by gravity in the whole window.
            popupWindow.showAsDropDown(view);
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 设置透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // An alpha of exactly 1f clears FLAG_DIM_BEHIND and any other value sets it; the
        // comparison is exact, so 0.99f keeps the flag on.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Returns true only while the window is showing with outside closing turned off, which lets
     * the activity swallow the back press. With outSideClose true it always returns false, and the
     * focusable popup handles back itself.
     */
    public boolean onBack() {
        if(!outSideClose) {
            if (popupWindow != null && popupWindow.isShowing()) {
                return true;
            }
        }
        return false;
    }
}
