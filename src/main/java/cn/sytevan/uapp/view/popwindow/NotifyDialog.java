/*
 * Shows a centered message popup with a single acknowledge button that only dismisses it. The
 * message is set through tips() and written into the content view by the window's data hook.
 * show() builds the BasePopWindow on first use and later calls just re-center that cached window.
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
 * 消息对话框
 */
public class NotifyDialog {

    private TextView tv_cancle;
    private TextView tv_content;
    public BasePopWindow basePopWindow;
    private String tips = "";
    OnClickListener onClickListener;

    public NotifyDialog() {

    }

    public NotifyDialog tips(String tips) {
        // The text is passed through CommonConfig.wrap before being stored.
        this.tips = CommonConfig.wrap(tips);
        return this;
    }

    public void show(final Activity activity, View view) {

        // Window construction and view binding happen once per instance.
        if (basePopWindow == null) {
            basePopWindow = new BasePopWindow(activity, R.layout.pop_notify_dialog, view) {

                @Override
                protected void initView(View contentView) {
                    // The tv_i_know view from the layout is what tv_cancle holds here.
                    tv_cancle = contentView.findViewById(R.id.tv_i_know);
                    tv_content = contentView.findViewById(R.id.tv_content);
                }

                @Override
                protected void initEvent(PopupWindow pop) {
                    tv_cancle.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Acknowledging only dismisses the window; no listener method is
                            // called.
                            basePopWindow.dismiss();
                        }
                    });
                }

                @Override
                protected void initData(PopupWindow pop) {
                    tv_content.setText(tips);
                }

                @Override
                protected void onDismisss(PopupWindow pop) {

                }
            };
            basePopWindow.initPop();
        }
        basePopWindow.showCenter();
    }

    public NotifyDialog listener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public static class OnClickListener {
        public void onClick() {

        }
    }
}
