/*
 * Shows a centered message dialog with an optional title and with confirm and cancel buttons,
 * configured by chained setters before show. The dialog is built on the first show. Title
 * visibility and message are reapplied on each show, but autoClose is read only when the dialog is
 * built. Confirm reports onClick to a set listener, and each dismissal, whatever its cause,
 * reports onDismiss to that listener with a flag telling whether confirm was pressed.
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
 * Description:弹窗
 */
public class CommonDialog {

    OnClickListener onClickListener;
    private TextView tv_msg;
    private TextView tv_cancle;
    private TextView tv_confirm;
    private TextView tv_title;
    public BasePopWindow basePopWindow;
    private String tips = "";
    private String title = "提示";
    private boolean showTitle = false;
    private boolean outSideClose = true;

    /**
     * The confirm button sets this to true before it dismisses, so onDismiss can tell a confirm
     * apart from cancel, an outside touch or back.
     */
    private boolean is_normal = false;

    public CommonDialog tips(String tips) {
        // Both the message and the title go through CommonConfig.wrap before they are stored, and
        // the title is shown only after showTitle() is called.
        this.tips = CommonConfig.wrap(tips);
        return this;
    }

    /**
     * autoClose takes effect only before the first show, because setOutSideClose is applied once
     * when the popup is built. A value of false also makes the popup non-focusable, so the
     * activity must consult onBack.
     */
    public CommonDialog autoClose(boolean autoClose) {
        this.outSideClose = autoClose;
        return this;
    }

    public CommonDialog title(String title) {
        this.title = CommonConfig.wrap(title);
        return this;
    }

    public CommonDialog showTitle() {
        this.showTitle = true;
        return this;
    }

    public void show(Activity activity, View view) {
        if (basePopWindow == null) {
            basePopWindow = new BasePopWindow(activity, R.layout.common_dialog, view) {
                @Override
                protected void initView(View view) {
                    tv_msg = view.findViewById(R.id.tv_msg);
                    tv_cancle = view.findViewById(R.id.tv_cancle);
                    tv_confirm = view.findViewById(R.id.tv_confirm);
                    tv_title = view.findViewById(R.id.tv_title);
                }

                @Override
                protected void initEvent(PopupWindow window) {
                    tv_confirm.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            is_normal = true;
                            basePopWindow.dismiss();
                            if (onClickListener != null) {
                                onClickListener.onClick();
                            }
                        }
                    });

                    tv_cancle.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            basePopWindow.dismiss();
                        }
                    });
                }

                @Override
                protected void initData(PopupWindow window) {
                    // The title stays hidden, as GONE and taking no space, unless showTitle() was
                    // called.
                    if (showTitle) {
                        tv_title.setText(title);
                        tv_title.setVisibility(View.VISIBLE);
                    } else {
                        tv_title.setVisibility(View.GONE);
                    }
                    tv_msg.setText(tips);
                }

                @Override
                protected void onDismisss(PopupWindow window) {
                    if (onClickListener != null) {
                        onClickListener.onDismiss(is_normal);
                    }

                }
            };
            // This call must come before initPop, which reads the flag when it sets focus and
            // outside touches.
            basePopWindow.setOutSideClose(outSideClose);
            basePopWindow.initPop();
        }

        basePopWindow.showCenter();
    }

    public CommonDialog listener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    /**
     * OnClickListener is a class with empty methods rather than an interface, so callers override
     * only the callbacks they need.
     */
    public static class OnClickListener{
        public void onClick() {

        }

        public void onDismiss(boolean isClick) {
        }
    }
}
