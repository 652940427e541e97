/*
 * Wraps a RecyclerView in a SmartRefreshLayout and adds an error panel with a retry button, plus a
 * no-data panel. Once setOnRefreshLoadLintener wires the refresh layout, a pull to refresh or a
 * retry press calls reset and then onRefresh, while a load-more gesture calls onLoadMore. The
 * caller ends each request with finishRefreshs or finishLoadMore, and calls showError or
 * showNoData to swap the list for a panel.
 */
package cn.sytevan.uapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.R;

import com.module.base.util.NoDoubleClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class MyRecycleView extends LinearLayout  {

    RecyclerView recyclerView;
    /**
     * Public, so callers can configure the refresh layout directly and bypass the guarded setters
     * below.
     */
    public SmartRefreshLayout freshlayout;

    private View error_net_ll;
    private View noda_ll;
    private TextView tv_no_data;
    private ImageView iv_no_data;

    /**
     * Kept in step with the text view by setNo_data_text.
     */
    private String no_data_text = "暂无数据";

    private OnRefreshLoadMoreLintenrer loadMoreLintenrer;
    private Button btn_error;
    private boolean autoRefresh = false;
    /**
     * While this is true, setEnableRefresh and setEnableLoadMores do nothing; disableAll and
     * setEnableOverScrollDrags ignore it.
     */
    private boolean always_not_use = false;

    public MyRecycleView(Context context) {
        super(context);
    }

    public MyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.myrecycleview, this, true);
        initView();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    private void initView() {
        recyclerView = findViewById(R.id.myrecycleviewid);
        freshlayout = findViewById(R.id.smartRefreshLayout);
        error_net_ll = findViewById(R.id.error_net_ll);
        noda_ll = findViewById(R.id.noda_ll);
        tv_no_data = findViewById(R.id.tv_no_data);
        iv_no_data = findViewById(R.id.iv_no_data);
        btn_error = findViewById(R.id.btn_error);

        initRefresh();
        initEvent();
    }

    private void initRefresh() {
        freshlayout.setEnableLoadMore(true);
        // Load more stays allowed even when the items do not fill the screen, so a short first
        // page can still trigger the next one.
        freshlayout.setEnableLoadMoreWhenContentNotFull(true);
    }

    public void disableAll() {
        freshlayout.setEnableLoadMore(false);
        freshlayout.setEnableRefresh(false);
    }

    private void initEvent() {
        btn_error.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                reset();
                if (loadMoreLintenrer!=null)
                    loadMoreLintenrer.onRefresh();
            }
        });
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;

        // The flag is cleared at once, so each call with true starts one automatic refresh and the
        // field never stays true.
        if (this.autoRefresh) {
            this.autoRefresh = false;
            freshlayout.autoRefresh();
        }

    }

    public void setOnRefreshLoadLintener(OnRefreshLoadMoreLintenrer loadMoreLintenrer) {
        this.loadMoreLintenrer = loadMoreLintenrer;
        // Inside this anonymous listener, loadMoreLintenrer is the parameter rather than the
        // field, so later calls to setLoadMoreLintenrer do not change what these callbacks invoke.
        freshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 处理刷新
                reset();
                if (loadMoreLintenrer != null)
                    loadMoreLintenrer.onRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (loadMoreLintenrer != null)
                    loadMoreLintenrer.onLoadMore();
            }
        });
    }

    /**
     * Changes only what the retry button calls, because the refresh layout's callbacks keep the
     * listener passed to setOnRefreshLoadLintener.
     */
    public void setLoadMoreLintenrer(OnRefreshLoadMoreLintenrer loadMoreLintenrer) {
        this.loadMoreLintenrer = loadMoreLintenrer;
    }

    public void finishLoadMore() {
        finishLoadMore(false);
    }

    /**
     * Passing true tells the refresh layout that no further pages exist; reset clears that state
     * again.
     */
    public void finishLoadMore(boolean noMoreData) {
        if (noMoreData) {
            freshlayout.finishLoadMoreWithNoMoreData();
        } else
            freshlayout.finishLoadMore();
    }

    public void finishRefreshs() {
        freshlayout.finishRefresh();
    }

    public void setEnableRefresh(boolean enableRefresh) {
        if (!always_not_use)
            freshlayout.setEnableRefresh(enableRefresh);
    }

    public void setEnableLoadMores(boolean enableLoadMore) {
        if (!always_not_use)
            freshlayout.setEnableLoadMore(enableLoadMore);
    }

    public void setEnableOverScrollDrags(boolean enableOverScroll) {
        freshlayout.setEnableOverScrollDrag(enableOverScroll);
    }

    public void setNo_data_text(String no_data_text) {
        // -1 means keep the current image, so only the text changes.
        setNo_data_text(-1, no_data_text);
    }

    public void setNo_data_text(int iv, String no_data_text) {
        this.no_data_text = no_data_text;
        tv_no_data.setText(no_data_text);
        if (iv != -1)
            iv_no_data.setImageResource(iv);
    }

    /**
     * Leaves the no-data panel as it is; reset is what hides both panels and shows the list again.
     */
    public void showError() {
        recyclerView.setVisibility(GONE);
        error_net_ll.setVisibility(VISIBLE);
    }

    public void showNoData() {
        recyclerView.setVisibility(GONE);
        noda_ll.setVisibility(VISIBLE);
    }

    public void reset(){
        noda_ll.setVisibility(GONE);
        error_net_ll.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
        freshlayout.setNoMoreData(false); //重置没有更多数据
    }

    public interface OnRefreshLoadMoreLintenrer {
        public void onRefresh();

        public void onLoadMore();
    }

}
