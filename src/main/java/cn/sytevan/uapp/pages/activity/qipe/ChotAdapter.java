/*
 * List adapter for CgBean rows showing the name, product and region, time, local picture and
 * price; getBitmapByName decodes a mipmap resource found by its name.
 */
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
    protected void convert(BaseViewHolder helper, final CgBean item) {
        // Any failure, such as a null price, is caught and leaves the row holding whatever was set
        // before it.
        try {
            helper.setText(R.id.tv_title, item.getName());
            // E.g. product "A", province "P", city "C" and district "D" show as "A/P-C-D".
            helper.setText(R.id.tv_yuedu, item.getProductName()+"/"+
                    item.getProvince()+"-"+
                    item.getCity()+"-"+
                    item.getDistrictName());
            helper.setText(R.id.tv_time, item.getTime());
            FixImageview iv_good = helper.getView(R.id.fiv_good);
            Glide.with(mContext).load(Integer.valueOf(item.getLocalPic())).placeholder(R.mipmap.icon_comr_pic).dontAnimate().into(iv_good);

            String price = "面议";
            // A price equal to the negotiable marker string is shown alone; any other price gets
            // the unit appended, e.g. "30" with unit "kg" shows "30kg".
            helper.setText(R.id.tv_price, item.getPrice().equals(price) ? price : item.getPrice() + item.getUnit());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public Bitmap getBitmapByName(final String name) {
        // Looks the name up among the app's own mipmap resources; an unknown name yields id 0.
        final int imgId = mContext.getResources().getIdentifier(name, "mipmap", mContext.getPackageName());
        return BitmapFactory.decodeResource(mContext.getResources(), imgId);
    }
}
