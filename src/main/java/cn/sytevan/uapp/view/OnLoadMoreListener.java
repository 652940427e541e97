/*
 * Detects a horizontal scroll that comes to rest with the last item fully visible, and then calls
 * onLoadMore. Every scroll state change calls reset first, so subclasses can clear any earlier
 * result before the new check.
 */
package cn.sytevan.uapp.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义滚动监听
 */
public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {

    /**
     * 标记是否滑动到最后一条
     */
    boolean isSlidingToLast = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        reset();

        // The cast requires a LinearLayoutManager; any other layout manager throws
        // ClassCastException here.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // 当不滑动时
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //获取最后一个完全显示的ItemPosition
            int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
            // With 20 items, the last fully visible position must be 19, and the most recent
            // onScrolled must have had dx above 0.
            int totalItemCount = manager.getItemCount();

            // 判断是否滚动到底部，并且是向右滚动
            if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                //加载更多功能的代码
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Only dx is checked, so vertical scrolling never sets the flag.
        if (dx > 0) {
            // 大于0表示，正在向右滚动
            isSlidingToLast = true;
        } else {
            // 小于等于0 表示停止或向左滚动
            isSlidingToLast = false;
        }

    }

    public abstract void onLoadMore();

    public abstract void reset();
}
