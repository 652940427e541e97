package cn.sytevan.uapp.pages.activity.qipe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.CgBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ChotAdapter extends BaseQuickAdapter<CgBean, BaseViewHolder> {


    public ChotAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CgBean constructionLogBean) {
        try {
            helper.setText(R.id.tv_title, constructionLogBean.getName());
            helper.setText(R.id.tv_yuedu, constructionLogBean.getProductName()+"/"+
                    constructionLogBean.getProvince()+"-"+
                    constructionLogBean.getCity()+"-"+
                    constructionLogBean.getDistrictName());
            helper.setText(R.id.tv_time, constructionLogBean.getTime());
            FixImageview iv_good = helper.getView(R.id.fiv_good);
            Glide.with(mContext).load(Integer.valueOf(constructionLogBean.getLocalPic())).placeholder(R.mipmap.icon_comr_pic).dontAnimate().into(iv_good);

            String price = "面议";
            helper.setText(R.id.tv_price, constructionLogBean.getPrice().equals(price) ? price : constructionLogBean.getPrice() + constructionLogBean.getUnit());
        }catch (Exception a){
            a.printStackTrace();
        }
    }

    public Bitmap getBitmapByName(final String name) {
        final int imgId = mContext.getResources().getIdentifier(name, "mipmap", mContext.getPackageName());
        return BitmapFactory.decodeResource(mContext.getResources(), imgId);
    }
}
