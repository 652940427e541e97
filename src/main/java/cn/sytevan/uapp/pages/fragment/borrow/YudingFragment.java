/*
 * Shows the user's current reservation order: order number, time, status text, locker number and
 * password, a four-column grid of its books and a three-step progress bar. One action button
 * changes its label and behaviour with the progress step. getOrder fetches the order into
 * orderDeatilBean, refills the list shared with the adapter and calls initAdapter, which calls
 * reset and then redraws every field from that bean. cancle reads the same bean and progress list
 * to decide whether the button confirms pickup, fetches the locker password or cancels the
 * reservation. Pull-to-refresh, the empty view's retry and NOTIFY_1 events all reload through
 * getOrder.
 */
package cn.sytevan.uapp.pages.fragment.borrow;

import android.content.Intent;
import android.text.TextUtils;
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
import cn.sytevan.uapp.bean.OrderPwdBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.book.BookCarActivity;
import cn.sytevan.uapp.pages.activity.order.BorrowDetailActivity;
import cn.sytevan.uapp.util.StartActivity;
import cn.sytevan.uapp.util.TimeUtils;
import cn.sytevan.uapp.view.EmptyView;
import cn.sytevan.uapp.view.popwindow.BookPwdPop;
import cn.sytevan.uapp.view.popwindow.CommonDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.base.fragment.BaseFragment;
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

public class YudingFragment extends BaseFragment {

    /**
     * 内容区域 包含箱柜密码、订单信息、书籍列表
     */
    private LinearLayout ll_show_container;
    /**
     * 箱柜密码区域
     */
    private LinearLayout ll_box_container;
    /**
     * 箱柜编号
     */
    private TextView tv_box_number;
    /**
     * 柜子密码
     */
    private TextView tv_box_password;
    /**
     * 下拉刷新布局
     */
    SmartRefreshLayout smartRefreshLayout;
    /**
     * 卡片列表布局
     */
    RecyclerView recycleView = null;
    /**
     * 按钮 -取消预定
     */
    TextView tv_cancle;
    /**
     * 订单号
     */
    TextView tv_order_num;
    /**
     * 订单信息
     */
    CardView cv_info;
    /**
     * 订单状态
     */
    TextView tv_book_num;
    /**
     * 状态文字
     */
    TextView tv_status1;
    TextView tv_status2;
    TextView tv_status3;
    /**
     * 状态图标
     */
    ImageView iv_status1;
    ImageView iv_status2;
    ImageView iv_status3;
    /**
     * 状态粗线
     */
    View vv_status1_2;
    View vv_status3;
    /**
     * 下单时间
     */
    TextView tv_order_time;
    /**
     * 无数据页
     */
    EmptyView emptyView;
    /**
     * 数据适配器
     */
    BookYudingAdapter adapter;
    /**
     * 密码弹窗
     */
    BookPwdPop bookPwdPop;

    /**
     * Holds the last order parsed by getOrder; it is null until the first success and is not
     * cleared on failure. initAdapter draws from it, and cancle and the info card read its id and
     * progress.
     */
    OrderDeatilBean orderDeatilBean;

    @Override
    protected void initView(View view) {
        ll_show_container = view.findViewById(R.id.ll_show_container);
        ll_box_container = view.findViewById(R.id.ll_box_container);
        tv_box_number = view.findViewById(R.id.tv_box_number);
        tv_box_password = view.findViewById(R.id.tv_box_password);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        recycleView = view.findViewById(R.id.recycleView);
        // Books are laid out four per row.
        recycleView.setLayoutManager(new GridLayoutManager(context, 4));
        tv_cancle = view.findViewById(R.id.tv_cancle);
        tv_order_num = view.findViewById(R.id.tv_order_num);
        cv_info = view.findViewById(R.id.cv_info);
        tv_book_num = view.findViewById(R.id.tv_book_num);
        tv_status1 = view.findViewById(R.id.tv_status1);
        tv_status2 = view.findViewById(R.id.tv_status2);
        tv_status3 = view.findViewById(R.id.tv_status3);
        iv_status1 = view.findViewById(R.id.iv_status1);
        iv_status2 = view.findViewById(R.id.iv_status2);
        iv_status3 = view.findViewById(R.id.iv_status3);
        vv_status1_2 = view.findViewById(R.id.vv_status1_2);
        vv_status3 = view.findViewById(R.id.vv_status3);
        tv_order_time = view.findViewById(R.id.tv_order_time);
        emptyView = view.findViewById(R.id.emptyView);
        emptyView.setText("暂无预约", R.mipmap.no_data_yuyue);
        // The fragment starts on the empty page; getOrder hides it as soon as a load begins.
        emptyView.showEmpty();
    }

