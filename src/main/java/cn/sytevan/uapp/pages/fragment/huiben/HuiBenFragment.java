/*
 * Shows a paged two-column grid of HuibenBean items inside MoreHuiBenActivity. Pull-to-refresh
 * resets page to 1 and load-more increments it; both then call getList. getList sends page, size
 * and type to huiben_more and merges the parsed items into huibenList, the list the adapter
 * displays. type goes out with every request, so setType must be called before a load for it to
 * take effect.
 */
package cn.sytevan.uapp.pages.fragment.huiben;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.CollectHuiBenAdapter;
import cn.sytevan.uapp.bean.HuibenBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.huiben.MoreHuiBenActivity;
import cn.sytevan.uapp.view.MyRecycleView;

import com.alibaba.fastjson.JSON;
import com.module.base.fragment.BaseFragment;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.okhttps.OnResultListener;

import java.util.ArrayList;
import java.util.List;

public class HuiBenFragment extends BaseFragment {

    MyRecycleView myRecycleView;
    /**
     * Set by the cast in onCreate; any host other than MoreHuiBenActivity makes that cast throw
     * ClassCastException.
     */
    MoreHuiBenActivity huiBenActivity;
    CollectHuiBenAdapter adapter;
    private int type = 1;
    private int page = 1;
    /**
     * size is both the requested page size and the threshold for detecting the last page.
     */
    private int size = 10;
    /**
     * The adapter is given this same list instance, so clearing or appending to it and then
     * calling notifyDataSetChanged updates the grid; reassigning it would cut that link.
     */
    private List<HuibenBean> huibenList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        huiBenActivity = (MoreHuiBenActivity) getActivity();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_huibe;
    }

    @Override
    protected void initView(View view) {

        myRecycleView = view.findViewById(R.id.myRecycleView);
        myRecycleView.getRecyclerView()
                .setLayoutManager(new GridLayoutManager(context, 2));
    }

    @Override
    protected void initEvent() {
        // Auto-refresh starts the first load through onRefresh, with page 1.
        myRecycleView.setAutoRefresh(true);
        myRecycleView.setOnRefreshLoadLintener(new MyRecycleView.OnRefreshLoadMoreLintenrer() {
            @Override
            public void onRefresh() {
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                page++;
                getList();
            }
        });
    }

    @Override
    protected void initData() {
        adapter = new CollectHuiBenAdapter(R.layout.item_home_huiben, huibenList);
        adapter.playOnClick(context);
        myRecycleView.getRecyclerView().setAdapter(adapter);
    }

    private void getList() {
        HttpModel.huiben_more(context, page, size, type, new OnResultListener() {
            @Override
            public void onSuccess(int code, String data) {
                myRecycleView.finishRefreshs();
                myRecycleView.finishLoadMore();
                // Page 1 replaces the contents, so a refresh does not append duplicates.
                if (page == 1) huibenList.clear();
                List<HuibenBean> list = JSON.parseArray(data, HuibenBean.class);
                huibenList.addAll(list);
                adapter.notifyDataSetChanged();
                // An empty total shows the no-data view. Otherwise, with size 10, a page returning
                // 4 items marks loading as finished.
                if (huibenList.size() == 0) {
                    myRecycleView.showNoData();
                } else if (list.size() < size) {
                    // fewer items than a full page: no more data to load
                    myRecycleView.finishLoadMore(true);
                }

            }

            @Override
            public void onFailure(int code, String message, int errorCode) {
                // Both indicators are ended whichever request failed.
                myRecycleView.finishRefreshs();
                myRecycleView.finishLoadMore();
                // A failed later page steps the counter back, so the next load asks for it again.
                if (page > 1) page--;
                // The error view replaces the grid only when nothing has loaded yet; a failed
                // later page keeps the items already shown.
                if (huibenList.size() == 0) {
                    myRecycleView.showError();
                }
            }
        });
    }

}
