/*
 * Lists lesson items vertically and opens the homework screen for the item whose child view is
 * tapped. initView sets up the list widget, initEvent makes pull-to-refresh end at once, and
 * initData fills the shared list from LessonTest.test() before building the adapter. The adapter
 * holds this same list object, so later changes to it need only notifyDataSetChanged.
 */
package cn.sytevan.uapp.pages.activity.lesson;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.LessonDeatilAdapter;
import cn.sytevan.uapp.bean.LessonTest;
import cn.sytevan.uapp.bean.LessonTestType;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.util.StartActivity;
import cn.sytevan.uapp.view.MyRecycleView;

import com.module.base.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class LessonDeatilActivity extends BaseActionBarActivity {
    MyRecycleView myRecycleView;
    LessonDeatilAdapter adapter;
    /**
     * The adapter is given this same instance, so it must be changed in place and never replaced.
     */
    List<LessonTestType> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_deatil);
    }

    @Override
    public void initActionBarData() {
        bar_title.setText("课堂情况");
    }

    @Override
    protected void initView() {
        myRecycleView = findViewById(R.id.myRecycleView);
        myRecycleView.getRecyclerView().setLayoutManager( new LinearLayoutManager(context));
        // Only pull-to-refresh is offered. Load-more is off, so onLoadMore below stays empty.
        myRecycleView.setEnableLoadMores(false);
    }

    @Override
    protected void initEvent() {
        myRecycleView.setOnRefreshLoadLintener(new MyRecycleView.OnRefreshLoadMoreLintenrer() {
            @Override
            public void onRefresh() {
                // Nothing is reloaded on refresh; the refresh indicator is just closed.
                myRecycleView.finishRefreshs();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    protected void initData() {
        list.addAll(LessonTest.test());
        initAdapter();
    }

    private void initAdapter() {
        // The first call builds the adapter and its click hook. Any later call only redraws from
        // list.
        if (adapter==null){
            adapter = new LessonDeatilAdapter(R.layout.item_lesson_deatil,list);
            adapter.setOnItemChildClicklisteners(new LessonDeatilAdapter.OnItemChildClicklisteners() {
                @Override
                public void onItemChildClicklisteners(LessonTest lessonTest) {
                    // The tapped LessonTest goes under the "work" key, which WorkActivity reads
                    // back with getSerializableExtra.
                    new StartActivity(context,WorkActivity.class).putExtra("work",lessonTest).startActivity();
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
}
