/*
 * Shows a detail list on a plain RecyclerView under the title passed in the intent. initData
 * builds the adapter over an empty list. getData then fills that shared list with three null
 * entries and asks the adapter to redraw. The list is shared with the adapter, so it is only
 * changed in place.
 */
package cn.sytevan.uapp.pages.activity.lesson;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.UpHistoryDetailAdapter;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;

import com.module.base.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class UpHistoryDeatilActivity extends BaseActionBarActivity {
    RecyclerView myRecycleView;
    UpHistoryDetailAdapter adapter;
    /**
     * Shared with the adapter. After getData it holds three null entries.
     */
    private List list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_history_deatil);
    }

    @Override
    public void initActionBarData() {
        String title = getIntent().getStringExtra("title");
        bar_title.setText(title);
    }

    @Override
    protected void initView() {
        myRecycleView = findViewById(R.id.myRecycleView);
        // This screen uses a plain RecyclerView, so it has no refresh or load-more handling.
        myRecycleView.setLayoutManager( new LinearLayoutManager(context));

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // This initAdapter call creates the adapter, so the one inside getData takes the notify
        // branch.
        initAdapter();
        getData();
    }
    public void getData(){

        // Clearing first means a repeated call still leaves exactly three entries.
        list.clear();
        list.add(null);
        list.add(null);
        list.add(null);
        initAdapter();

    }
    private void initAdapter() {
        if (adapter==null){
            adapter = new UpHistoryDetailAdapter(R.layout.item_up_history_deail,list);
            myRecycleView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
