/*
 * Grid adapter that shows only each CgBean's local picture, with a placeholder while Glide loads
 * it.
 */
package cn.sytevan.uapp.pages.activity.qipe;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.CgBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CgAdapter extends BaseQuickAdapter<CgBean, BaseViewHolder> {


    public CgAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CgBean item) {
        FixImageview iv_good = helper.getView(R.id.fiv_good);
        // Glide treats an Integer as an Android resource id, so getLocalPic must hold one.
        Glide.with(mContext).load(Integer.valueOf(item.getLocalPic())).placeholder(R.mipmap.icon_comr_pic).dontAnimate().into(iv_good);
    }



}
