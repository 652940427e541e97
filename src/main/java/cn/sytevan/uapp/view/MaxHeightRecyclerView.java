/*
 * Caps a RecyclerView's height at a maxHeight attribute read from XML, while still letting it
 * measure shorter when its content needs less room.
 */
package cn.sytevan.uapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.R;

public class MaxHeightRecyclerView extends RecyclerView {

    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int dfStyle) {
        super(context, attrs, dfStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray ar = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // The field is still 0 here, so a missing attribute leaves it 0; getLayoutDimension can
        // also return the negative match_parent or wrap_content constants.
        mMaxHeight = ar.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, mMaxHeight);
        ar.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Only a positive cap replaces the parent's height spec: with a 300px cap, an EXACTLY 800
        // spec becomes AT_MOST 300.
        if(mMaxHeight > 0)
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }
}
