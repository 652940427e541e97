/*
 * Lists the items of one group, chosen by the int "id" extra, and plays them through the shared
 * PlayerUtils player. getList fetches the group, refills the list in place, shows its size in
 * tv_count and redraws through initAdapter. Tapping a row plays that single item, while playAll
 * asks for confirmation and then replaces the player's list with every row, starting at the first.
 * A player listener registered in initEvent redraws the rows on each pause change, and onDestroy
 * removes it again.
 */
package cn.sytevan.uapp.pages.activity.listen;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.ListenListAdapter;
import cn.sytevan.uapp.bean.HuibenBean;
import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.view.MyRecycleView;
import cn.sytevan.uapp.view.popwindow.CommonDialog;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.libmusic.MusicBean;
import com.example.libmusic.PlayerUtils;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.EventBusUtils;
import com.module.base.util.okhttps.OnResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 听列表
 */
public class ListenListActivity extends BaseActionBarActivity {
    MyRecycleView myRecycleView;
    ListenListAdapter adapter;
    private List<HuibenBean> list = new ArrayList<>();
    TextView tv_count;
    private int id;
    /**
     * Kept in a field so the same instance can be removed from the singleton player in onDestroy;
     * without that the player would keep calling into a closed screen.
     */
    PlayerUtils.OnPlayerListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_list);
    }

    @Override
    public void initActionBarData() {
        String title = getIntent().getStringExtra("title");
        bar_title.setText(title);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        tv_count = findViewById(R.id.tv_count);
        myRecycleView = findViewById(R.id.myRecycleView);
        myRecycleView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        myRecycleView.setEnableLoadMores(false);
    }

    @Override
    protected void initEvent() {
        // Defaults to 0 when the extra is missing, and that 0 is then sent as the group id.
        id = getIntent().getIntExtra("id", 0);
        myRecycleView.setAutoRefresh(true);
        myRecycleView.setOnRefreshLoadLintener(new MyRecycleView.OnRefreshLoadMoreLintenrer() {
            @Override
            public void onRefresh() {
                getList();
            }

            // Load more is turned off in initView, so this only runs if it is enabled again, and
            // it reloads the same full list rather than a next page.
            @Override
            public void onLoadMore() {
                getList();
            }
        });

        listener = new PlayerUtils.OnPlayerListener() {
            @Override
            public void onPause(boolean pause) {
                super.onPause(pause);
                initAdapter();
            }

        };
        PlayerUtils.getInstance().setOnPlayerListener(listener);


    }

    @Override
    protected void initData() {

        initAdapter();
    }

    private void getList() {
        HttpModel.every_content(context, id, new OnResultListener() {
            @Override
            public void onSuccess(int tag, String msg) {
                myRecycleView.finishRefreshs();
                myRecycleView.finishLoadMore();
                list.clear();
                list.addAll(JSON.parseArray(msg, HuibenBean.class));
                // Shows the row count as text, e.g. 12 parsed items give "12".
                tv_count.setText(list.size() + "");
                initAdapter();
            }

            @Override
            public void onFailure(int tag, String msg, int errorCode) {
                myRecycleView.finishRefreshs();
                myRecycleView.finishLoadMore();
            }
        });

    }

    private void initAdapter() {
        if (adapter == null) {
            adapter = new ListenListAdapter(R.layout.item_listenlist, list);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes list directly, which holds because the adapter was built on
                    // that same list; the row is converted with HuibenBean.get before playing.
                    PlayerUtils.getInstance().play(HuibenBean.get(list.get(position)));

                }
            });
            adapter.setHasStableIds(true);
            myRecycleView.getRecyclerView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PlayerUtils.getInstance().remove(listener);
    }

    public void playAll(View view) {
        // With no rows loaded there is nothing to queue, so no dialog is shown.
        if (list.size() == 0) return;
        new CommonDialog().tips("确认全部播放？").listener(new CommonDialog.OnClickListener() {
            @Override
            public void onClick() {
                List<MusicBean> musicList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    musicList.add(HuibenBean.get(list.get(i)));
                }
                // The queue follows row order, so play(0) below starts at the first row; e.g. with
                // three rows the queue holds rows 0, 1 and 2. The change event is posted after the
                // list is set and before playback starts.
                PlayerUtils.getInstance().setList(musicList, false);
                EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_FLOAT_MUSIC_CHANGE));
                PlayerUtils.getInstance().play(0);
            }
        }).show(activity, view);
    }
}
