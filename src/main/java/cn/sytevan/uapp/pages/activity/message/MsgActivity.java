/*
 * Shows the user's messages as a paged list loaded from the server, and lets the user open one
 * message or mark all of them read. The refresh and load-more callbacks set `page` and call
 * getMessage. Each successful load updates the shared `list` in place, then calls initAdapter to
 * redraw and checkRead to decide whether the "mark all read" bar button is shown. The adapter is
 * built once over that same list object, so later loads only notify it.
 */
package cn.sytevan.uapp.pages.activity.message;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.MsgCenterAdapter;
import cn.sytevan.uapp.bean.MsgCenterBean;
import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.util.StartActivity;
import cn.sytevan.uapp.view.MyRecycleView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.EventBusUtils;
import com.module.base.util.NoDoubleClickListener;
import com.module.base.util.okhttps.OnResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页面
 */
public class MsgActivity extends BaseActionBarActivity {


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    MyRecycleView myRecycleView;
    MsgCenterAdapter adapter;

    /**
     * Backing list given to the adapter; it is cleared and refilled in place, never replaced, so
     * the adapter keeps reading this same instance.
     */
    List<MsgCenterBean> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
    }


    @Override
    public void initActionBarData() {
        setBarTitle("消息");
        setBarRight("全部已读");
        // Stays hidden until checkRead finds an unread message among the loaded items.
        bar_right.setVisibility(View.GONE);
        // Marks every message read by sending an empty id. On success the list is reloaded from
        // page 1 and NotifyBean(12) is posted for subscribers.
        bar_right.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                HttpModel.updateMsgRead(context, "", new OnResultListener() {
                    @Override
                    public void onSuccess(int code, String msg) {
                        page = 1;
                        getMessage();
                        EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_MSG_COUNT));
                    }

                    @Override
                    public void onFailure(int code, String msg, int errorCode) {

                    }
                });
            }
        });


    }

    @Override
    protected void initView() {
        myRecycleView = findViewById(R.id.myRecycleView);
        myRecycleView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        myRecycleView.getRecyclerView().setBackground(context.getResources().getDrawable(R.drawable.corner_white));
    }

    @Override
    protected void initEvent() {
        myRecycleView.setAutoRefresh(true);
        // onRefresh resets `page` to 1 so the next successful response clears the list. onLoadMore
        // advances `page` so the response is appended.
        myRecycleView.setOnRefreshLoadLintener(new MyRecycleView.OnRefreshLoadMoreLintenrer() {
            @Override
            public void onRefresh() {
                page = 1;
                getMessage();
            }

            @Override
            public void onLoadMore() {
                page++;
                getMessage();
            }
        });
    }

    @Override
    protected void initData() {
        initAdapter();

    }

    /**
     * Page numbers start at 1. For example, after two load-mores page is 3 and the list can hold
     * up to 30 items.
     */
    private int page = 1;
    private int pageSize = 10;

   private void getMessage() {
        HttpModel.getMsgList(context, page, pageSize, new OnResultListener() {
            @Override
            public void onSuccess(int code, String msg) {
                // Both spinners are stopped because either a refresh or a load-more may have
                // started this request.
                myRecycleView.finishRefreshs();
                myRecycleView.finishLoadMore();
                // Page 1 means a refresh, so the old items are dropped before adding. Later pages
                // are appended to the end.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(JSON.parseArray(msg, MsgCenterBean.class));
                // The empty view is shown only when the whole list is empty, so an empty later
                // page leaves the loaded items on screen.
                if (list.size() == 0) {
                    myRecycleView.showNoData();
                }
                initAdapter();
                checkRead();
            }

            @Override
            public void onFailure(int code, String msg, int errorCode) {
                myRecycleView.finishRefreshs();
                myRecycleView.finishLoadMore();
                // The error view is shown only when nothing has been loaded yet. Otherwise the
                // existing items stay visible.
                if (list.size() == 0) {
                    myRecycleView.showError();
                }
            }
        });
    }


    private void checkRead() {
        // Stops at the first item whose is_read is 0; any other value counts as read. For example,
        // is_read values [1, 1, 0] make the button visible, and [1, 1] hide it.
        boolean is_unread = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIs_read() == 0) {
                is_unread = true;
                break;
            }
        }

        if (is_unread) {
            bar_right.setVisibility(View.VISIBLE);
        } else {
            bar_right.setVisibility(View.GONE);
        }
    }


    private void initAdapter() {
        // Built on the first call, with the item click handler. Every later call only tells it the
        // list changed.
        if (adapter == null) {
            adapter = new MsgCenterAdapter(R.layout.item_msg, list);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // The read request and the detail screen start together. The item is set to
                    // is_read 1 locally only when the request succeeds, and on failure it stays
                    // unread.
                    HttpModel.updateMsgRead(context, list.get(position).getId() + "", new OnResultListener() {
                        @Override
                        public void onSuccess(int code, String msg) {
                            list.get(position).setIs_read(1);
                            adapter.notifyDataSetChanged();
                            EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_MSG_COUNT));
                        }

                        @Override
                        public void onFailure(int code, String msg, int errorCode) {

                        }
                    });

                    // The item is passed under the key "msg", which MsgDeatilActivity reads back
                    // with getSerializableExtra.
                    new StartActivity(context, MsgDeatilActivity.class)
                            .putExtra("msg", list.get(position))
                            .startActivity();
                }
            });
            myRecycleView.getRecyclerView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

}
