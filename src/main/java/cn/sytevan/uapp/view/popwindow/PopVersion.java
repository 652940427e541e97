/*
 * Builds a centered update prompt with an optional title, a message, and confirm and cancel
 * buttons, configured by chained setters before show(). The first show() creates a BasePopWindow
 * whose hooks bind the views, wire the buttons and fill the text; the outside-close setting is
 * applied only then, and later calls re-show the cached window. Each show() clears is_normal,
 * confirm sets it before dismissing, the dismiss hook passes it to the listener's onDismiss, and
 * confirm also calls onClick after dismissing.
 */
package cn.sytevan.uapp.view.popwindow;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.common.CommonConfig;

import com.module.base.util.NoDoubleClickListener;

/**
 * 版本更新提示
 */

public class PopVersion {

    private TextView tv_cancle;
    private TextView tv_confirm;
    private TextView tv_msg;
    private TextView tv_title;
    public BasePopWindow basePopWindow;
    private String tips = "";
    private String title = "提示";
    /**
     * The title is hidden by default; showTitle() turns it on, and there is no setter here to turn
     * it off again.
     */
    private boolean showTitle = false;
    /**
     * Read only when the window is first built, at setOutSideClose, so it must be set before the
     * first show().
     */
    private boolean outSideClose = true;
    OnClickListener onClickListener;
    /**
     * Cleared on each show and set only by the confirm button, so onDismiss can tell a confirm
     * from a cancel or outside tap.
     */
    private boolean is_normal = false;

    public PopVersion() {
    }

    public PopVersion tips(String tips) {
        this.tips = CommonConfig.wrap(tips);
        return this;
    }

    public PopVersion autoClose(boolean outSideClose) {
        this.outSideClose = outSideClose;
        return this;
    }

    public PopVersion title(String title) {
        this.title = CommonConfig.wrap(title);
        return this;
    }

    public PopVersion showTitle() {
        showTitle = true;
        return this;
    }

    public void show(final Activity activity, View view) {
        // Cleared on every show so a confirm from an earlier showing does not mark the next cancel
        // or outside tap as normal.
        is_normal = false;
        if (basePopWindow == null) {
            basePopWindow = new BasePopWindow(activity, R.layout.pop_version, view) {

                @Override
                protected void initView(View contentView) {
                    tv_msg = contentView.findViewById(R.id.tv_msg);
                    tv_cancle = contentView.findViewById(R.id.tv_cancle);
                    tv_confirm = contentView.findViewById(R.id.tv_confirm);
                    tv_title = contentView.findViewById(R.id.tv_title);
                }

                @Override
                protected void initEvent(PopupWindow pop) {

                    tv_confirm.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Must be set before dismiss() because dismissing is what leads to the
                            // dismiss hook that reads it.
                            is_normal = true;
                            basePopWindow.dismiss();
                            if (onClickListener != null)
                                onClickListener.onClick();
                        }
                    });
                    tv_cancle.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Cancel leaves is_normal false and skips onClick, so the listener
                            // only sees onDismiss(false).
                            basePopWindow.dismiss();
                        }
                    });
                }

                @Override
                protected void initData(PopupWindow pop) {
                    // With the title hidden, only the message text is shown.
                    if (showTitle) {
                        tv_title.setText(title);
                        tv_title.setVisibility(View.VISIBLE);
                    } else {
                        tv_title.setVisibility(View.GONE);
                    }
                    tv_msg.setText(tips);
                }

                @Override
                protected void onDismisss(PopupWindow pop) {
                    // Runs for every close path and reports whether the confirm button caused it.
                    if (onClickListener != null)
                        onClickListener.onDismiss(is_normal);
                }
            };
            // Applied before initPop so the outside-close choice is in place when the window is
            // set up.
            basePopWindow.setOutSideClose(outSideClose);
            basePopWindow.initPop();
        }
        basePopWindow.showCenter();

    }

    /**
     * A class with empty methods rather than an interface, so callers override only the callbacks
     * they need.
     */
    public static class OnClickListener {
        public void onClick() {

        }

        public void onDismiss(boolean is_normal) {

        }
    }

    public PopVersion listener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }
}
