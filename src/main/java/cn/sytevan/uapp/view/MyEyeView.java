/*
 * Toggles a password visibility icon on each click and reports the new shown state to an optional
 * listener. It inflates no layout of its own. The image is looked up among its own children once
 * the enclosing layout finishes inflating, so that layout must place an ImageView with id myeyeimg
 * inside this view.
 */
package cn.sytevan.uapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sytevan.uapp.R;

import com.module.base.util.QTLog;

public class MyEyeView extends LinearLayout implements View.OnClickListener {

    ImageView myeyeimg;
    /**
     * Starts false, meaning hidden. setIsshow changes the icon but, unlike a click, does not call
     * the listener.
     */
    private boolean isshow = false;

    private OnStateChangeListener listener;

    public MyEyeView(Context context) {
        super(context);
    }

    public MyEyeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    public void initView() {
        myeyeimg = findViewById(R.id.myeyeimg);
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (isshow) {
            isshow = false;
        } else {
            isshow = true;
        }
        change();
        if (listener != null) {
            listener.onChange(isshow);
        }
    }

    private void change() {
        if (isshow) {
            myeyeimg.setImageResource(R.mipmap.pwd_show);
        } else {
            myeyeimg.setImageResource(R.mipmap.pwd_hide);
        }
        // Logs the new state as a string after each icon change.
        QTLog.e(isshow + "");
    }

    public boolean isIsshow() {
        return isshow;
    }

    public void setIsshow(boolean isshow) {
        this.isshow = isshow;
        change();
    }

    public void setListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public interface OnStateChangeListener {
        void onChange(boolean isshow);
    }

}
