/*
 * Renders each reservation order as a row with its order number, time, status text, an optional
 * box-and-password panel, a four-column grid of its books and a three-step progress bar. The row's
 * single action button changes label and behaviour with the step found in the order's progress
 * list. convert first resets every view to its gray, default state and then highlights only the
 * current step. Tapping the button calls cancle, which re-derives the step from the same fields
 * and then confirms pickup, fetches the box password, or cancels the reservation. Each successful
 * request posts NotifyBean events through EventBus.
 */
package cn.sytevan.uapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.bean.OrderDeatilBean;
import cn.sytevan.uapp.bean.OrderPwdBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.book.BookCarActivity;
import cn.sytevan.uapp.util.StartActivity;
import cn.sytevan.uapp.util.TimeUtils;
import cn.sytevan.uapp.view.popwindow.BookPwdPop;
import cn.sytevan.uapp.view.popwindow.CommonDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.base.util.EventBusUtils;
import com.module.base.util.NoDoubleClickListener;
import com.module.base.util.Toasts;
import com.module.base.util.okhttps.OnResultListener;

import java.util.List;

public class BorrowHistoryAdapter1 extends BaseQuickAdapter<OrderDeatilBean, BaseViewHolder> {
    /**
     * Host used to show CommonDialog and BookPwdPop in cancle; stays null until setActivity is
     * called.
     */
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public BorrowHistoryAdapter1(int layoutResId, List<OrderDeatilBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderDeatilBean item) {
        TextView tv_cancle = helper.getView(R.id.tv_cancle);
        TextView tv_order_num = helper.getView(R.id.tv_order_num);
        TextView tv_book_num = helper.getView(R.id.tv_book_num);
        TextView tv_status1 = helper.getView(R.id.tv_status1);
        TextView tv_status2 = helper.getView(R.id.tv_status2);
        TextView tv_status3 = helper.getView(R.id.tv_status3);
        TextView tv_order_time = helper.getView(R.id.tv_order_time);

        ImageView iv_status1 = helper.getView(R.id.iv_status1);
        ImageView iv_status2 = helper.getView(R.id.iv_status2);
        ImageView iv_status3 = helper.getView(R.id.iv_status3);

        View vv_status1_2 = helper.getView(R.id.vv_status1_2);
        View vv_status3 = helper.getView(R.id.vv_status3);


        LinearLayout ll_box_container = helper.getView(R.id.ll_box_container);
        TextView tv_box_number = helper.getView(R.id.tv_box_number);
        TextView tv_box_password = helper.getView(R.id.tv_box_password);
        RecyclerView recycleView=helper.getView(R.id.recycleView);

        // The row view's context supplies colors and drawables and is used to launch the book
        // detail screen.
        Context context=tv_cancle.getContext();

        // A new grid manager and a new BookYudingAdapter are made on every bind, four columns
        // wide, over this order's own item list.
        recycleView.setLayoutManager(new GridLayoutManager(context,4));
        final BookYudingAdapter bookYudingAdapter=new BookYudingAdapter(R.layout.item_book_img,item.getItem());
        bookYudingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position indexes the same item list given to the inner adapter, so
                // it opens that book's detail with the shared BookCarActivity.shop_id.
                StartActivity.goShopDeatil(context, BookCarActivity.shop_id,item.getItem().get(position).getInfo().getId(),item.getItem().get(position).getInfo());
            }
        });
        recycleView.setAdapter(bookYudingAdapter);

        tv_cancle.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The item captured here is the one bound to this row, so cancle acts on the order
                // whose label the user saw.
                cancle(tv_cancle,context,item);
            }
        });

        // Rows are recycled, so every bind restores the default label, gray text and icons, and
        // collapsed connectors. The branches below only change what the current step needs;
        // without this reset a reused row could keep another order's highlights.
        tv_cancle.setText("取消预定");
        tv_status1.setTextColor(getColor(context,R.color.text_color2));
        tv_status2.setTextColor(getColor(context,R.color.text_color2));
        tv_status3.setTextColor(getColor(context,R.color.text_color2));
        iv_status1.setImageResource(R.mipmap.progress_gray);
        iv_status2.setImageResource(R.mipmap.progress_gray);
        iv_status3.setImageResource(R.mipmap.progress_gray);
        setWeight(vv_status1_2,0);
        setWeight(vv_status3,0);

        // Default red-outline button style; only the step-2 branch switches it to white text on a
        // gradient.
        tv_cancle.setTextColor(context.getResources().getColor(R.color.jianbian_start));
        tv_cancle.setBackground(context.getResources().getDrawable(R.drawable.border_red_corner_50));
        tv_order_num.setText("订单号："+item.getOrder_no());
        // Three zeros are appended as text, so a seconds value such as 1700000000 reaches
        // stampToDate as "1700000000000", the same instant scaled by 1000.
        tv_order_time.setText(TimeUtils.stampToDate(item.getAdd_at()+"000"));
        tv_book_num.setText(item.getStatusText());

        // The box panel shows only when show_pwd is exactly 1 and pwdinfo is present; any other
        // combination hides it, including on recycled rows.
        if (item.getShow_pwd() == 1 && item.getPwdinfo() != null) {
            // 显示盒子密码信息
            ll_box_container.setVisibility(View.VISIBLE);
            tv_box_number.setText(item.getPwdinfo().getBox());
            tv_box_password.setText(item.getPwdinfo().getPwd());
        } else {
            // 隐藏盒子密码信息
            ll_box_container.setVisibility(View.GONE);
        }

        // Progress is drawn only for st == 1, and other st values keep the reset gray state.
        // indexOf looks for the boxed step number in the progress list. Step 3 is tested before
        // step 2, so a list such as [1, 2, 3] is drawn as step 3.
        if (item.getSt() == 1) {
            if (item.getProgress().indexOf(3) != -1) {
                tv_status3.setTextColor(getColor(context,R.color.jianbian_start));
                // At step 3 only the first connector is stretched, and vv_status3 stays at weight
                // 0.
                setWeight(vv_status1_2,1);
                iv_status3.setImageResource(R.mipmap.progress_red);
                iv_status2.setImageResource(R.mipmap.progress_yellow);
                iv_status1.setImageResource(R.mipmap.progress_yellow);
                // 判断是否处于异议处理中
                if (!TextUtils.isEmpty(item.getObjection_status()) && item.getObjection_status().equals("1")) {
                    tv_cancle.setText("订单异议");
                } else {
                    tv_cancle.setText("确认订单");
                }
            } else if (item.getProgress().indexOf(2) != -1) {
                // Step 2 stretches both connectors and restyles the button, which then fetches the
                // password instead of cancelling.
                tv_status2.setTextColor(getColor(context,R.color.jianbian_start));
                setWeight(vv_status1_2,1);
                setWeight(vv_status3,1);
                iv_status2.setImageResource(R.mipmap.progress_red);
                iv_status1.setImageResource(R.mipmap.progress_yellow);
                tv_cancle.setTextColor(context.getResources().getColor(R.color.white));
                tv_cancle.setBackground(context.getResources().getDrawable(R.drawable.corner_jianbian_50));
                tv_cancle.setText("获取密码");
            } else {
                // With neither 2 nor 3 in the list the order is at step 1, and the button keeps
                // the cancel label set above.
                setWeight(vv_status1_2,1);
                setWeight(vv_status3,1);
                tv_status1.setTextColor(getColor(context,R.color.jianbian_start));
                iv_status1.setImageResource(R.mipmap.progress_red);
            }
        }
    }

    /**
     * Repeats the checks from convert in the same order, so the action always matches the label
     * the row shows. A null item or an st other than 1 does nothing.
     */
    public void cancle(TextView tv_cancle, final Context context, final OrderDeatilBean item) {
        if (item != null && item.getSt() == 1) {
            if (item.getProgress().indexOf(3) != -1) {
                // 判断是否处于异议处理中
                if (!TextUtils.isEmpty(item.getObjection_status()) && item.getObjection_status().equals("1")) {
                    // 订单异议，不做处理
                } else {
                    // 确认订单
                    new CommonDialog().tips("确认完成取书？").listener(new CommonDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            // Runs only after the user confirms in the dialog. The three
                            // notifications let other screens refresh, because this adapter does
                            // not change its own data.
                            HttpModel.getbookok(context, item.getId(), new OnResultListener() {
                                @Override
                                public void onSuccess(int code, String message) {
                                    Toasts.show(context,"取书成功");
                                    EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_1));
                                    EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_5));
                                    EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_5_5));
                                }

                                @Override
                                public void onFailure(int code, String message, int responseCode) {
                                    // On failure the server's message is shown and nothing is
                                    // posted.
                                    Toasts.show(context, message);
                                }
                            });
                        }
                    }).show(activity, tv_cancle);
                }
            } else if (item.getProgress().indexOf(2) != -1) {
                // 获取密码
                HttpModel.getOrderPwd(context, item.getId(), new OnResultListener() {
                    @Override
                    public void onSuccess(int code, String message) {
                        // The password fetch has no confirmation step. The response message is
                        // parsed as JSON into an OrderPwdBean for the popup.
                        EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_1));
                        OrderPwdBean results = JSON.parseObject(message, new TypeReference<OrderPwdBean>(){});
                        // The popup is created once per adapter and reused for every row's
                        // password, with its data replaced before each show.
                        if (bookPwdPop == null){
                            bookPwdPop = new BookPwdPop();
                        }
                        bookPwdPop.data(results);
                        bookPwdPop.show(activity, tv_cancle);
                    }

                    @Override
                    public void onFailure(int code, String message, int responseCode) {
                        Toasts.show(context, message);
                    }
                });
            } else {
                // 取消预定
                new CommonDialog().tips("确认取消预约？").listener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        // 取消预定
                        HttpModel.cancleYuyue(context, item.getId(), new OnResultListener() {
                            @Override
                            public void onSuccess(int code, String message) {
                                // A successful cancel shows the server's message and posts
                                // NOTIFY_1 and NOTIFY_6_6 so listeners can reload the list.
                                Toasts.show(context,message);
                                EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_1));
                                EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_6_6));
                            }
                            @Override
                            public void onFailure(int code, String message, int responseCode) {
                                Toasts.show(context, message);
                            }
                        });
                    }
                }).show(activity, tv_cancle);
            }
        }

    }

    /**
     * Shared by all rows; null until the first successful password fetch.
     */
    BookPwdPop bookPwdPop;

    /**
     * Replaces the layout params with width 0 and the given weight, keeping the current height.
     * Weight 0 collapses a connector and weight 1 gives it a share of the row's free width. The
     * view must already have layout params and sit in a LinearLayout.
     */
    private void setWeight(View view, float weight) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                view.getLayoutParams().height,
                weight
        );
        view.setLayoutParams(params);
    }

    private int getColor(Context context,int color) {
        return context.getResources().getColor(color);
    }

}
