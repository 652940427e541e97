/*
 * Renders one category cell of a picture-book grid: the title text plus an icon.
 * EveryDayAdapterAdapter uses it as its inner grid adapter, built with the item_every_listen_type
 * layout.
 */
package cn.sytevan.uapp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.SampleApplicationLike;
import cn.sytevan.uapp.bean.HuiBenTypeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.base.util.imageloader.ImageLoader;
import com.module.base.util.imageloader.ImageLoadreUtils;

import java.util.List;

public class HuiBenTypeAdapter extends BaseQuickAdapter<HuiBenTypeBean,BaseViewHolder> {

    public HuiBenTypeAdapter(int layoutResId, @Nullable List<HuiBenTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HuiBenTypeBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        tv_title.setText(item.getTitle());
        // The bean's icon value is appended to a fixed host prefix to form the URL that is loaded,
        // and default_big shows until the image arrives.
        ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance()
                , new ImageLoader.Builder()
                        .url("http://img.example/"+item.getIcon())
                        .placeHolder(R.mipmap.default_big)
                        .imgView(iv_icon)
                        .bulid());
    }


}
