/*
 * Shows a centered popup with a box label and a password split across four single-character views,
 * filled from the OrderPwdBean set with data(). The popup is built on the first show call and
 * reused afterwards. Its content is reread from the bean on every show, so calling data() again
 * before show updates it. The close icon and the confirm button both only dismiss it.
 */
package cn.sytevan.uapp.view.popwindow;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.OrderPwdBean;

import com.module.base.util.NoDoubleClickListener;

/**
 * Description:密码弹窗
 */
public class BookPwdPop {

    private TextView tv_confirms;
    private TextView tv_box;
    private TextView tv_pwd1;
    private TextView tv_pwd2;
    private TextView tv_pwd3;
    private TextView tv_pwd4;
    private ImageView iv_close;
    private BasePopWindow basePopWindow;
    OrderPwdBean orderPwdBean;
    public BookPwdPop() {
    }

    /**
     * data() must be called before the first show, because initData dereferences the bean.
     */
    public BookPwdPop data(OrderPwdBean orderPwdBean){
        this.orderPwdBean = orderPwdBean;
        return this;
    }

    /**
     * The activity and anchor are used only on the first call; later calls reuse the popup built
     * then.
     */
    public void show(Activity activity, View view) {
        if (basePopWindow == null) {
            basePopWindow = new BasePopWindow(activity, R.layout.pop_get_pwd, view) {
                @Override
                protected void initView(View view) {
                    tv_box = view.findViewById(R.id.tv_box);
                    tv_pwd1 = view.findViewById(R.id.tv_pwd1);
                    tv_pwd2 = view.findViewById(R.id.tv_pwd2);
                    tv_pwd3 = view.findViewById(R.id.tv_pwd3);
                    tv_pwd4 = view.findViewById(R.id.tv_pwd4);
                    iv_close = view.findViewById(R.id.iv_close);
                    tv_confirms = view.findViewById(R.id.tv_confirms);
                }

                @Override
                protected void initEvent(PopupWindow window) {
                    iv_close.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            basePopWindow.dismiss();
                        }
                    });

                    tv_confirms.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            basePopWindow.dismiss();
                        }
                    });
                }

                @Override
                protected void initData(PopupWindow window) {
                    tv_box.setText(orderPwdBean.getBox());
                    // The loop walks the password by index and writes character i into the i-th
                    // view. For "4821" the views get "4", "8", "2" and "1". For "48" only the
                    // first two views are written and the rest keep their earlier text. Characters
                    // after the fourth match no case and are dropped.
                    for (int i = 0; i < orderPwdBean.getPwd().length(); i++) {
                        switch (i) {
                            case 0:
                                tv_pwd1.setText(orderPwdBean.getPwd().charAt(i) + "");
                                break;
                            case 1:
                                tv_pwd2.setText(orderPwdBean.getPwd().charAt(i) + "");
                                break;
                            case 2:
                                tv_pwd3.setText(orderPwdBean.getPwd().charAt(i) + "");
                                break;
                            case 3:
                                tv_pwd4.setText(orderPwdBean.getPwd().charAt(i) + "");
                                break;
                        }
                    }
                }

                @Override
                protected void onDismisss(PopupWindow window) {
                }
            };

            basePopWindow.initPop();
        }

        basePopWindow.showCenter();
    }
}
