package cn.sytevan.uapp.pages.activity.collect;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.CollectHuiBenAdapter;
import cn.sytevan.uapp.bean.CollectHuibenBean;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.view.MyRecycleView;

import com.module.base.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @name HuiBenCollectActivity
 * @class の絵本收藏列表
 */
public class HuiBenCollectActivity extends BaseActionBarActivity {
    MyRecycleView myRecycleView;
    CollectHuiBenAdapter adapter;
    private List<CollectHuibenBean> list = new ArrayList<>();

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
        // Two-column grid. The layout manager goes on the inner RecyclerView returned by
        // getRecyclerView, not on MyRecycleView itself.
        myRecycleView.getRecyclerView().setLayoutManager(new GridLayoutManager(context, 2));
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        // Ten default-constructed beans. Nothing is fetched here, so the list always holds exactly
        // ten items.
        list.add(new CollectHuibenBean());
        list.add(new CollectHuibenBean());
        list.add(new CollectHuibenBean());
        list.add(new CollectHuibenBean());
        list.add(new CollectHuibenBean());
        list.add(new CollectHuibenBean());
        list.add(new CollectHuibenBean());
        list.add(new CollectHuibenBean());
        list.add(new CollectHuibenBean());
        list.add(new CollectHuibenBean());
        initAdapter();
    }

    private void initAdapter() {
        if (adapter == null) {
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
