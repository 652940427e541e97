/*
 * Lists borrow orders in a pull-to-refresh list whose content and empty-state text depend on type,
 * so setType must be called before initData runs. The refresh callback and matching EventBus
 * notifications call getOrder. getOrder requests page 1 of the order list filtered by type,
 * replaces the contents of the shared list and then calls initAdapter. initAdapter picks one of
 * two adapters by type, creating it on first use and afterwards only notifying it. Both adapters
 * read the same list, so an item position indexes straight into list.
 */
package cn.sytevan.uapp.pages.fragment.borrow;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.BorrowHistoryAdapter1;
import cn.sytevan.uapp.adapter.BorrowHistoryAdapter2;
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
import com.module.base.util.QTLog;
import com.module.base.util.okhttps.OnResultListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentBorrHistory1 extends BaseFragment {
    MyRecycleView recyclerView;
    /**
     * Selects the filter and the adapter: 1 chooses adapter1 and the reservation wording, any
     * other value chooses adapter2, and values above 0 are also sent as the status filter.
     */
    private int type=0;
    /**
     * Never changed in this file, so every request asks for page 1 with pageSize 20, and load-more
     * is switched off in initView to match.
     */
    private int page=1;
    private int pageSize=20;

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
    protected void initView(View view) {
        recyclerView=view.findViewById(R.id.boorRecycleView);
        recyclerView.setEnableLoadMores(false);
        recyclerView.setAutoRefresh(true);
        recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void initEvent() {
        // Only this refresh callback and onDataSynEvent load data. initData just builds the
        // adapter, so the first rows arrive through one of them.
        recyclerView.setOnRefreshLoadLintener(new MyRecycleView.OnRefreshLoadMoreLintenrer() {
            @Override
            public void onRefresh() {
                getOrder();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    protected void initData() {
        QTLog.e("type");
        initAdapter();
    }

    private void initAdapter() {
      if(type==1){
          initAdapter1();
      }else {
          initAdapter2();
      }
    }

    List<OrderDeatilBean> list=new ArrayList<>();
    BorrowHistoryAdapter1 adapter1;
    BorrowHistoryAdapter2 adapter2;
    /**
     * Reloads only for notifications meant for this tab: type 1 on NOTIFY_1, and type 2 on
     * NOTIFY_2 or NOTIFY_5_5. Any other type, including the default 0, ignores every notification.
     */
    @Subscribe(priority = 100,threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(NotifyBean bean) {
        if(type==1){
            if (bean.getType()==NotifyBean.NOTIFY_1){
                getOrder();
            }
        }
        if(type==2){
            if (bean.getType()==NotifyBean.NOTIFY_2||bean.getType()==NotifyBean.NOTIFY_5_5){
                getOrder();
            }
        }

    }
    private void initAdapter1() {
        if(adapter1==null){
            adapter1=new BorrowHistoryAdapter1(R.layout.item_borr_history1,list);
            adapter1.setActivity(activity);
            adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    new StartActivity(context, BorrowDetailActivity.class)
                            .putExtra("id",list.get(position).getId())
                            .startActivity();
                }
            });
            recyclerView.getRecyclerView().setAdapter(adapter1);
        }else {
            adapter1.notifyDataSetChanged();
        }
    }

    private void initAdapter2() {
        if(adapter2==null){
            adapter2=new BorrowHistoryAdapter2(R.layout.item_borr_history1,list);
            adapter2.setActivity(activity);
            adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    new StartActivity(context, BorrowDetailActivity.class)
                            .putExtra("id",list.get(position).getId())
                            .startActivity();
                }
            });
            recyclerView.getRecyclerView().setAdapter(adapter2);
        }else {
            adapter2.notifyDataSetChanged();
        }
    }


    private void getOrder() {
        // An empty status sends no filter; for type 2 the status sent is "2".
        String status="";
        if(type>0){
            status=""+type;
        }
        recyclerView.reset();
        HttpModel.getorderlist(context, page, pageSize,status, new OnResultListener() {
            @Override
            public void onSuccess(int requestCode, String response) {
                recyclerView.finishRefreshs();
                // Clearing and refilling the same list instance keeps the adapter bound to it, so
                // initAdapter only has to call notifyDataSetChanged.
                list.clear();
                list.addAll(JSON.parseArray(response,OrderDeatilBean.class));
                // The empty-state image and text are chosen by type: 1 gets the reservation
                // wording, and every other type gets the awaiting-return wording.
                if(list.size()==0){
                    if(type==1){
                        recyclerView.setNo_data_text(R.mipmap.no_data_yuyue,"暂无预约订单");
                    }else{
                        recyclerView.setNo_data_text(R.mipmap.no_data_guihuan,"暂无待归还订单");
                    }
                    recyclerView.showNoData();
                }
                initAdapter();
            }

            @Override
            public void onFailure(int requestCode, String msg, int errorCode) {
                recyclerView.finishRefreshs();
                // A failed refresh keeps any rows already shown; the error view appears only when
                // there is nothing to display.
                if(list.size()==0)recyclerView.showError();
            }
        });
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_borr_history;
    }


}
