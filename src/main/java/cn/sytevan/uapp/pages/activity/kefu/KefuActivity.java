/*
 * Shows the customer-service contact list fetched from HttpModel.kefu in a pull-to-refresh list.
 * initView disables load-more and starts an automatic refresh. The refresh listener set in
 * initEvent calls getKefu, whose callbacks stop the refresh and, on success, refill the list the
 * adapter shares. initData attaches the adapter to the still-empty list.
 */
package cn.sytevan.uapp.pages.activity.kefu;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.KefuAdapter;
import cn.sytevan.uapp.bean.KefuBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;

import com.alibaba.fastjson.JSON;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.okhttps.OnResultListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @name KefuActivity
 * @class の联系客服
 */
public class KefuActivity extends BaseActionBarActivity {
    KefuAdapter adapter;
    RecyclerView myRecycleView;
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Shared with the adapter; getKefu clears and refills this same object so notifyDataSetChanged
     * reflects the response.
     */
    private List<KefuBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kefu);
    }

    @Override
    public void initActionBarData() {
        setBarTitle("联系客服");
    }

    @Override
    protected void initView() {
        myRecycleView = findViewById(R.id.myRecycleView);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        myRecycleView.setLayoutManager(new LinearLayoutManager(context));
        myRecycleView.setBackground(context.getResources().getDrawable(R.drawable.corner_white));
        // Pull-up loading is turned off, so only pull-down refresh triggers a request.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected void initEvent() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getKefu();
            }
        });
    }

    @Override
    protected void initData() {
        initAdapter();
    }

    /**
     * 客服
     */
    private void getKefu() {
        HttpModel.kefu(context, new OnResultListener() {
            @Override
            public void onSuccess(int tag, String data) {
                // finishRefresh is called in both callbacks so the refresh indicator stops whether
                // or not the request succeeds.
                smartRefreshLayout.finishRefresh();
                // The old entries are dropped before the parsed KefuBean items are added, so
                // repeated refreshes don't duplicate rows.
                list.clear();
                list.addAll(JSON.parseArray(data, KefuBean.class));
                initAdapter();
            }

            @Override
            public void onFailure(int tag, String msg, int errorCode) {
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    private void initAdapter() {
        if (adapter == null) {
            adapter = new KefuAdapter(R.layout.item_kefu, list);
            // The adapter gets the activity once, when it is first created; later calls only
            // notify.
            adapter.setActivity(activity);
            myRecycleView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
