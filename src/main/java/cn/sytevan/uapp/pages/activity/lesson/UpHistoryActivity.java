/*
 * Shows a history list that is filled through pull-to-refresh. The refresh callback calls getData,
 * which replaces the list contents after a delay and redraws. The list object is shared with the
 * adapter, so initAdapter either creates the adapter once or notifies it of changes. Tapping a row
 * opens the detail screen with one fixed title. The pending delayed task is dropped in onDestroy
 * so it cannot reach a finished screen.
 */
package cn.sytevan.uapp.pages.activity.lesson;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.UpHistoryAdapter;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.util.StartActivity;
import cn.sytevan.uapp.view.MyRecycleView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.base.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class UpHistoryActivity extends BaseActionBarActivity {
    MyRecycleView myRecycleView;
    UpHistoryAdapter adapter;
    /**
     * This raw List is shared with the adapter. After each load it holds only null entries.
     */
    private List list = new ArrayList<>();
    /**
     * Used only for the delayed load in getData and cleared in onDestroy.
     */
    private Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_history);
    }

    @Override
    public void initActionBarData() {
        bar_title.setText("成长记录");
    }

    @Override
    protected void initView() {
        myRecycleView = findViewById(R.id.myRecycleView);
        myRecycleView.getRecyclerView().setLayoutManager( new LinearLayoutManager(context));
        myRecycleView.setEnableLoadMores(false);
        myRecycleView.setOnRefreshLoadLintener(new MyRecycleView.OnRefreshLoadMoreLintenrer() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // getData is called only from onRefresh, so the list stays empty until a refresh happens.
        myRecycleView.setAutoRefresh(true);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Binds the adapter to the list now. Each later initAdapter call from getData then takes
        // the notify branch.
        initAdapter();

    }
    public void getData(){
        // simulated load: three placeholder items after a delay
        handler.postDelayed(new Runnable() {
            // Runs 2000 ms later on the looper of the thread that built this screen, unless it is
            // destroyed first.
            public void run() {
                // The refresh indicator is closed before the list is rebuilt.
                myRecycleView.finishRefreshs();
                // Clearing first keeps the count at three after every refresh instead of growing
                // by three each time.
                list.clear();
                list.add(null);
                list.add(null);
                list.add(null);
                initAdapter();
            }
        }, 2000);

    }
    private void initAdapter() {
        if (adapter==null){
            adapter = new UpHistoryAdapter(R.layout.item_up_history,list);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Every row opens the detail screen with the same fixed title; position is
                    // ignored.
                    new StartActivity(context,UpHistoryDeatilActivity.class).putExtra("title","语文课").startActivity();
                }
            });
            myRecycleView.getRecyclerView().setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler, so the delayed
        // run in getData cannot touch views after destroy.
        handler.removeCallbacksAndMessages(null);
    }
}
