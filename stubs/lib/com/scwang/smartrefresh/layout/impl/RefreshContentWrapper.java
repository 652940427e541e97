// Stand-in for SmartRefreshLayout 1.x: only the members this app calls.
package com.scwang.smartrefresh.layout.impl;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.AbsListView;

import com.scwang.smartrefresh.layout.util.SmartUtil;

public class RefreshContentWrapper implements ValueAnimator.AnimatorUpdateListener {
    protected View mScrollableView;
    protected int mLastSpinner;

    public RefreshContentWrapper(View view) {
        mScrollableView = view;
    }

    public ValueAnimator.AnimatorUpdateListener scrollContentWhenFinished(int spinner) {
        if (mScrollableView != null && spinner != 0 && mScrollableView.canScrollVertically(spinner < 0 ? 1 : -1)) {
            mLastSpinner = spinner;
            return this;
        }
        return null;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        if (mScrollableView instanceof AbsListView) {
            SmartUtil.scrollListBy((AbsListView) mScrollableView, value - mLastSpinner);
        } else {
            mScrollableView.scrollBy(0, value - mLastSpinner);
        }
        mLastSpinner = value;
    }
}
