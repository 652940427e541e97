/*
 * Builds a centered confirm/cancel popup with an image, an optional title and a message,
 * configured by chained setters and then shown with show(). The first show() creates one
 * BasePopWindow subclass whose hooks look up the views, wire the two buttons and fill in the image
 * and text, and later calls only re-show that cached window. The confirm button records a normal
 * close before dismissing, and the dismiss hook hands that flag to the listener, so a caller can
 * tell a confirm from other ways of closing.
 */
package cn.sytevan.uapp.view.popwindow;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.common.CommonConfig;

import com.module.base.util.NoDoubleClickListener;

/**
 * jg提示框
 */
public class JgDialog {

    private TextView tv_cancle;
    private TextView tv_confirm;
    private TextView tv_msg;
    private TextView tv_title;
    private ImageView iv_img;
    /**
     * Null until the first show(); once set, later show() calls skip building and just re-center
     * this window.
     */
    public BasePopWindow basePopWindow;
    private String tips = "";
    private String title = "小提示";
    private boolean showTitle = true;
    private boolean outSideClose = true;
    OnClickListener onClickListener;
    /**
     * Set true only by the confirm button, before it dismisses, and passed to
     * OnClickListener.onDismiss by the dismiss hook.
     */
    private boolean is_normal = false;
    /**
     * Default image, replaced through img_id() and applied to iv_img in the data hook.
     */
    private int img_id = R.mipmap.jg_tips;

    public JgDialog() {
    }

    public JgDialog img_id(int id) {
        this.img_id = id;
        return this;
    }

    public JgDialog tips(String tips) {
        this.tips = CommonConfig.wrap(tips);
        return this;
    }

    /**
     * Read only when the window is first built, at setOutSideClose, so it must be set before the
     * first show().
     */
    public JgDialog autoClose(boolean outSideClose) {
        this.outSideClose = outSideClose;
        return this;
    }

    public JgDialog title(String title) {
        this.title = CommonConfig.wrap(title);
        return this;
    }

    public JgDialog showTitle() {
        showTitle = true;
        return this;
    }

    public void show(final Activity activity, View view) {

        if (basePopWindow == null) {
            // Everything inside this block runs once per instance; the setters' values are bound
            // to the window here.
            basePopWindow = new BasePopWindow(activity, R.layout.jg_dialog, view) {

                @Override
                protected void initView(View contentView) {
                    iv_img = contentView.findViewById(R.id.iv_img);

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
                            // Set before dismiss() so that the dismiss hook, reached through
                            // dismissing, reports a normal close.
                            is_normal = true;
                            basePopWindow.dismiss();
                            if (onClickListener != null)
                                onClickListener.onClick();
                        }
                    });
                    tv_cancle.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Cancel dismisses without setting is_normal and without calling
                            // onClick, so only the dismiss callback fires.
                            basePopWindow.dismiss();
                        }
                    });
                }

                @Override
                protected void initData(PopupWindow pop) {
                    iv_img.setImageResource(img_id);
                    // The title is hidden unless showTitle is true, which it is by default here.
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

    public JgDialog listener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }
}
