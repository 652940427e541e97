/*
 * Binds each CgBean to a list row: its grade goes into tv_title, its category name into tv_time,
 * and Glide loads the getPic picture into the row's FixImageview, showing icon_comr_pic until the
 * load finishes.
 */
package cn.sytevan.uapp.pages.activity.qipe;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.CgBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class JiaoliuhuiAdapter extends BaseQuickAdapter<CgBean, BaseViewHolder> {

    public JiaoliuhuiAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CgBean item) {
        helper.setText(R.id.tv_title, item.getGrade());
        helper.setText(R.id.tv_time, item.getCategoryName());
        FixImageview imageView = helper.getView(R.id.fiv_good);
        Glide.with(mContext).load(item.getPic()).placeholder(R.mipmap.icon_comr_pic).dontAnimate().into(imageView);
    }

}
