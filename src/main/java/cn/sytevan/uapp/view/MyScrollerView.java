/*
 * A ScrollView that forwards each scroll position change to one optional listener, after the base
 * class has handled it.
 */
package cn.sytevan.uapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollerView extends ScrollView {

    OnScrollChangeListener onScrollChangeListener;

    public MyScrollerView(Context context) {
        super(context);
    }

    public MyScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // l and t are the new horizontal and vertical offsets, and oldl and oldt the previous
        // ones; after scrolling down 40 pixels from 80, t is 120 and oldt is 80.
        if (onScrollChangeListener!=null)
            onScrollChangeListener.onScrollChanged(l,t,oldl,oldt);
    }


    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    public interface OnScrollChangeListener {
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }


}
