/*
 * Lists cancelled borrow orders. Each row builds a horizontal inner list of the order's books with
 * BookYudingAdapter, and an "again" button passes the whole order to OnAgainListener.
 */
package cn.sytevan.uapp.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.OrderDeatilBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.base.util.NoDoubleClickListener;

import java.util.List;

public class BorrowCancleAdapter extends BaseQuickAdapter<OrderDeatilBean, BaseViewHolder> {
    public BorrowCancleAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderDeatilBean item) {
        View tv_again=baseViewHolder.getView(R.id.tv_again);
        RecyclerView recyclerView=baseViewHolder.getView(R.id.recycleView);
        // A new layout manager and inner adapter are created on every bind, so a recycled row
        // always shows the current order's books and not the previous one's.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(recyclerView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        BookYudingAdapter bookYudingAdapter=new BookYudingAdapter(R.layout.item_book_img2,item.getItem());
        recyclerView.setAdapter(bookYudingAdapter);

        // The listener is checked at click time, so it may be registered after binding; clicks
        // before that are ignored, and NoDoubleClickListener filters rapid repeats.
        tv_again.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(onAgainListener!=null){
                    onAgainListener.onAgain(item);
                }
            }
        });
    }

    /**
     * Null until setOnAgainListener is called.
     */
    OnAgainListener onAgainListener;

    public void setOnAgainListener(OnAgainListener onAgainListener) {
        this.onAgainListener = onAgainListener;
    }

    public interface OnAgainListener{
        void onAgain(OrderDeatilBean item);
    }

}
