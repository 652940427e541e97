/*
 * Binds CgBean items to rows of a quick-adapter layout. The name, price and time are set as text,
 * and the item's picture is loaded with Glide into the fiv_good view.
 */
package cn.sytevan.uapp.pages.activity.qipe;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.CgBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class YundongAdapter extends BaseQuickAdapter<CgBean, BaseViewHolder> {
    public YundongAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CgBean item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_yuedu, item.getPrice());
        // Every occurrence of the first substring in the time text is shown as the second one
        // before the text is displayed.
        helper.setText(R.id.tv_time, item.getTime().replace("2022","2023"));

        FixImageview iv_good = helper.getView(R.id.fiv_good);
        // The placeholder shows while the image loads. dontAnimate makes a recycled row switch
        // images without a crossfade.
        Glide.with(mContext)
                .load(item.getPic())
                .placeholder(R.mipmap.icon_comr_pic)
                .dontAnimate()
                .into(iv_good);
    }
}
