/*
 * Binds picture-book search results. Each row shows the book's name, description, click count and
 * a cover image loaded from its img URL, with default_big as the placeholder. The adapter only
 * renders rows; it sets no click handling or data loading of its own.
 */
package cn.sytevan.uapp.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.SampleApplicationLike;
import cn.sytevan.uapp.bean.HuibenBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.module.base.util.imageloader.ImageLoader;
import com.module.base.util.imageloader.ImageLoadreUtils;

import java.util.List;

public class HuiBenSearchAdapter extends BaseQuickAdapter<HuibenBean,BaseViewHolder> {

    public HuiBenSearchAdapter(int layoutResId,  @Nullable List<HuibenBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HuibenBean item) {

        RoundedImageView imageView = helper.getView(R.id.bookImg);
        TextView tv_count = helper.getView(R.id.tv_count);
        TextView tv_desc = helper.getView(R.id.tv_desc);
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.getName());
        tv_desc.setText(item.getDesc());
        // Prefixing an empty string converts the click count to text before setText.
        tv_count.setText(""+item.getClick_num());
        // The loader gets the application context from SampleApplicationLike, not the row's
        // context.
        ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance()
                , new ImageLoader.Builder()
                        .url(item.getImg())
                        .placeHolder(R.mipmap.default_big)
                        .imgView(imageView)
                        .bulid());

    }
}
