/*
 * Lists past borrow orders with order number, creation time, status text and a horizontal strip of
 * the order's books. Tapping a book opens the shop detail for that book. The "again" button is
 * shown only for cancelled orders (status 4) and forwards the order to OnAgainListener. The layout
 * manager and inner adapter are rebuilt on every bind, so recycled rows show the current order.
 */
package cn.sytevan.uapp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.OrderDeatilBean;
import cn.sytevan.uapp.pages.activity.book.BookCarActivity;
import cn.sytevan.uapp.util.StartActivity;
import cn.sytevan.uapp.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.base.util.NoDoubleClickListener;

import java.util.List;

public class BorrowHistoryAdapter extends BaseQuickAdapter<OrderDeatilBean, BaseViewHolder> {
    public BorrowHistoryAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderDeatilBean item) {
        TextView tv_again = baseViewHolder.getView(R.id.tv_again);
        TextView tv_order_num = baseViewHolder.getView(R.id.tv_order_num);
        TextView tv_order_status = baseViewHolder.getView(R.id.tv_order_status);
        TextView tv_time = baseViewHolder.getView(R.id.tv_time);

        RecyclerView recyclerView = baseViewHolder.getView(R.id.recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        tv_order_num.setText("订单号：" + item.getOrder_no());
        // add_at is in seconds; appending "000" as text turns it into milliseconds for
        // stampToDate, e.g. 1234 becomes "1234000".
        tv_time.setText(TimeUtils.stampToDate(item.getAdd_at() + "000"));

        BookYudingAdapter bookYudingAdapter = new BookYudingAdapter(R.layout.item_book_img2, item.getItem());
        bookYudingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes item.getItem(), the same list given to the inner adapter, so
                // the clicked book matches. The shop id is read from BookCarActivity.shop_id at
                // click time.
                StartActivity.goShopDeatil(recyclerView.getContext(), BookCarActivity.shop_id,
                        item.getItem().get(position).getInfo().getId(),
                        item.getItem().get(position).getInfo());
            }
        });
        recyclerView.setAdapter(bookYudingAdapter);


        tv_again.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (onAgainListener != null) {
                    onAgainListener.onAgain(item);
                }
            }
        });
        // Hidden by default so that only case 4 shows it and a recycled row never keeps the
        // button.
        tv_again.setVisibility(View.GONE);
        //1已预约，2待归还，3已归还，4已取消，5已评价
        switch (item.getSt()) {
            // A status outside 1 to 5 leaves the status text as the recycled view last had it.
            case 1:
                tv_order_status.setText("已预约");
                break;
            case 2:
                tv_order_status.setText("待归还");
                break;
            case 3:
                tv_order_status.setText("已归还");
                break;
            case 4:
                tv_order_status.setText("已取消");
                tv_again.setVisibility(View.VISIBLE);
                break;
            case 5:tv_order_status.setText("已评价");break;

        }
    }

    /**
     * Null until setOnAgainListener is called; the click handler checks it at click time.
     */
    OnAgainListener onAgainListener;

    public void setOnAgainListener(OnAgainListener onAgainListener) {
        this.onAgainListener = onAgainListener;
    }

    public interface OnAgainListener {
        void onAgain(OrderDeatilBean item);
    }

}
