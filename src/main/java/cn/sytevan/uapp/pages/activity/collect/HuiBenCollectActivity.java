/*
 * Loads the collection list from HttpModel.play_collect into a two-column grid. initData attaches
 * the adapter to the empty list at once and starts the request. On success the shared list is
 * refilled in place and the adapter notified; on failure the view shows its error state.
 */
package cn.sytevan.uapp.pages.activity.collect;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.CollectHuiBenAdapter;
import cn.sytevan.uapp.bean.HuibenBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.view.MyRecycleView;

import com.alibaba.fastjson.JSON;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.okhttps.OnResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @name HuiBenCollectActivity
 * @class の絵本收藏列表
 */
public class HuiBenCollectActivity extends BaseActionBarActivity {
    MyRecycleView myRecycleView;
    CollectHuiBenAdapter adapter;
    /**
     * Same list object the adapter holds; it is cleared and refilled rather than replaced so the
     * adapter sees the new items.
     */
    private List<HuibenBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hui_ben_collect);
    }

    @Override
    public void initActionBarData() {
        setBarTitle("收藏");
        setBarRight("管理");
    }

    @Override
    protected void initView() {
        myRecycleView = findViewById(R.id.myRecycleView);
        myRecycleView.getRecyclerView().setLayoutManager(new GridLayoutManager(context, 2));
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        HttpModel.play_collect(context, new OnResultListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                list.clear();
                list.addAll(JSON.parseArray(result, HuibenBean.class));
                // An empty response shows the no-data state, but the adapter is still notified so
                // any earlier items are removed.
                if (list.size() == 0) {
                    myRecycleView.showNoData();
                }
                initAdapter();
            }

            @Override
            public void onFailure(int requestCode, String ret, int iErrCode) {
                myRecycleView.showError();
            }
        });
        // Attaches the adapter before the response arrives; the success callback's initAdapter
        // call then only notifies.
        initAdapter();
    }

    private void initAdapter() {
        if (adapter == null) {
            adapter = new CollectHuiBenAdapter(R.layout.item_home_huiben, list);
            adapter.playOnClick(context);
            myRecycleView.getRecyclerView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
