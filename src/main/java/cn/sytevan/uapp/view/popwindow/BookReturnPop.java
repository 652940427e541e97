/*
 * Shows a centered popup where the user enters a box number and confirms it, and the trimmed text
 * goes to the listener set with listener(). The popup is created on the first show and reused
 * afterwards. initData does nothing, so text typed earlier stays in the field on later shows.
 */
package cn.sytevan.uapp.view.popwindow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sytevan.uapp.R;

import com.module.base.util.NoDoubleClickListener;
import com.module.base.util.Toasts;

/**
 * Description:归还弹窗
 */
public class BookReturnPop {

    TextView tv_ret_confirm;
    EditText ed_return_box;
    ImageView iv_ret_close;
    private BasePopWindow basePopWindow;
    OnClickListener onClickListener;
    public BookReturnPop() {
    }

    public BookReturnPop listener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
        return this;
    }

    public void show(Activity activity, View view) {
        // The popup is built once, and the activity captured here is also the one used for the
        // toast.
        if (basePopWindow == null) {
            basePopWindow = new BasePopWindow(activity, R.layout.pop_book_return, view) {
                @Override
                protected void initView(View view) {
                    ed_return_box = view.findViewById(R.id.ed_return_box);
                    tv_ret_confirm = view.findViewById(R.id.tv_ret_confirm);
                    iv_ret_close = view.findViewById(R.id.iv_ret_close);
                }

                @Override
                protected void initEvent(PopupWindow window) {
                    tv_ret_confirm.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // The input is trimmed, so "  A12 " is delivered as "A12" and input
                            // made only of whitespace counts as empty.
                            String box = ed_return_box.getText().toString().trim();
                            // Empty input keeps the popup open and shows a toast; otherwise the
                            // popup closes first and then the box number is reported.
                            if (TextUtils.isEmpty(box)) {
                                Toasts.show(activity, "请填写箱号");
                            } else {
                                basePopWindow.dismiss();
                                if (onClickListener != null) {
                                    onClickListener.onClick(box);
                                }
                            }
                        }
                    });

                    iv_ret_close.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            basePopWindow.dismiss();
                        }
                    });
                }

                @Override
                protected void initData(PopupWindow window) {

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
     * Receives the trimmed, non-empty box number entered when confirm is pressed.
     */
    public interface OnClickListener {
        void onClick(String box);
    }
}
