/*
 * Shows the list titled "我的关注" for the puid passed in the intent, with pull-to-refresh only. An
 * automatic refresh calls getGuanzhu, which fetches through HttpModel.guanzhuList. It refills the
 * shared list in place and calls initAdapter. The adapter is built once over that same list
 * instance, so a notifyDataSetChanged is enough to show new data. Tapping a row opens
 * MotherInfoActivity with that item's id as "puid".
 */
package cn.sytevan.uapp.pages.activity.mama;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.GuanZhuAdapter;
import cn.sytevan.uapp.bean.StoryMotherBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.util.StartActivity;
import cn.sytevan.uapp.view.MyRecycleView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.okhttps.OnResultListener;

import java.util.ArrayList;
import java.util.List;

public class GuanZhuActivity extends BaseActionBarActivity {
    private GuanZhuAdapter adapter;
    MyRecycleView myRecycleView;
    /**
     * The adapter is built over this instance, so it must be changed in place and never
     * reassigned.
     */
    List<StoryMotherBean> list = new ArrayList<>();
    private String puid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guan_zhu);
    }

    @Override
    public void initActionBarData() {
        setBarTitle("我的关注");
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    protected void initView() {
        myRecycleView = findViewById(R.id.myRecycleView);
        myRecycleView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        myRecycleView.getRecyclerView().setBackground(context.getResources().getDrawable(R.drawable.corner_white));
    }


    @Override
    protected void initData() {
        // Builds the adapter over the still-empty list before any data arrives.
        initAdapter();
    }

    @Override
    protected void initEvent() {
        // The puid is read before the refresh listener is set, so getGuanzhu has it when a refresh
        // fires.
        puid = getIntent().getStringExtra("puid");
        myRecycleView.setAutoRefresh(true);
        myRecycleView.setEnableLoadMores(false);
        myRecycleView.setOnRefreshLoadLintener(new MyRecycleView.OnRefreshLoadMoreLintenrer() {
            @Override
            public void onRefresh() {
                getGuanzhu();
            }

            @Override
            public void onLoadMore() {

            }
        });

    }

    private void getGuanzhu() {
        HttpModel.guanzhuList(context, puid, new OnResultListener() {
            @Override
            public void onSuccess(int code, String data) {
                myRecycleView.finishRefreshs();
                // Clearing and refilling keeps the adapter's list reference valid.
                list.clear();
                list.addAll(JSON.parseArray(data, StoryMotherBean.class));
                initAdapter();
                if (list.size() == 0) {
                    myRecycleView.setNo_data_text(R.mipmap.no_data_gz, "暂无关注");
                    myRecycleView.showNoData();
                }
            }

            @Override
            public void onFailure(int code, String msg, int errorCode) {
                myRecycleView.finishRefreshs();
                // Items from an earlier refresh stay on screen after a failure; the error view
                // appears only when nothing was ever loaded.
                if (list.size() == 0) {
                    myRecycleView.showError();
                }
            }
        });
    }

    private void initAdapter() {
        // The first call creates the adapter, and later calls only redraw it.
        if (adapter == null) {
            adapter = new GuanZhuAdapter(R.layout.item_guanzhu, list);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes list directly, which works because the adapter shows
                    // that same list.
                    new StartActivity(context, MotherInfoActivity.class)
                            .putExtra("puid", list.get(position).getId())
                            .startActivity();
                }
            });
            adapter.setHasStableIds(true);
            myRecycleView.getRecyclerView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
