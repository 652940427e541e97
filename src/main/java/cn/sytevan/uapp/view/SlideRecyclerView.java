/*
 * A RecyclerView that holds is_last true once a rightward scroll settles on the last item, and
 * false after any other scroll state change.
 */
package cn.sytevan.uapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class SlideRecyclerView extends RecyclerView {

    private boolean is_last = false;

    public SlideRecyclerView(Context context) {
        super(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 记录是否已滑动到最后一条
        setOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                is_last = true;
            }

            @Override
            public void reset() {
                is_last = false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }


}
