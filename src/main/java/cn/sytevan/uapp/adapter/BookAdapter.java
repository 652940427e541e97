/*
 * Renders Books rows with title, author (with a fallback field), age and theme tags, cover, borrow
 * count, an add-to-bag button and a status badge. On each bind the button is first given the
 * available style, then overwritten by the out-of-stock style, then by the already-added style, so
 * an added item shows the added style even with zero stock. A click goes through
 * NoDoubleClickListener and reaches the registered OnBookListener only when the item has stock and
 * is not yet added. The badge shows out-of-stock first, otherwise a read mark.
 */
package cn.sytevan.uapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.SampleApplicationLike;
import cn.sytevan.uapp.bean.Books;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.base.util.NoDoubleClickListener;
import com.module.base.util.imageloader.ImageLoader;
import com.module.base.util.imageloader.ImageLoadreUtils;

import java.util.List;

public class BookAdapter extends BaseQuickAdapter<Books, BaseViewHolder> {

    /**
     * Same list reference as the one passed to the superclass; getItemId reads from it, so it must
     * stay the adapter's data list.
     */
    List<Books> list;

    public BookAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        this.list=data;
    }

    @Override
    public long getItemId(int position) {
        // Ids are strings in the bean; parseInt throws NumberFormatException for a null, empty,
        // non-numeric or out-of-int-range id. Example: id "42" gives 42.
        return Integer.parseInt(list.get(position).getId());
    }

    /**
     * Null until setOnBookListener is called; the click handler checks it at click time, so it can
     * be set after rows are bound.
     */
    OnBookListener onBookListener;

    public void setOnBookListener(OnBookListener onBookListener) {
        this.onBookListener = onBookListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Books item) {
        ImageView policyImage = helper.getView(R.id.bookCountImg);
        TextView tv_jie=helper.getView(R.id.tv_jie);
        TextView bookName=helper.getView(R.id.bookName);
        bookName.setText(item.getTitle());

        // When author is null or empty, the alternate author field is shown instead.
        if(!TextUtils.isEmpty(item.getAuthor())){
            ((TextView)helper.getView(R.id.tv_author)).setText(item.getAuthor());
        }else{
            ((TextView)helper.getView(R.id.tv_author)).setText(item.getAuthor_author());
        }
        ((TextView)helper.getView(R.id.tv_age)).setText(item.getAge_tag_text());
        ((TextView)helper.getView(R.id.tv_theme)).setText(item.getTheme_tag());

        ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(), new ImageLoader.Builder()
                .url(item.getThumb())
                .imgView(helper.getView(R.id.bookImg))
                .placeHolder(R.mipmap.default_shop_book)
                .bulid());



        TextView tv_addBookCar=helper.getView(R.id.tv_addBookCar);

        tv_addBookCar.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Stock is a string, and null, "" and "0" all count as no stock, while "00" does
                // not equal "0" and passes. is_add of 1 means the book is already in the bag. The
                // position is read from the holder at click time rather than captured, so it stays
                // current after items move.
                if(!TextUtils.isEmpty(item.getStock())&&!item.getStock().equals("0")&&item.getIs_add()!=1&&onBookListener!=null){
                    onBookListener.onClick(item,helper.getAdapterPosition());
                }
            }
        });
        tv_addBookCar.setText("加入书袋");
        tv_addBookCar.setBackground(tv_addBookCar.getContext().getResources().getDrawable(R.drawable.border_red_corner_50));
        tv_addBookCar.setTextColor(tv_addBookCar.getContext().getResources().getColor(R.color.jianbian_start));


        // Comes after the default style, so it overrides it.
        if(TextUtils.isEmpty(item.getStock())||item.getStock().equals("0")){
            tv_addBookCar.setText("无库存");
            tv_addBookCar.setBackground(tv_addBookCar.getContext().getResources().getDrawable(R.drawable.border_red_corner_gray));
            tv_addBookCar.setTextColor(tv_addBookCar.getContext().getResources().getColor(R.color.gray));
        }

        // Checked last, so it wins over the no-stock style; the click guard blocks both cases
        // anyway.
        if(item.getIs_add()==1){
            tv_addBookCar.setText("已加入");
            tv_addBookCar.setBackground(tv_addBookCar.getContext().getResources().getDrawable(R.drawable.border_red_corner_gray));
            tv_addBookCar.setTextColor(tv_addBookCar.getContext().getResources().getColor(R.color.gray));
        }


        // Hidden by default so a recycled row loses any badge from its previous item.
        policyImage.setVisibility(View.GONE);
        if(TextUtils.isEmpty(item.getStock())||item.getStock().equals("0")){
            policyImage.setVisibility(View.VISIBLE);
            policyImage.setImageResource(R.mipmap.no_kucun);
        }else{
            // The read badge shows only when stock is present and is_read is 1.
            if(item.getIs_read()==1){
                policyImage.setVisibility(View.VISIBLE);
                policyImage.setImageResource(R.mipmap.is_readed);
            }
        }

        tv_jie.setText(item.getLend_num()+"次借阅");



    }

    public interface OnBookListener{
        void onClick(Books item,int position);
    }

}
