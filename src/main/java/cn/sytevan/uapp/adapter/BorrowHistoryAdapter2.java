/*
 * Renders each borrowed order as a row with its order number, time, status text, a four-column
 * grid of its books and a three-step progress bar labelled picked-up, return-requested and
 * return-confirmed. The button text comes from the order's tips_text, and this adapter sets no
 * click handler on it. Each bind resets colors, icons and connector weights. For st == 2 it then
 * highlights step 2 when the return application status is "2", and step 1 otherwise.
 */
package cn.sytevan.uapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.OrderDeatilBean;
import cn.sytevan.uapp.pages.activity.book.BookCarActivity;
import cn.sytevan.uapp.util.StartActivity;
import cn.sytevan.uapp.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BorrowHistoryAdapter2 extends BaseQuickAdapter<OrderDeatilBean, BaseViewHolder> {

    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public BorrowHistoryAdapter2(int layoutResId, List<OrderDeatilBean> data) {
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

        RecyclerView recycleView=helper.getView(R.id.recycleView);

        Context context=tv_cancle.getContext();

        // A new four-column grid and inner adapter are made per bind. A click indexes the same
        // item list to open that book's detail.
        recycleView.setLayoutManager(new GridLayoutManager(context,4));
        final BookYudingAdapter bookYudingAdapter=new BookYudingAdapter(R.layout.item_book_img,item.getItem());
        bookYudingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StartActivity.goShopDeatil(context, BookCarActivity.shop_id,item.getItem().get(position).getInfo().getId(),item.getItem().get(position).getInfo());
            }
        });
        recycleView.setAdapter(bookYudingAdapter);

        // Step labels are set in code on every bind and replace whatever the layout holds.
        tv_status1.setText("完成取书-待归还");
        tv_status2.setText("申请归还-待确认");
        tv_status3.setText("确认归还");

        // The button background is reset to white on every bind so recycled rows share one look.
        tv_cancle.setBackgroundColor(context.getResources().getColor(R.color.white));
        tv_cancle.setText("");       tv_cancle.setText("取消预定");
        tv_status1.setTextColor(getColor(context,R.color.text_color2));
        tv_status2.setTextColor(getColor(context,R.color.text_color2));
        tv_status3.setTextColor(getColor(context,R.color.text_color2));
        iv_status1.setImageResource(R.mipmap.progress_gray);
        iv_status2.setImageResource(R.mipmap.progress_gray);
        iv_status3.setImageResource(R.mipmap.progress_gray);
        setWeight(vv_status1_2,0);
        setWeight(vv_status3,0);

        tv_order_num.setText("订单号："+item.getOrder_no());
        // Appending "000" as text turns a seconds stamp like 1700000000 into "1700000000000"
        // before formatting.
        tv_order_time.setText(TimeUtils.stampToDate(item.getAdd_at()+"000"));
        tv_book_num.setText(item.getStatusText());
        // The server-provided tips_text replaces the default label set above, so this is the text
        // the row shows.
        tv_cancle.setText(item.getTips_text());

        // Only st == 2 gets a highlighted step; other values stay in the reset gray state.
        if (item.getSt() == 2) {
            // Expects a non-null is_application_status whenever st is 2. "2" means return
            // requested, and any other value falls back to step 1.
            if (item.getIs_application_status().equals("2")) {
                // 申请归还-待确认
                tv_status2.setTextColor(getColor(context,R.color.jianbian_start));
                setWeight(vv_status1_2,1);
                setWeight(vv_status3,1);
                iv_status2.setImageResource(R.mipmap.progress_red);
                iv_status1.setImageResource(R.mipmap.progress_yellow);
            } else {
                // 完成取书-待归还
                setWeight(vv_status1_2,1);
                setWeight(vv_status3,1);
                tv_status1.setTextColor(getColor(context,R.color.jianbian_start));
                iv_status1.setImageResource(R.mipmap.progress_red);
            }
        }
    }

    /**
     * Same weight helper as the reservation list: width 0, old height kept, and weight 0 or 1 to
     * collapse or stretch a connector inside a LinearLayout.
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
