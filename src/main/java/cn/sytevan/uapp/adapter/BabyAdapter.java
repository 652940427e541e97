/*
 * Binds one BabyBean per row into a layout with two alternative panels, an "add" panel and a child
 * panel. Each bind hides both panels and then shows exactly one, so a reused row never keeps the
 * panel of the item it showed before. For a child it loads the head image from the bean's image
 * path, or sets the default picture when that path is empty, then fills in age, name and a sex
 * icon.
 */
package cn.sytevan.uapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.SampleApplicationLike;
import cn.sytevan.uapp.bean.BabyBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.base.util.imageloader.ImageLoader;
import com.module.base.util.imageloader.ImageLoadreUtils;

import java.util.List;

public class BabyAdapter extends BaseQuickAdapter<BabyBean, BaseViewHolder> {
    public BabyAdapter(int layoutResId, List<BabyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BabyBean item) {
        LinearLayout ll_add_baby=helper.getView(R.id.ll_add_baby);
        LinearLayout ll_baby=helper.getView(R.id.ll_baby);
        ImageView iv_sex=helper.getView(R.id.iv_sex);
        ImageView head_img=helper.getView(R.id.head_img);

        TextView tv_age=helper.getView(R.id.tv_age);
        TextView tv_name=helper.getView(R.id.tv_name);


        // Both panels are reset to GONE on every bind because row views are recycled across
        // positions.
        ll_add_baby.setVisibility(View.GONE);
        ll_baby.setVisibility(View.GONE);

        // a null item is the "add baby" entry
        if (item==null){
            ll_add_baby.setVisibility(View.VISIBLE);
        }else{
            // A null or empty image path skips the network load and sets kids_default directly.
            if(!TextUtils.isEmpty(item.getImg())){
                ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(), new ImageLoader.Builder()
                        .url("http://img.example/"+item.getImg())
                        .placeHolder(R.mipmap.kids_default)
                        .imgView(head_img)
                        .bulid());
            }else{
                head_img.setImageResource(R.mipmap.kids_default);
            }

           ll_baby.setVisibility(View.VISIBLE);
            tv_age.setText(item.getAge());
            tv_name.setText(item.getChild_name());
            // Only sex 1 gets the boy icon; any other value, including 0 or an unexpected code,
            // shows the girl icon.
            if(item.getSex()==1){
                iv_sex.setImageResource(R.mipmap.boy);
            }else{
                iv_sex.setImageResource(R.mipmap.girl);
            }

        }


    }
}
