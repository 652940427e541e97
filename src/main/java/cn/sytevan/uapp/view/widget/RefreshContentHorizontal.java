/*
 * Scrolls the content sideways, in step with SmartRefreshLayout's spinner animation, once a
 * refresh or load finishes.
 */
package cn.sytevan.uapp.view.widget;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.AbsListView;

import com.scwang.smartrefresh.layout.impl.RefreshContentWrapper;
import com.scwang.smartrefresh.layout.util.SmartUtil;

public class RefreshContentHorizontal extends RefreshContentWrapper {


    RefreshContentHorizontal(View scrollableView) {
        super(scrollableView);
    }

    @Override
    public ValueAnimator.AnimatorUpdateListener scrollContentWhenFinished(int spinner) {
        // Returns itself as the animation listener only if the content can still move that way: a
        // negative spinner needs canScrollRight, a positive one needs canScrollLeft; otherwise
        // null.
        if (mScrollableView != null && spinner != 0
                && (spinner < 0 && ScrollBoundaryHorizontal.canScrollRight(mScrollableView)
                || (spinner > 0 && ScrollBoundaryHorizontal.canScrollLeft(mScrollableView)))) {
            mLastSpinner = spinner;
            return this;
        }
        return null;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Scrolls by the change since the last frame: with last 30 and value 20, scrollBy(-10, 0).
        // Failures are ignored, but mLastSpinner still advances.
        int value = (int) animation.getAnimatedValue();
        try {
            if(mScrollableView instanceof AbsListView) {
                SmartUtil.scrollListBy((AbsListView) mScrollableView, value - mLastSpinner);
            } else {
                mScrollableView.scrollBy(value - mLastSpinner, 0);
            }
        } catch (Throwable ignored) {
        }
        mLastSpinner = value;
    }
}
