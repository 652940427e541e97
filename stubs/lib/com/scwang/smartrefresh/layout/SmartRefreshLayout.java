// Stand-in for SmartRefreshLayout 1.x: only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static DefaultRefreshInitializer sInitializer;
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private View header;
    private View footer;
    private OnRefreshLoadMoreListener listener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean loading;
    private boolean noMoreData;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (sHeaderCreator != null) {
            header = (View) sHeaderCreator.createRefreshHeader(context, this);
        }
        if (sFooterCreator != null) {
            footer = (View) sFooterCreator.createRefreshFooter(context, this);
        }
        if (sInitializer != null) {
            sInitializer.initialize(context, this);
        }
    }

    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer initializer) {
        sInitializer = initializer;
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View scrollable = findScrollable(this);
        if (scrollable != null) {
            scrollable.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                if (y != oldY && enableLoadMore && !loading && !noMoreData && listener != null
                        && !v.canScrollVertically(1)) {
                    loading = true;
                    show(footer, true);
                    handler.post(() -> listener.onLoadMore(this));
                }
            });
        }
        if (header != null) {
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
            header.setVisibility(GONE);
        }
        if (footer != null) {
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            footer.setVisibility(GONE);
        }
    }

    private static View findScrollable(View view) {
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void setEnableHeaderTranslationContent(boolean enabled) {
        // the header always overlays the content here
    }

    /**
     * Only the first color is used, as the header background, and the footer is left alone;
     * SmartRefreshLayout passes the colors to both header and footer.
     */
    @Override
    public void setPrimaryColorsId(int... colorIds) {
        if (header != null && colorIds.length > 0) {
            header.setBackgroundColor(getContext().getColor(colorIds[0]));
        }
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Only gates autoRefresh here, since there is no pull gesture; in SmartRefreshLayout it also
     * stops pulling down to refresh.
     */
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        // load more starts only when the content is scrolled to its end
    }

    public void setEnableOverScrollDrag(boolean enabled) {
        // there is no drag in this stand-in
    }

    public void autoRefresh() {
        if (!enableRefresh) {
            return;
        }
        show(header, true);
        handler.post(() -> {
            if (listener != null) {
                listener.onRefresh(this);
            }
        });
    }

    /**
     * Hides the header at once, with none of SmartRefreshLayout's closing animation.
     */
    public void finishRefresh() {
        show(header, false);
    }

    public void finishLoadMore() {
        loading = false;
        show(footer, false);
    }

    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        noMoreData = true;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    public void resetNoMoreData() {
        noMoreData = false;
    }
}
