/*
 * Shows each ordered book's title, read from the OrderBookInfo's nested info object; the order
 * adapters in this package use it for their inner horizontal book lists.
 */
package cn.sytevan.uapp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.OrderBookInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BookYudingAdapter extends BaseQuickAdapter<OrderBookInfo, BaseViewHolder> {

    public BookYudingAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderBookInfo orderBookInfo) {
        ImageView book_img=baseViewHolder.getView(R.id.book_img);
        TextView book_name=baseViewHolder.getView(R.id.book_name);
        // Appending "" turns the title into a String, so a null title prints as "null"; getInfo()
        // must not return null.
        book_name.setText(orderBookInfo.getInfo().getTitle()+"");
    }
}
