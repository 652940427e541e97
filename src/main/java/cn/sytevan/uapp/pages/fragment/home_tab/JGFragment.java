/*
 * Shows the jg lesson list. BaseFragment's onCreateView calls initView, then initEvent, then
 * initData, in that order. So the RecyclerView, the JGAdapter and tv_tips all exist before
 * listeners are attached and before any lesson response comes back. initData loads lessons through
 * HttpModel.jg_lessons. A success refills the list the adapter reads and redraws it, while a
 * failure shows the returned message as a toast. Tapping a row opens LessonActivity, and tapping
 * tv_tips shows a JgDialog next to it.
 */
package cn.sytevan.uapp.pages.fragment.home_tab;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.JGAdapter;
import cn.sytevan.uapp.bean.JGLesson;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.lesson.LessonActivity;
import cn.sytevan.uapp.util.StartActivity;
import cn.sytevan.uapp.view.popwindow.JgDialog;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.base.fragment.BaseFragment;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.NoDoubleClickListener;
import com.module.base.util.Toasts;
import com.module.base.util.okhttps.OnResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * jg 课程：课程列表，点击进入课程；右上角小提示。
 */
public class JGFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private TextView tv_tips;
    /**
     * The adapter gets this same list object, so the list must be changed in place with clear and
     * addAll rather than reassigned, or the adapter would keep showing the old one.
     */
    private List<JGLesson> list = new ArrayList<>();
    private JGAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        // Returning null makes BaseFragment skip presenter attach and detach for this fragment.
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_jg;
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        tv_tips = view.findViewById(R.id.tv_tips);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new JGAdapter(R.layout.item_jg, list);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is not read, so every row opens LessonActivity with the same "title"
                // extra.
                new StartActivity(context, LessonActivity.class).putExtra("title", "课程").startActivity();
            }
        });
        tv_tips.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // NoDoubleClickListener drops a tap that comes within 1000 ms of the last accepted
                // one, so a fast double tap opens one dialog.
                new JgDialog().show(activity, tv_tips);
            }
        });
    }

    @Override
    protected void initData() {
        HttpModel.jg_lessons(context, new OnResultListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                // Clearing first makes each successful load replace the rows instead of appending
                // to them.
                list.clear();
                list.addAll(JSON.parseArray(result, JGLesson.class));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int requestCode, String ret, int iErrCode) {
                Toasts.show(context, ret);
            }
        });
    }
}
