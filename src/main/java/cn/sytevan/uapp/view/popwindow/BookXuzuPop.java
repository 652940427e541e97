/*
 * Shows a centered confirmation popup with a tips text and a confirm button whose label can be
 * changed, and calls the listener after the confirm button closes it. The popup is built on the
 * first show and reused afterwards. Tips and label are reapplied in initData on every show, so
 * builder calls made between shows take effect the next time it opens.
 */
package cn.sytevan.uapp.view.popwindow;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sytevan.uapp.R;

import com.module.base.util.NoDoubleClickListener;

/**
 * Description:续租弹窗
 */
public class BookXuzuPop {

    TextView tv_xuzu_confirm;
    TextView tv_xuzu_tips;
    ImageView iv_xuzu_close;
    private BasePopWindow basePopWindow;
    OnClickListener onClickListener;
    /**
     * This default label is used until btn_text is called, and tips defaults to empty text.
     */
    private String btn_text = "确认申请归还";
    private String tips = "";
    public BookXuzuPop() {
    }

    public BookXuzuPop tips(String tips){
        this.tips = tips;
        return this;
    }


    public BookXuzuPop btn_text(String btn_text){
        this.btn_text = btn_text;
        return this;
    }

    public BookXuzuPop listener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
        return this;
    }

    public void show(Activity activity, View view) {
        if (basePopWindow == null) {
            basePopWindow = new BasePopWindow(activity, R.layout.pop_book_xuzu, view) {
                @Override
                protected void initView(View view) {
                    tv_xuzu_confirm = view.findViewById(R.id.tv_xuzu_confirm);
                    tv_xuzu_tips = view.findViewById(R.id.tv_xuzu_tips);
                    iv_xuzu_close = view.findViewById(R.id.iv_xuzu_close);
                }

                @Override
                protected void initEvent(PopupWindow window) {
                    // The popup is closed before the listener is notified; with no listener set,
                    // pressing confirm only closes it.
                    tv_xuzu_confirm.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                                basePopWindow.dismiss();
                                if (onClickListener != null) {
                                    onClickListener.onClick();
                                }
                        }
                    });

                    // The close icon dismisses the popup without notifying the listener.
                    iv_xuzu_close.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            basePopWindow.dismiss();
                        }
                    });
                }

                @Override
                protected void initData(PopupWindow window) {
                    tv_xuzu_tips.setText(tips);
                    tv_xuzu_confirm.setText(btn_text);
                }

                @Override
                protected void onDismisss(PopupWindow window) {

                }
            };

            basePopWindow.initPop();
        }

        basePopWindow.showCenter();
    }

    /**
     * onClick is called with no arguments when confirm is pressed; no callback exists for closing
     * through the icon or an outside touch.
     */
    public interface OnClickListener{
        void onClick();
    }
}
