/*
 * Shows the user's current order that is waiting to be returned: an order card with number, time,
 * status and tip text, a four-column grid of its books, and a three-step progress bar. getOrder
 * requests the order in state 2, replaces the shared book list and calls initAdapter. initAdapter
 * refreshes the grid and then redraws the card from orderDeatilBean. Loading runs on start, on
 * pull-to-refresh, from the empty view's refresh listener and on NOTIFY_2 or NOTIFY_5_5 events. On
 * failure the card container is hidden and the empty view shows either its empty or its error
 * state.
 */
package cn.sytevan.uapp.pages.fragment.borrow;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.BookYudingAdapter;
import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.bean.OrderBookInfo;
import cn.sytevan.uapp.bean.OrderDeatilBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.book.BookCarActivity;
import cn.sytevan.uapp.pages.activity.order.BorrowDetailActivity;
import cn.sytevan.uapp.util.StartActivity;
import cn.sytevan.uapp.util.TimeUtils;
import cn.sytevan.uapp.view.EmptyView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.base.fragment.BaseFragment;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.NoDoubleClickListener;
import com.module.base.util.okhttps.OnResultListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookReturnFragment extends BaseFragment {
    RecyclerView recycleView = null;
    TextView tv_cancle;
    TextView tv_order_num;
    CardView cv_info;
    TextView tv_book_num;
    TextView tv_status1;//完成取书
    TextView tv_status2;//申请归还
    TextView tv_status3;//确认归还
    TextView tv_order_time;
    BookYudingAdapter adapter;
    ImageView iv_status1;
    ImageView iv_status2;
    ImageView iv_status3;
    View vv_status1_2;
    View vv_status3;

    EmptyView emptyView;
    List<OrderBookInfo> list = new ArrayList<>();// 图书
    LinearLayout ll_show_container;
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_yuding;
    }

    @Override
    protected void initView(View fragmentView) {
        ll_show_container = fragmentView.findViewById(R.id.ll_show_container);
        smartRefreshLayout = fragmentView.findViewById(R.id.smartRefreshLayout);

        recycleView = fragmentView.findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new GridLayoutManager(context,4));

        tv_cancle = fragmentView.findViewById(R.id.tv_cancle);
        // The cancel label is blanked and given a white background; initAdapter later fills it
        // with the order's tip text.
        tv_cancle.setBackgroundColor(context.getResources().getColor(R.color.white));
        tv_cancle.setText("");

        tv_order_num = fragmentView.findViewById(R.id.tv_order_num);
        cv_info = fragmentView.findViewById(R.id.cv_info);
        tv_book_num = fragmentView.findViewById(R.id.tv_book_num);

        tv_status1 = fragmentView.findViewById(R.id.tv_status1);
        tv_status2 = fragmentView.findViewById(R.id.tv_status2);
        tv_status3 = fragmentView.findViewById(R.id.tv_status3);
        iv_status1 = fragmentView.findViewById(R.id.iv_status1);
        iv_status2 = fragmentView.findViewById(R.id.iv_status2);
        iv_status3 = fragmentView.findViewById(R.id.iv_status3);
        vv_status1_2 = fragmentView.findViewById(R.id.vv_status1_2);
        vv_status3 = fragmentView.findViewById(R.id.vv_status3);
        tv_order_time = fragmentView.findViewById(R.id.tv_order_time);

        emptyView = fragmentView.findViewById(R.id.emptyView);
        emptyView.setText("暂无待归还",R.mipmap.no_data_guihuan);
        // The empty state shows until a request succeeds; getOrder hides it before each new
        // request.
        emptyView.showEmpty();

        tv_status1.setText("完成取书-待归还");
        tv_status2.setText("申请归还-待确认");
        tv_status3.setText("确认归还");

    }

    @Override
    protected void initEvent() {
        //订单卡片点击,进入详情
        cv_info.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(context, BorrowDetailActivity.class);
                // Passes the id of the last loaded order; this field is set only by a successful
                // getOrder.
                intent.putExtra("id",orderDeatilBean.getId());
                startActivity(intent);
            }
        });

        emptyView.setOnRefreshLisener(new EmptyView.OnRefreshLisener() {
            @Override
            public void onRefresh() {
                //点击重新加载
                getOrder();
            }
        });

        // Only pull-to-refresh is enabled; the screen holds a single order, so onLoadMore does
        // nothing.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getOrder();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
    }

    //订阅消息,更新界面
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(NotifyBean event){
        if (event.getType() == NotifyBean.NOTIFY_2 || event.getType() == NotifyBean.NOTIFY_5_5){
            getOrder();
        }
    }

    @Override
    protected void initData() {
        getOrder();
        initAdapter();
    }

    /**
     * Last successfully loaded order; a failed reload leaves the previous value in place, and
     * initAdapter draws the card only once it is non-null.
     */
    OrderDeatilBean orderDeatilBean;
    private void getOrder(){
        // Clears any empty or error state left from an earlier failure before the new request
        // runs.
        emptyView.hide();
        //2:待归还
        HttpModel.orderDeatil(context, null,2, new OnResultListener() {
            @Override
            public void onSuccess(int code, String result) {
                // Shown again on success, since an earlier failure may have hidden it.
                ll_show_container.setVisibility(View.VISIBLE);
                smartRefreshLayout.finishRefresh();
                orderDeatilBean = JSON.parseObject(result, new TypeReference<OrderDeatilBean>(){});
                list.clear();
                // The order's books replace the list in place, because the adapter holds this same
                // list object.
                list.addAll(orderDeatilBean.getItem());
                initAdapter();
            }

            @Override
            public void onFailure(int code, String msg, int errorCode) {
                ll_show_container.setVisibility(View.GONE);
                smartRefreshLayout.finishRefresh();
                // errorCode 1 shows the empty state with the "暂无待归还" text; any other code shows
                // the error state, and the empty view's refresh listener calls getOrder again.
                if (errorCode == 1){
                    emptyView.showEmpty();
                }else {
                    emptyView.showError();
                }
            }
        });
    }

    private void initAdapter(){
        if (adapter == null){
            adapter = new BookYudingAdapter(R.layout.item_book_img,list);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    StartActivity.goShopDeatil(context, BookCarActivity.shop_id,list.get(position).getInfo().getId(),list.get(position).getInfo());
                }
            });
            recycleView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
        if (orderDeatilBean != null){
            // Card styling is reset first so steps highlighted for an earlier status do not linger
            // when the status changes.
            reset();
            tv_order_num.setText("订单号："+orderDeatilBean.getOrder_no());
            // Appends three zeros to the add time before formatting, which scales it by 1000, e.g.
            // 12 becomes "12000".
            tv_order_time.setText(TimeUtils.stampToDate(orderDeatilBean.getAdd_at()+"000"));
            tv_book_num.setText(orderDeatilBean.getStatusText());
            tv_cancle.setText(orderDeatilBean.getTips_text());

            // Only status 2 draws progress; for any other value the bar keeps the gray, collapsed
            // look set by reset.
            if (orderDeatilBean.getSt() == 2){
                // With is_application_status "2", step 2 gets the highlight colour and red icon
                // and step 1 a yellow icon; otherwise only step 1 is highlighted and red. Both
                // branches give both connectors weight 1.
                if (orderDeatilBean.getIs_application_status().equals("2")){//已申请归还-待确认
                    tv_status2.setTextColor(getColor(R.color.jianbian_start));
                    setWeight(vv_status1_2,1);
                    setWeight(vv_status3,1);
                    iv_status2.setImageResource(R.mipmap.progress_red);
                    iv_status1.setImageResource(R.mipmap.progress_yellow);
                }else {//待归还
                    setWeight(vv_status1_2,1);
                    setWeight(vv_status3,1);
                    tv_status1.setTextColor(getColor(R.color.jianbian_start));
                    iv_status1.setImageResource(R.mipmap.progress_red);
                }
            }
        }


    }

    /**
     * Returns all three labels to text_color2 and all icons to gray, and collapses both connectors
     * to weight 0.
     */
    private void reset(){
        tv_status1.setTextColor(getColor(R.color.text_color2));
        tv_status2.setTextColor(getColor(R.color.text_color2));
        tv_status3.setTextColor(getColor(R.color.text_color2));
        iv_status1.setImageResource(R.mipmap.progress_gray);
        iv_status2.setImageResource(R.mipmap.progress_gray);
        iv_status3.setImageResource(R.mipmap.progress_gray);
        setWeight(vv_status1_2,0);
        setWeight(vv_status3,0);
    }

    /**
     * Replaces the view's layout params with a zero-width LinearLayout weight, keeping the old
     * height, so weight 0 leaves the line no width and weight 1 lets it share the row's spare
     * width.
     */
    private void setWeight(View view,float weight){
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,view.getLayoutParams().height,weight);
        view.setLayoutParams(lp);
    }

    /**
     * Looks up a colour resource through the fragment's context.
     */
    private int getColor(int color){
        return context.getResources().getColor(color);
    }


}
