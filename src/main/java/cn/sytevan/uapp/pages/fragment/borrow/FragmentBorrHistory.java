/*
 * Shows the user's borrow orders as a paged list, optionally filtered by type. Refresh and the
 * NOTIFY_6_6 event reset page to 1, and load-more increments it. getOrder sends page, pageSize and
 * the type filter; on success it clears the list for page 1 and appends otherwise, so later pages
 * grow the same list. Tapping a row opens BorrowDetailActivity for its id, and the again button
 * passes the order id to HttpModel.againyuyue.
 */
package cn.sytevan.uapp.pages.fragment.borrow;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.BorrowHistoryAdapter;
import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.bean.OrderDeatilBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.order.BorrowDetailActivity;
import cn.sytevan.uapp.util.StartActivity;
import cn.sytevan.uapp.view.MyRecycleView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.base.fragment.BaseFragment;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.okhttps.OnResultListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentBorrHistory extends BaseFragment {
    /**
     * Filter for the order list request; 0 or less sends no filter, and 4 also selects the
     * cancelled-orders empty image and text. It is read on each request, so set it before the
     * first load.
     */
    private int type = 0;
    private int page = 1;
    /**
     * Fixed page size sent with every request.
     */
    private int pageSize = 10;
    MyRecycleView recyclerView;
    BorrowHistoryAdapter adapter;
    List<OrderDeatilBean> list = new ArrayList<>();
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_borr_history;
    }

    @Override
    protected void initView(View fragmentView) {
        recyclerView = fragmentView.findViewById(R.id.boorRecycleView);
        recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        // Auto refresh is turned on for the list view; initData itself starts no request.
        recyclerView.setAutoRefresh(true);
    }

    @Override
    protected void initEvent() {
        recyclerView.setOnRefreshLoadLintener(new MyRecycleView.OnRefreshLoadMoreLintenrer() {
            @Override
            public void onRefresh() {
                page = 1;
                getOrder();
            }

            @Override
            public void onLoadMore() {
                // The page number moves forward before the request; onFailure moves it back when
                // it is above 1.
                page++;
                getOrder();
            }
        });
    }

    @Override
    protected void initData() {
        // Only binds the adapter; requests come from the refresh and load-more callbacks or the
        // event below.
        initAdapter();
    }

    //订阅消息,更新界面
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(NotifyBean event){
        // Reloads from page 1 with the current filter when type 10066 is posted.
        if (event.getType() == NotifyBean.NOTIFY_6_6){
            page = 1;
            getOrder();
        }
    }

    private void initAdapter(){
        if (adapter == null){
            adapter = new BorrowHistoryAdapter(R.layout.item_borr_history,list);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    new StartActivity(context, BorrowDetailActivity.class)
                            .putExtra("id",list.get(position).getId())
                            .startActivity();
                }
            });
            adapter.setOnAgainListener(new BorrowHistoryAdapter.OnAgainListener() {
                @Override
                public void onAgain(OrderDeatilBean bean) {
                    // Passes the activity, not the context, together with the order id.
                    HttpModel.againyuyue(activity, bean.getId());
                }
            });
            recyclerView.getRecyclerView().setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    private void getOrder(){
        String type_order = "";
        // Turns the int filter into the request string, e.g. type 3 sends "3" and type 0 sends "".
        if (type > 0){
            type_order = type + "";
        }
        recyclerView.reset();
        HttpModel.getorderlist(context, page, pageSize, type_order, new OnResultListener() {
            @Override
            public void onSuccess(int code, String result) {
                recyclerView.finishRefreshs();
                recyclerView.finishLoadMore();
                // Page 1 replaces the rows and any later page appends, e.g. after pages 1 and 2
                // with 10 rows each the list holds 20.
                if (page == 1){
                    list.clear();
                }
                list.addAll(JSON.parseArray(result,OrderDeatilBean.class));
                // The no-data image is chosen only when the whole list is empty, not when a later
                // page returns nothing.
                if (list.size() == 0){
                    if (type == 4){//已取消
                        recyclerView.setNo_data_text(R.mipmap.no_data_cancle_his,"暂无取消记录");//显示默认图
                    }else {
                        recyclerView.setNo_data_text(R.mipmap.no_data_history,"暂无记录");//显示默认图
                    }
                    recyclerView.showNoData();//显示默认图
                }
                initAdapter();
            }

            @Override
            public void onFailure(int code, String msg, int errorCode) {
                recyclerView.finishRefreshs();
                recyclerView.finishLoadMore();
                // A failed later page steps the counter back, so the next load asks for it again.
                if (page > 1) page--;
                // The error state appears only when nothing is loaded yet; otherwise the rows
                // already shown stay.
                if (list.size() == 0)
                    recyclerView.showError();
            }
        });
    }
}
