/*
 * Shows a paged list of story mothers of one type and opens a mother's profile on tap.
 * Pull-to-refresh resets the page to 1 and load-more advances it; both call getList, which
 * requests that page through HttpModel.getPaihangbang. The response is parsed with fastjson and
 * appended to the shared list. initAdapter builds the adapter once, in initData, and after that
 * only notifies it of changes. setType has to run before initData, because the type is copied into
 * the adapter only when the adapter is created, while every request reads the field directly.
 */
package cn.sytevan.uapp.pages.fragment.mama;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.StoryMotherAdapter;
import cn.sytevan.uapp.bean.StoryMotherBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.mama.MotherInfoActivity;
import cn.sytevan.uapp.util.StartActivity;
import cn.sytevan.uapp.view.MyRecycleView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.base.fragment.BaseFragment;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.okhttps.OnResultListener;

import java.util.ArrayList;
import java.util.List;

public class StoryMotherFragment extends BaseFragment {


    MyRecycleView myRecycleView;
    private StoryMotherAdapter adapter;

    /**
     * Mother type. It is sent with every request and handed to the adapter once, when the adapter
     * is created.
     */
    private int type = 1;

    //设置当前麻麻的类型
    public void setType(int type) {
        this.type = type;
    }

    /**
     * The same list object goes into the adapter constructor and is read by the click handler, so
     * it is cleared and appended in place rather than replaced.
     */
    private List<StoryMotherBean> list = new ArrayList<>();

    /**
     * One-based page number. onRefresh sets it to 1 and onLoadMore increments it before
     * requesting, so pages run 1, 2, 3 and so on, pageSize items each.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_story_mother;
    }

    @Override
    protected void initView(View view) {
        myRecycleView = view.findViewById(R.id.myRecycleView);
        myRecycleView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        myRecycleView.getRecyclerView().setBackground(context.getResources().getDrawable(R.drawable.corner_white));
        myRecycleView.setNo_data_text(R.mipmap.nodata_mama, "暂无故事妈妈");
    }


    @Override
    protected void initEvent() {
        //设置自动刷新
        myRecycleView.setAutoRefresh(true);
        //刷新加载更多事件监听
        myRecycleView.setOnRefreshLoadLintener(new MyRecycleView.OnRefreshLoadMoreLintenrer() {

            @Override
            public void onRefresh() {
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                page++;
                getList();
            }
        });
    }


    @Override
    protected void initData() {
        initAdapter();
    }

    private void initAdapter() {
        if (adapter == null) {
            adapter = new StoryMotherAdapter(R.layout.item_story_mother, list);
            adapter.setType(type);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes the shared list, and the bean's id is passed as the
                    // "puid" extra for the profile screen.
                    new StartActivity(context, MotherInfoActivity.class).putExtra("puid", list.get(position).getId()).startActivity();
                }
            });
            adapter.setHasStableIds(true);
            myRecycleView.getRecyclerView().setAdapter(adapter);
        } else {
            // Reached after each successful response, once initData has created the adapter; the
            // list was already changed in place, so a notify is enough.
            adapter.notifyDataSetChanged();
        }
    }

    //获取列表
    private void getList() {
        HttpModel.getPaihangbang(context, type, page, pageSize, new OnResultListener() {
            @Override
            public void onSuccess(int code, String msg) {
                myRecycleView.finishRefreshs();
                myRecycleView.finishLoadMore();
                // A first-page result replaces the list instead of extending it. For example,
                // after pages 1 and 2 (20 items), a refresh that returns 10 items leaves 10.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(JSON.parseArray(msg, StoryMotherBean.class));
                // Checks the accumulated list, so an empty later page does not switch to the
                // no-data view while earlier items are still shown.
                if (list.size() == 0) {
                    myRecycleView.showNoData();
                }
                initAdapter();
            }

            @Override
            public void onFailure(int code, String msg, int errorCode) {
                myRecycleView.finishRefreshs();
                myRecycleView.finishLoadMore();
                // The error view appears only when nothing is on screen; if earlier items exist,
                // they stay visible after a failed request.
                if (list.size() == 0) {
                    myRecycleView.showError();
                }
            }
        });
    }
}
