/*
 * Shows a list of daily listening items fetched from the server in a pull-to-refresh list with
 * paging turned off. A pull to refresh runs getList, which replaces the contents of the shared
 * list and then calls initAdapter. initAdapter creates the adapter on its first call and
 * afterwards only tells it to redraw. The adapter is built on the same list object, so each update
 * must change that list in place rather than assign a new one.
 */
package cn.sytevan.uapp.pages.activity.listen;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.EveryDayAdapterAdapter;
import cn.sytevan.uapp.bean.EveryDayListenBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.view.MyRecycleView;

import com.alibaba.fastjson.JSON;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.StatusBarUtil;
import com.module.base.util.okhttps.OnResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日必听
 */
public class EveryDayListenActivity extends BaseActionBarActivity {
    MyRecycleView myRecycleView;
    private List<EveryDayListenBean> list=new ArrayList<>();
    private EveryDayAdapterAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_every_day_listen);
    }

    @Override
    public void setBarColor() {
        StatusBarUtil.transparentStatusBar(this);
        initStatusBar(R.id.v_statusbar);
    }

    @Override
    public void initActionBarData() {
        bar_title.setText("每日必听");
        bar_title.setTextColor(context.getResources().getColor(R.color.white));
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        myRecycleView = findViewById(R.id.myRecycleView);
        myRecycleView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void initEvent() {
        myRecycleView.setAutoRefresh(true);
        // Only a refresh fetches data here: load more is disabled and its callback is empty, so
        // the whole list arrives in one response.
        myRecycleView.setEnableLoadMores(false);
        myRecycleView.setOnRefreshLoadLintener(new MyRecycleView.OnRefreshLoadMoreLintenrer() {
            @Override
            public void onRefresh() {
                getList();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    protected void initData() {

        initAdapter();
    }

    private void initAdapter() {
        // Can be called before any data arrives: the first call binds an adapter over the still
        // empty list, and later calls just redraw it.
        if(adapter==null){
            adapter=new EveryDayAdapterAdapter(R.layout.item_every_listen,list);
            myRecycleView.getRecyclerView().setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    private void getList(){
        HttpModel.everyday_index(context, new OnResultListener() {
            @Override
            public void onSuccess(int tag, String msg) {
                    // The refresh indicator is stopped on success and on failure, so the list is
                    // not left in the refreshing state; on failure the old rows stay.
                    myRecycleView.finishRefreshs();
                    list.clear();
                    list.addAll(JSON.parseArray(msg,EveryDayListenBean.class));
                    initAdapter();
            }

            @Override
            public void onFailure(int tag, String msg, int errorCode) {
                myRecycleView.finishRefreshs();
            }
        });
    }
}
