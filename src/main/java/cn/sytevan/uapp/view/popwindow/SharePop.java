/*
 * Shows a bottom popup with two option views and a cancel text, building a new BasePopWindow on
 * every show() call. initView stores the three views in fields, initEvent makes each of them
 * dismiss the window, and initData does nothing. The chained setters store a title, content, url
 * and bitmap and return this, so they can be called in sequence before show().
 */
package cn.sytevan.uapp.view.popwindow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sytevan.uapp.R;

import com.module.base.util.NoDoubleClickListener;

public class SharePop {

    LinearLayout ll_wx = null;
    LinearLayout ll_wxp = null;
    TextView tv_cancle;

    private String title;
    private String content;
    private String url;
    private Bitmap bitmap;


    public SharePop title(String title) {
        this.title = title;
        return this;
    }

    public SharePop content(String content) {
        this.content = content;
        return this;
    }


    public SharePop url(String url) {
        this.url = url;
        return this;
    }

    public SharePop bitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    /**
     * Each call makes a new window, so the view fields point to the views of the latest one;
     * initPop is called before showBottom.
     */
    public void show(Activity activity, View view) {
        BasePopWindow basePopWindow = new BasePopWindow(activity, R.layout.shareview, view) {
            @Override
            protected void onDismisss(PopupWindow popupWindow) {

            }

            @Override
            protected void initView(View view) {
                ll_wx = view.findViewById(R.id.ll_wx);
                ll_wxp = view.findViewById(R.id.ll_wxp);
                tv_cancle = view.findViewById(R.id.tv_cancle);
            }

            @Override
            protected void initEvent(PopupWindow pop) {
                ll_wx.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        pop.dismiss();
                    }
                });

                ll_wxp.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        pop.dismiss();
                    }
                });

                // Cancel uses a plain View.OnClickListener rather than NoDoubleClickListener; each
                // tap dismisses the window.
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pop.dismiss();
                    }
                });
            }

            @Override
            protected void initData(PopupWindow pop) {

            }
        };
        basePopWindow.initPop();
        basePopWindow.showBottom();
    }


}
