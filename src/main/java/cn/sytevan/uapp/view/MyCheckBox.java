/*
 * Shows a check mark image that toggles on each click and reports the new state to an optional
 * listener. The state starts checked. change swaps the image to match the state, and setChecked
 * updates both state and image without notifying the listener.
 */
package cn.sytevan.uapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sytevan.uapp.R;

public class MyCheckBox extends LinearLayout implements View.OnClickListener {

    private ImageView mycheckboxImg;
    private boolean isChecked = true;

    private OnStateChangeListener listener;

    public MyCheckBox(Context context) {
        this(context, null);
    }

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.mycheckbox, this, true);
        initView();
    }

    public void initView() {
        mycheckboxImg = findViewById(R.id.mycheckboxImg);
        // The click handler is installed only if the view is already clickable once the attributes
        // are read, for example through an XML clickable attribute.
        if (isClickable())
            this.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (isChecked) {
            isChecked = false;
        } else {
            isChecked = true;
        }
        change();
        // The listener is told after the image has been updated, and it receives the new state.
        if (listener != null) {
            listener.onChange(this.isChecked);
        }
    }

    private void change() {
        if (isChecked) {
            mycheckboxImg.setImageResource(R.mipmap.check_yes);
        } else {
            mycheckboxImg.setImageResource(R.mipmap.check_no);
        }
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
        change();
    }

    public void setListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public interface OnStateChangeListener {
        void onChange(boolean isChecked);
    }

}