    @Override
    protected void initEvent() {
        tv_cancle.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                cancle();
            }
        });
        // Opens the detail screen for the order last loaded into orderDeatilBean.
        cv_info.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(context, BorrowDetailActivity.class);
                intent.putExtra("id", orderDeatilBean.getId());
                startActivity(intent);
            }
        });
        emptyView.setOnRefreshLisener(new EmptyView.OnRefreshLisener() {
            @Override
            public void onRefresh() {
                getOrder();
            }
        });

        // getOrder fetches a single order, so only pull-down refresh is enabled and the load-more
        // callback is left empty.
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

    @Override
    protected void initData() {
        // getOrder's result is handled in its callback. The initAdapter call here creates and
        // binds the adapter, and while orderDeatilBean is still null it skips the order fields.
        getOrder();
        initAdapter();
    }

    /**
     * Any NOTIFY_1 reloads the order, including the one this fragment posts itself after fetching
     * a password in cancle.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(NotifyBean bean) {
        if (bean.getType() == NotifyBean.NOTIFY_1) {
            getOrder();
        }
    }

    private void getOrder() {

        // Hides any empty or error page left from a previous attempt before the request goes out.
        emptyView.hide();
        HttpModel.orderDeatil(context, null, new OnResultListener() {
            @Override
            public void onSuccess(int requestCode, String response) {
                ll_show_container.setVisibility(View.VISIBLE);
                smartRefreshLayout.finishRefresh();
                orderDeatilBean = JSON.parseObject(response, new TypeReference<OrderDeatilBean>() {
                });
                // Refilling the same list instance keeps the adapter bound to it; initAdapter then
                // notifies the adapter and redraws the order fields.
                list.clear();
                list.addAll(orderDeatilBean.getItem());
                initAdapter();
            }

            @Override
            public void onFailure(int requestCode, String msg, int errorCode) {
                smartRefreshLayout.finishRefresh();
                ll_show_container.setVisibility(View.GONE);
                // errorCode 1 means no current reservation and shows the empty page. Any other failure
                // shows the error page, whose refresh retries getOrder.
                if (errorCode == 1) {
                    emptyView.showEmpty();
                } else {
                    emptyView.showError();
                }
            }
        });
    }

    //书列表数据
    List<OrderBookInfo> list = new ArrayList<>();

    /**
     * Binds the book grid on the first call and only notifies it afterwards. When an order is
     * loaded, it then redraws every order field from orderDeatilBean.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new BookYudingAdapter(R.layout.item_book_img, list);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    StartActivity.goShopDeatil(context, BookCarActivity.shop_id, list.get(position).getInfo().getId(), list.get(position).getInfo());
                }
            });
            recycleView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (orderDeatilBean != null) {
            // reset restores the default button and progress styling so nothing from a previously
            // drawn step carries over. Without it, for example, the white text and gradient
            // background of the password step would remain on later steps.
            reset();
            tv_order_num.setText("订单号：" + orderDeatilBean.getOrder_no());
            // Appending "000" to the stored time as text multiplies it by 1000 before TimeUtils
            // converts it, e.g. 12 becomes "12000".
            tv_order_time.setText(TimeUtils.stampToDate(orderDeatilBean.getAdd_at() + "000"));
            tv_book_num.setText(orderDeatilBean.getStatusText());
            // The locker row appears only when show_pwd is 1 and password info is present.
            if (orderDeatilBean.getShow_pwd() == 1 && orderDeatilBean.getPwdinfo() != null) {
                ll_box_container.setVisibility(View.VISIBLE);
                tv_box_number.setText(orderDeatilBean.getPwdinfo().getBox());
                tv_box_password.setText(orderDeatilBean.getPwdinfo().getPwd());
            } else {
                ll_box_container.setVisibility(View.GONE);
            }
            // Progress is drawn only when st is 1; otherwise the defaults from reset stay. Steps
            // are checked from highest to lowest, so a progress list of [1, 2, 3] is drawn as step
            // 3.
            if (orderDeatilBean.getSt() == 1) {
                List<Integer> progress = orderDeatilBean.getProgress();

                if (progress.indexOf(3) != -1) {
                    tv_status3.setTextColor(getColor(R.color.jianbian_start));
                    // Only the first connector gets weight 1 here; vv_status3 keeps the 0 set by
                    // reset.
                    setWeight(vv_status1_2, 1);
                    iv_status3.setImageResource(R.mipmap.progress_red);
                    iv_status2.setImageResource(R.mipmap.progress_yellow);
                    iv_status1.setImageResource(R.mipmap.progress_yellow);
                    // The button reads as an objection when objection_status is "1" and as a
                    // confirmation otherwise; cancle acts only in the confirmation case.
                    if (!TextUtils.isEmpty(orderDeatilBean.getObjection_status()) && orderDeatilBean.getObjection_status().equals("1")) {
                        tv_cancle.setText("订单异议");
                    } else {
                        tv_cancle.setText("确认订单");
                    }

                } else if (progress.indexOf(2) != -1) {
                    tv_status2.setTextColor(getColor(R.color.jianbian_start));
                    setWeight(vv_status1_2, 1);
                    setWeight(vv_status3, 1);
                    iv_status2.setImageResource(R.mipmap.progress_red);
                    iv_status1.setImageResource(R.mipmap.progress_yellow);
                    // Step 2 is the only state that switches the button to white text on the
                    // gradient background.
                    tv_cancle.setTextColor(context.getResources().getColor(R.color.white));
                    tv_cancle.setBackground(context.getResources().getDrawable(R.drawable.corner_jianbian_50));
                    tv_cancle.setText("获取密码");

                } else {
                    // Neither step 2 nor step 3 is present, so step 1 is highlighted and the
                    // button keeps reset's cancel label. cancle treats that label's case as
                    // cancelling the reservation.
                    setWeight(vv_status1_2, 1);
                    setWeight(vv_status3, 1);
                    tv_status1.setTextColor(getColor(R.color.jianbian_start));
                    iv_status1.setImageResource(R.mipmap.progress_red);
                }
            }
        }

    }

    /**
     * Runs the button's action using the same checks as initAdapter, so the action matches the
     * label: step 3 confirms pickup, step 2 fetches the locker password, and otherwise the
     * reservation is cancelled. Nothing happens when no order is loaded or st is not 1.
     */
    public void cancle() {
        if (orderDeatilBean == null) return;
        if (orderDeatilBean.getSt() != 1) return;
        List<Integer> progress = orderDeatilBean.getProgress();
        if (progress.indexOf(3) != -1) {
            // Pickup is confirmed only when there is no objection; with objection_status "1" this
            // click has no effect.
            if (TextUtils.isEmpty(orderDeatilBean.getObjection_status()) || !orderDeatilBean.getObjection_status().equals("1")) {
                new CommonDialog().tips("确认完成取书？").listener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        HttpModel.getbookok(context, orderDeatilBean.getId(), new OnResultListener() {
                            @Override
                            public void onSuccess(int requestCode, String response) {
                                Toasts.show(context, "取书成功");
                                // After pickup, the order is reloaded and NOTIFY_5 and NOTIFY_5_5
                                // are posted; a borrow history list of type 2 reloads on
                                // NOTIFY_5_5.
                                getOrder();
                                EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_5));
                                EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_5_5));
                            }

                            @Override
                            public void onFailure(int requestCode, String msg, int errorCode) {
                                Toasts.show(context, msg);
                            }
                        });
                    }
                }).show(activity, tv_cancle);
            }
        } else if (progress.indexOf(2) != -1) {
            HttpModel.getOrderPwd(context, orderDeatilBean.getId(), new OnResultListener() {
                @Override
                public void onSuccess(int requestCode, String response) {
                    // Posting NOTIFY_1 reloads this fragment through onDataSynEvent and reloads
                    // any type-1 history list, while the popup shows the password from this
                    // response.
                    EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_1));
                    OrderPwdBean bean = JSON.parseObject(response, new TypeReference<OrderPwdBean>() {
                    });
                    // The popup is created once and refilled on later fetches.
                    if (bookPwdPop == null) bookPwdPop = new BookPwdPop();
                    bookPwdPop.data(bean);
                    bookPwdPop.show(activity, tv_cancle);
                }

                @Override
                public void onFailure(int requestCode, String msg, int errorCode) {
                    Toasts.show(context, msg);
                }
            });
        } else {
            new CommonDialog().tips("确认取消预约？").listener(new CommonDialog.OnClickListener() {
                @Override
                public void onClick() {
                    HttpModel.cancleYuyue(context, orderDeatilBean.getId(), new OnResultListener() {
                        @Override
                        public void onSuccess(int requestCode, String response) {
                            // The raw response body is used as the toast text.
                            Toasts.show(context, response);
                            getOrder();
                        }

                        @Override
                        public void onFailure(int requestCode, String msg, int errorCode) {
                            Toasts.show(context, msg);
                        }
                    });
                }
            }).show(activity, tv_cancle);
        }
    }

    /**
     * Returns the button and all three progress steps to their default look; initAdapter calls it
     * before applying the current step.
     */
    private void reset() {
        tv_cancle.setText("取消预定");
        tv_status1.setTextColor(getColor(R.color.text_color2));
        tv_status2.setTextColor(getColor(R.color.text_color2));
        tv_status3.setTextColor(getColor(R.color.text_color2));
        iv_status1.setImageResource(R.mipmap.progress_gray);
        iv_status2.setImageResource(R.mipmap.progress_gray);
        iv_status3.setImageResource(R.mipmap.progress_gray);
        setWeight(vv_status1_2, 0);
        setWeight(vv_status3, 0);
        tv_cancle.setTextColor(context.getResources().getColor(R.color.jianbian_start));
        tv_cancle.setBackground(context.getResources().getDrawable(R.drawable.border_red_corner_50));
    }

    /**
     * Replaces the layout params with zero width and the given weight while keeping the height.
     * Weight 0 collapses the view and 1 gives it its share of leftover space, and the parent must
     * be a LinearLayout for these params to apply.
     */
    private void setWeight(View view, float weight) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, view.getLayoutParams().height, weight);
        view.setLayoutParams(lp);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_yuding;
    }

    /**
     * Reads a color resource through the fragment's context.
     */
    private int getColor(int resId) {
        return context.getResources().getColor(resId);
    }

}
