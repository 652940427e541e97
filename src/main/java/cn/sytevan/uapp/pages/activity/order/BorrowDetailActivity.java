/*
 * Shows one borrow order, loaded by the id passed in the intent, and offers the actions that fit
 * the order's current state. initView binds the views and reads the id, and initEvent wires the
 * buttons and starts the first refresh. Each refresh runs getOrder, which parses the response into
 * orderDeatilBean, refills the shared list and calls initAdapter to redraw the list and rework
 * which buttons and rows are shown from st, progress and the application status. Actions go
 * straight to HttpModel. On success they either post NotifyBean events and finish, or call
 * getOrder again so the page shows the new state. The EventBus subscribers also call getOrder.
 */
package cn.sytevan.uapp.pages.activity.order;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.OrderDeatilAdapter;
import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.bean.OrderBookInfo;
import cn.sytevan.uapp.bean.OrderDeatilBean;
import cn.sytevan.uapp.bean.OrderPwdBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.pages.activity.shop.ShopDeatilActivity;
import cn.sytevan.uapp.util.StartActivity;
import cn.sytevan.uapp.util.TimeUtils;
import cn.sytevan.uapp.view.EmptyView;
import cn.sytevan.uapp.view.popwindow.BookPwdPop;
import cn.sytevan.uapp.view.popwindow.BookReturnPop;
import cn.sytevan.uapp.view.popwindow.BookXuzuPop;
import cn.sytevan.uapp.view.popwindow.BottomListPop;
import cn.sytevan.uapp.view.popwindow.CommonDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.EventBusUtils;
import com.module.base.util.NoDoubleClickListener;
import com.module.base.util.Toasts;
import com.module.base.util.okhttps.OnResultListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BorrowDetailActivity extends BaseActionBarActivity {

    /**
     * Order id read from the "id" intent extra. getOrder and the renewal-text request use it,
     * while the other actions send orderDeatilBean's id.
     */
    private String id;
    private TextView tv_order_num, tv_status_text,
            tv_shop_name, tv_shop_address, get_book_style, get_book_time,
            tv_order_cancletime,tv_order_retime,tv_order_confirmtime,tv_order_time,tv_box_number,tv_box_password;
    private LinearLayout ll_bottom,ll_bottom_return,ll_yuyue,ll_order_retime,ll_order_cancletime,ll_box_container;
    /**
     * The adapter holds this same list object, so getOrder clears and refills it in place instead
     * of replacing it.
     */
    List<OrderBookInfo> list = new ArrayList<>();
    OrderDeatilAdapter adapter;
    EmptyView emptyView;
    RecyclerView recycleView;
    SmartRefreshLayout smartRefreshLayout;
    private Button btn_orderOB,btn_confirm,btn_cancle,btn_return,btn_xuzu;
    /**
     * Original return-button background, captured once so initAdapter can restore it after a
     * status that painted the button gray.
     */
    private Drawable returnBackground;
    /**
     * Null until the first successful getOrder, and replaced on every later fetch. The click
     * handlers and initAdapter read their data from it.
     */
    OrderDeatilBean orderDeatilBean;
    /**
     * Created on first use and then reused. Each call hands it fresh data before showing it.
     */
    BookPwdPop bookPwdPop;
    /**
     * Created once in showxuzu, with its confirm listener attached only at creation, so later
     * calls just change the text.
     */
    BookXuzuPop bookXuzuPop;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrow_detail);
    }

    @Override
    public void initActionBarData() {
        bar_title.setText(R.string.order_deatil);
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        ll_yuyue = findViewById(R.id.ll_yuyue);
        ll_order_retime = findViewById(R.id.ll_order_retime);
        tv_order_retime = findViewById(R.id.tv_order_retime);
        ll_order_cancletime = findViewById(R.id.ll_order_cancletime);
        tv_order_cancletime = findViewById(R.id.tv_order_cancletime);
        tv_order_confirmtime = findViewById(R.id.tv_order_confirmtime);
        ll_box_container = findViewById(R.id.ll_box_container);
        tv_box_number = findViewById(R.id.tv_box_number);
        tv_box_password = findViewById(R.id.tv_box_password);
        emptyView = findViewById(R.id.emptyView);
        recycleView = findViewById(R.id.recycleView);
        tv_order_num = findViewById(R.id.tv_order_num);
        tv_status_text = findViewById(R.id.tv_status_text);
        tv_shop_name = findViewById(R.id.tv_shop_name);
        tv_shop_address = findViewById(R.id.tv_shop_address);
        get_book_style = findViewById(R.id.get_book_style);
        get_book_time = findViewById(R.id.get_book_time);
        tv_order_time = findViewById(R.id.tv_order_time);
        // Nested scrolling is turned off so the RecyclerView doesn't take part in nested scroll
        // dispatch and the enclosing layout handles scrolling.
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        recycleView.setNestedScrollingEnabled(false);
        btn_orderOB = findViewById(R.id.btn_orderOB);
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_cancle = findViewById(R.id.btn_cancle);
        ll_bottom = findViewById(R.id.ll_bottom);
        ll_bottom_return = findViewById(R.id.ll_bottom_return);
        btn_return = findViewById(R.id.btn_return);
        // Saved before any status rule can change the button's background.
        returnBackground = btn_return.getBackground();
        btn_xuzu = findViewById(R.id.btn_xuzu);
        smartRefreshLayout = findViewById(R.id.swiperefreshlayout);
        emptyView.hide();
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: every request goes through static HttpModel calls in this class.
        return null;
    }

    @Override
    protected void initData() {

    }

    /**
     * Only NOTIFY_1 triggers a refetch; any other notification type is ignored here.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)//threadMode可以控制使用该方法的线程
    public void onDataSynEvent(NotifyBean dataSynEvent) {
        if (dataSynEvent.getType() == NotifyBean.NOTIFY_1) {

            getOrder();

        }
    }

    @Override
    protected void initEvent() {
        btn_orderOB.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Opens the feedback screen with the order's id and number from the last loaded
                // detail.
                new StartActivity(context,OrderFeedActivity.class)
                        .putExtra("order_id",orderDeatilBean.getId())
                        .putExtra("order_no",orderDeatilBean.getOrder_no())
                        .startActivity();
            }
        });
        btn_confirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Asks for confirmation before marking the pickup complete.
                new CommonDialog().tips("确认完成取书？").listener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        HttpModel.getbookok(context, orderDeatilBean.getId(), new OnResultListener() {
                            @Override
                            public void onSuccess(int code, String model) {
                                // After pickup succeeds, three notifications are posted so other
                                // screens can update, and then this screen closes.
                                EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_1));
                                EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_5));
                                EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_5_5));
                                finish();

                            }

                            @Override
                            public void onFailure(int code, String msg, int errorCode) {
                                Toasts.show(context, msg);

                            }
                        });
                    }
                }).show(activity, view);
            }
        });
        btn_cancle.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The button's meaning follows the label set in initAdapter. With st 4 it
                // re-books. If progress contains 2 it fetches the box password. Otherwise it
                // cancels the booking after a confirmation dialog.
                if (orderDeatilBean.getSt() == 4) {
                    HttpModel.againyuyue(activity, orderDeatilBean.getId(), true);
                } else if (orderDeatilBean.getProgress().indexOf(2) != -1) {
                    HttpModel.getOrderPwd(context, orderDeatilBean.getId(), new OnResultListener() {
                        @Override
                        public void onSuccess(int code, String model) {
                            // NOTIFY_1 is the type onDataSynEvent answers with getOrder, so this
                            // post also reloads the order details shown here while the password
                            // popup opens.
                            EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_1));
                            OrderPwdBean bean = JSON.parseObject(model, new TypeReference<OrderPwdBean>() {});
                            if (bookPwdPop == null) {
                                bookPwdPop = new BookPwdPop();
                            }
                            bookPwdPop.data(bean);
                            bookPwdPop.show(activity, btn_cancle);
                        }

                        @Override
                        public void onFailure(int code, String msg, int errorCode) {
                            Toasts.show(context, msg);
                        }
                    });
                } else {
                    new CommonDialog().tips("确认取消预约？").listener(new CommonDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            // Cancelling posts NOTIFY_1, NOTIFY_6 and NOTIFY_6_6 and then closes
                            // the screen, rather than reloading it.
                            HttpModel.cancleYuyue(context, orderDeatilBean.getId(), new OnResultListener() {
                                @Override
                                public void onSuccess(int code, String model) {
                                    Toasts.show(context, model);
                                    EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_1));
                                    EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_6));
                                    EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_6_6));
                                    finish();
                                }

                                @Override
                                public void onFailure(int code, String msg, int errorCode) {
                                    Toasts.show(context, msg);
                                }
                            });
                        }
                    }).show(activity, view);
                }
            }
        });
        btn_xuzu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The server returns the renewal notice as plain text, and that string becomes the
                // popup's message.
                HttpModel.getxutext(context, id, new OnResultListener() {
                    @Override
                    public void onSuccess(int code, String model) {
                        showxuzu(model);
                    }

                    @Override
                    public void onFailure(int code, String msg, int errorCode) {
                        Toasts.show(context, msg);
                    }
                });
            }
        });
        btn_return.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Application status "1" leads to the apply-to-return popup, which needs no
                // number. Any other status, including a null bean, opens the popup that asks for a
                // number.
                if(orderDeatilBean != null && orderDeatilBean.getIs_application_status() != null && orderDeatilBean.getIs_application_status().equals("1")){
                    showApplyReturnPop(view);
                }else {
                    showReturnPop(view);
                }


            }
        });
        emptyView.setOnRefreshLisener(new EmptyView.OnRefreshLisener() {
            @Override
            public void onRefresh() {
                getOrder();
            }
        });
        // Load-more is turned off because the order details come back as a single response.
        // autoRefresh starts the first load, since initData does nothing.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.autoRefresh();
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

    /**
     * Applying to return sends an empty number and passes isApply as true.
     */
    public void showApplyReturnPop(View view) {

        new BookXuzuPop().btn_text("确认申请归还").tips("您申请归还后能够再次提交书籍预约订单，您可以在下次取书时归还上一次借阅的书籍，归还完成后记得点击已经还书哦~！").listener(new BookXuzuPop.OnClickListener() {
            @Override
            public void onClick() {
                applyReturn(view,"",true);
            }
        }).show(activity, view);
    }
    /**
     * The number entered in the popup is passed on as khnumber, with isApply set to false.
     */
    public void showReturnPop(View view) {

        new BookReturnPop().listener(new BookReturnPop.OnClickListener() {
            @Override
            public void onClick(String khnumber) {
                applyReturn(view,khnumber,false);
            }
        }).show(activity, view);
    }

    /**
     * Both return flows send the same request with the order id and the number. On success the
     * screen stays open, posts NOTIFY_2 and reloads so the buttons match the new application
     * status.
     */
    private void applyReturn(View view, String khnumber, boolean isApply) {
        HttpModel.appyreturn(context, orderDeatilBean.getId(), khnumber, new OnResultListener() {
            @Override
            public void onSuccess(int code, String model) {
                Toasts.show(context, model);
                EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_2));
                getOrder();
            }

            @Override
            public void onFailure(int code,String msg,int errorCode) {
                Toasts.show(context, msg);
            }
        });
    }

    /**
     * Sends the renewal request for this order. On success it posts NOTIFY_5_5 and reloads the
     * details instead of closing.
     */
    private void xuzu() {
        HttpModel.applyxuzu(context, orderDeatilBean.getId(), 10, new OnResultListener() {
            @Override
            public void onSuccess(int code, String model) {
                Toasts.show(context, model);
                EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_5_5));
                getOrder();
            }

            @Override
            public void onFailure(int code,String msg,int errorCode) {
                Toasts.show(context, msg);
            }
        });
    }

    /**
     * The message changes on every call, while the button label is reset each time before the
     * popup is shown above the return button.
     */
    private void showxuzu(String tip) {
        if (bookXuzuPop == null) {
            bookXuzuPop = new BookXuzuPop();
            bookXuzuPop.listener(new BookXuzuPop.OnClickListener() {
                @Override
                public void onClick() {
                    xuzu();
                }
            });
        }
        bookXuzuPop.btn_text("确认申请续租").tips(tip).show(activity, btn_return);

    }

    /**
     * Any earlier error view is hidden before the request goes out. On success it ends the refresh
     * animation, parses the detail, swaps the item list and redraws. On failure it shows the error
     * view, whose retry comes back here.
     */
    private void getOrder() {
        emptyView.hide();
        HttpModel.orderDeatil(context, id, new OnResultListener() {
            @Override
            public void onSuccess(int code, String model) {
                smartRefreshLayout.finishRefresh();
                orderDeatilBean = JSON.parseObject(model, new TypeReference<OrderDeatilBean>() {
                });
                list.clear();
                list.addAll(orderDeatilBean.getItem());
                initAdapter();

            }

            @Override
            public void onFailure(int code,String msg,int errorCode) {
                smartRefreshLayout.finishRefresh();
                emptyView.showError();
            }
        });
    }

    /**
     * A posted OrderDeatilBean triggers a refetch; the payload itself is not read.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)//threadMode可以控制使用该方法的线程
    public void onDataSynEvent(OrderDeatilBean dataSynEvent) {
        getOrder();
    }

    /**
     * The first call creates the adapter and attaches it, and later calls only tell it the shared
     * list changed. A tapped item opens the shop detail with the order's m_id and that item's
     * info.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new OrderDeatilAdapter(R.layout.item_books2, list);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    StartActivity.goShopDeatil(context,orderDeatilBean.getM_id(),list.get(position).getInfo().getId(),list.get(position).getInfo());
                }
            });
            recycleView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Every conditional view is hidden and the cancel and return buttons restored before the
        // status rules run. getOrder reruns on pull-to-refresh, retry and events, so a view shown
        // for an earlier status would otherwise stay visible.
        btn_return.setText("申请归还");
        btn_return.setBackground(returnBackground);
        btn_return.setClickable(true);
        btn_xuzu.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.GONE);
        btn_cancle.setVisibility(View.GONE);
        ll_bottom_return.setVisibility(View.GONE);
        ll_order_retime.setVisibility(View.GONE);
        ll_order_cancletime.setVisibility(View.GONE);
        ll_yuyue.setVisibility(View.GONE);
        btn_cancle.setText("取消预约");
        if (orderDeatilBean.getSt() == 4) {
            btn_cancle.setText("再次预定");
        }
        if (orderDeatilBean != null) {
            if (!TextUtils.isEmpty(orderDeatilBean.getReturn_time())) {
                tv_order_retime.setText(orderDeatilBean.getReturn_time());
            }
            if (!TextUtils.isEmpty(orderDeatilBean.getCancel_time())) {
                tv_order_cancletime.setText(orderDeatilBean.getCancel_time());
            }
            if (!TextUtils.isEmpty(orderDeatilBean.getConfirm_time())) {
                tv_order_confirmtime.setText(orderDeatilBean.getConfirm_time());
            }
            // The box number and password appear only when show_pwd is 1 and pwdinfo is present;
            // otherwise the container is hidden.
            if (orderDeatilBean.getShow_pwd() == 1 && orderDeatilBean.getPwdinfo() != null) {
                ll_box_container.setVisibility(View.VISIBLE);
                tv_box_number.setText(orderDeatilBean.getPwdinfo().getBox());
                tv_box_password.setText(orderDeatilBean.getPwdinfo().getPwd());
            } else {
                ll_box_container.setVisibility(View.GONE);
            }
            // With st 1, progress decides the buttons. If it contains 3, the bottom bar is shown.
            // If it contains 2 but not 3, the single button reads "get password". Otherwise that
            // button stays as cancel. For example, progress [1, 2] has no 3 but has 2, so the
            // password label is shown, and a click takes the getOrderPwd branch because st is not
            // 4.
            if (orderDeatilBean.getSt() == 1) {
                //待取书
                if(orderDeatilBean.getProgress().indexOf(3) != -1){
                    ll_bottom.setVisibility(View.VISIBLE);
                }else {
                    if (orderDeatilBean.getProgress().indexOf(2) != -1) {
                        btn_cancle.setText("获取密码");
                        btn_cancle.setVisibility(View.VISIBLE);
                    } else {
                        btn_cancle.setVisibility(View.VISIBLE);
                    }
                }
                ll_yuyue.setVisibility(View.VISIBLE);
            } else if (orderDeatilBean.getSt() == 2 || orderDeatilBean.getSt() == 3 || orderDeatilBean.getSt() == 5) {
                ll_order_retime.setVisibility(View.VISIBLE);
                if (orderDeatilBean.getSt() == 2) {
                    //借阅中可以申请归还、续租
                    ll_bottom_return.setVisibility(View.VISIBLE);
                }
                if(!TextUtils.isEmpty(orderDeatilBean.getIs_application_status()) && orderDeatilBean.getIs_application_status().equals("3")){
                    btn_return.setText("等待确认");
                    btn_return.setBackgroundColor(context.getResources().getColor(R.color.gray));
                    btn_xuzu.setVisibility(View.GONE);
                    btn_return.setClickable(false);
                }else if(!TextUtils.isEmpty(orderDeatilBean.getIs_application_status()) && orderDeatilBean.getIs_application_status().equals("2")){
                    btn_xuzu.setVisibility(View.GONE);
                    btn_return.setText("完成归还");
                }

            }  else if (orderDeatilBean.getSt() == 4) {
                // A cancelled order (st 4) shows its cancel time and the re-book button.
                ll_order_cancletime.setVisibility(View.VISIBLE);
                btn_cancle.setVisibility(View.VISIBLE);
            }
            tv_order_num.setText("订单号："+orderDeatilBean.getOrder_no());
            // Appending "000" multiplies the add_at value by 1000, so "42" becomes "42000", before
            // it is formatted.
            tv_order_time.setText(TimeUtils.stampToDate(orderDeatilBean.getAdd_at()+"000"));
            tv_status_text.setText(orderDeatilBean.getStatusText());
            tv_shop_name.setText(orderDeatilBean.getShopInfo().getUser_name());
            tv_shop_address.setText(orderDeatilBean.getShopInfo().getAddress());
            get_book_style.setText(orderDeatilBean.getGet_book_style());
            get_book_time.setText(orderDeatilBean.getGet_book_time());


        }

    }

    /**
     * Lists the shop's mobile number, followed by the emergency contact only when that is not
     * empty, in a bottom popup. Does nothing before the first successful load.
     */
    public void callPhone(View view) {
        if (orderDeatilBean != null) {
            List<String> list = new ArrayList<>();
            list.add(orderDeatilBean.getShopInfo().getMobile());
            if(!TextUtils.isEmpty(orderDeatilBean.getShopInfo().getE_contact_mobile())){
                list.add(orderDeatilBean.getShopInfo().getE_contact_mobile());
            }
            new BottomListPop().list(list).show(activity,view);
        }
    }
    /**
     * Opens the shop detail screen with the order's shop info under "borrowShop". Does nothing
     * until the details have loaded.
     */
    public void goMap(View view){
        if (orderDeatilBean != null) {
            new StartActivity(context, ShopDeatilActivity.class).putExtra("borrowShop",orderDeatilBean.getShopInfo()).startActivity();
        }
    }
}
