/*
 * Shows each ordered book's title, author, age tag text, theme tag and thumbnail, all read from
 * the bean's nested info object. The layout's selection checkbox is hidden, so the row has no
 * selection control.
 */
package cn.sytevan.uapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.SampleApplicationLike;
import cn.sytevan.uapp.bean.OrderBookInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.base.util.imageloader.ImageLoader;
import com.module.base.util.imageloader.ImageLoadreUtils;

import java.util.List;

public class OrderDeatilAdapter extends BaseQuickAdapter<OrderBookInfo, BaseViewHolder> {
    public OrderDeatilAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderBookInfo item) {

        helper.getView(R.id.book_checkbox).setVisibility(View.GONE);
        ((TextView)helper.getView(R.id.bookName)).setText(item.getInfo().getTitle());

        // TextUtils.isEmpty treats null and "" alike, so either one falls back to
        // getAuthor_author, which may itself be empty.
        if(!TextUtils.isEmpty(item.getInfo().getAuthor())){
            ((TextView)helper.getView(R.id.tv_author)).setText(item.getInfo().getAuthor());
        }else{
            ((TextView)helper.getView(R.id.tv_author)).setText(item.getInfo().getAuthor_author());
        }

        ((TextView)helper.getView(R.id.tv_age)).setText(item.getInfo().getAge_tag_text());

        ((TextView)helper.getView(R.id.tv_theme)).setText(item.getInfo().getTheme_tag());

        // The thumbnail is loaded into bookImg without a placeholder.
        ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(), new ImageLoader.Builder()
                .url(item.getInfo().getThumb())//加载的地址

                .imgView(helper.getView(R.id.bookImg))//显示的控件
                .bulid());


    }

}
