/*
 * Binds model rows, each with a title, an image and a nested RecyclerView of tags. The image comes
 * from getLocalPic parsed as a drawable resource id. The tags come from splitting getDescription
 * on "、" and are shown by a JixingFlexAdapter in a wrapping flexbox layout.
 */
package cn.sytevan.uapp.pages.activity.qipe;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.CgBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class JixingAdapter extends BaseQuickAdapter<CgBean, BaseViewHolder> {

    public JixingAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CgBean item) {
        try {
            helper.setText(R.id.tv_mtitle, item.getModelName());

            FixImageview imageView = helper.getView(R.id.fiv_good);
            RecyclerView recycle_flex = helper.getView(R.id.recyclerView);
            // A reused row drops the tags of the item it showed before.
            recycle_flex.setAdapter(null);
            // Integer.valueOf needs getLocalPic to be a decimal number. A null or non-numeric
            // value throws and is caught below, which leaves the row with its title but no new
            // image and no tags.
            Glide.with(mContext).load(Integer.valueOf(item.getLocalPic())).placeholder(R.mipmap.icon_comr_pic).dontAnimate().into(imageView);


            String description = item.getDescription();
            //设置flexboxlayout的布局
            if (!TextUtils.isEmpty(description)) {
                // For example, "A、B、C" gives three tags, and a text with no "、" gives one tag
                // holding all of it. An empty description skips this block, so the row shows no
                // tags.
                String[] split = description.split("、");

                List<String> datas = new ArrayList<>();
                for (int i = 0; i < split.length; i++) {
                    datas.add(split[i]);
                }

                // Tags run left to right and wrap onto new lines. Turning off vertical scrolling
                // keeps the tag list from scrolling inside its row.
                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };

                recycle_flex.setLayoutManager(flexboxLayoutManager);
                JixingFlexAdapter jixingFlexAdapter = new JixingFlexAdapter(R.layout.item_flowlayout);

                recycle_flex.setAdapter(jixingFlexAdapter);

                jixingFlexAdapter.setNewData(datas);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
