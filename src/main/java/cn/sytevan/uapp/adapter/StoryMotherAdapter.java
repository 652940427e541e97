/*
 * Builds a ranking row for each StoryMotherBean with its fans, words and zan counts, user name and
 * avatar, plus a rank taken from its position. Positions 0 to 2 get an hg crown image and a rank
 * badge; later ones get a zero-padded number. setType picks which stat icon uses its selected
 * variant, so the caller sets the type and then refreshes the list to see it. Item ids come from
 * the bean ids in the list kept at construction.
 */
package cn.sytevan.uapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.SampleApplicationLike;
import cn.sytevan.uapp.bean.StoryMotherBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.base.util.imageloader.ImageLoader;
import com.module.base.util.imageloader.ImageLoadreUtils;

import java.util.List;

public class StoryMotherAdapter extends BaseQuickAdapter<StoryMotherBean, BaseViewHolder> {

    List<StoryMotherBean> list;
    /**
     * 0 highlights no icon. 1, 2 and 3 highlight the zan, zuopin and fans icons. Any other value
     * also highlights none.
     */
    private int type=0;

    /**
     * Takes effect only the next time rows bind; this method does not refresh the list.
     */
    public void setType(int type) {
        this.type = type;
    }

    public StoryMotherAdapter(int layoutResId, List<StoryMotherBean> list) {
        super(layoutResId, list);
        this.list = list;
    }

    @Override
    public long getItemId(int position) {
        // The item id is the bean's id, read from the constructor's list.
        return list.get(position).getId();
    }

    @Override
    protected void convert(BaseViewHolder helper, StoryMotherBean bean) {
        TextView tv_fans = helper.getView(R.id.tv_fans);
        TextView tv_zuopin = helper.getView(R.id.tv_zuopin);
        TextView tv_zan = helper.getView(R.id.tv_zan);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_num = helper.getView(R.id.tv_num);
        ImageView iv_fans = helper.getView(R.id.iv_fans);
        ImageView iv_zuopin = helper.getView(R.id.iv_zuopin);
        ImageView iv_zan = helper.getView(R.id.iv_zan);
        ImageView iv_num = helper.getView(R.id.iv_num);
        ImageView headImg = helper.getView(R.id.head_img);
        ImageView iv_hg = helper.getView(R.id.iv_hg);


        // All rank views are hidden first, and the position branch below shows only the ones it
        // needs, so recycled rows drop their old rank display.
        tv_num.setVisibility(View.GONE);
        iv_num.setVisibility(View.GONE);
        iv_hg.setVisibility(View.GONE);
        // Adding "" turns the numeric counts into text; for the name, a null value becomes the
        // text "null".
        tv_fans.setText(bean.getFans() + "");
        tv_zuopin.setText(bean.getWords() + "");
        tv_zan.setText(bean.getZan() + "");
        tv_name.setText(bean.getUser_name() + "");
        ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(), new ImageLoader.Builder()
                .url(bean.getAvatar())//加载的地址
                .placeHolder(R.mipmap.default_big)//占位图

                .imgView(headImg)//显示的控件
                .bulid());

        // The rank depends only on the item's place in the list order.
        int position = helper.getAdapterPosition();

        if (position == 0) {
            iv_hg.setImageResource(R.mipmap.hg_1);
            iv_hg.setVisibility(View.VISIBLE);
            iv_num.setVisibility(View.VISIBLE);
            iv_num.setImageResource(R.mipmap.paihang_1);
        } else if (position == 1) {
            iv_hg.setImageResource(R.mipmap.hg_2);
            iv_hg.setVisibility(View.VISIBLE);
            iv_num.setVisibility(View.VISIBLE);
            iv_num.setImageResource(R.mipmap.paihang_2);
        } else if (position == 2) {
            iv_hg.setImageResource(R.mipmap.hg_3);
            iv_hg.setVisibility(View.VISIBLE);
            iv_num.setVisibility(View.VISIBLE);
            iv_num.setImageResource(R.mipmap.paihang_3);
        } else {
            // From position 3 up, the rank is shown as text: one is added, with a leading zero
            // below 10. Position 3 shows "04" and position 9 shows "10".
            tv_num.setVisibility(View.VISIBLE);
            position++;
            if (position < 10) {
                tv_num.setText("0" + position);
            } else {
                tv_num.setText(position + "");
            }
        }

        // Default icons are set on every bind so a row highlighted before goes back to normal
        // before the switch applies the current type.
        iv_zan.setImageResource(R.mipmap.dianzan);
        iv_zuopin.setImageResource(R.mipmap.gushiqiang);
        iv_fans.setImageResource(R.mipmap.guanzhu);
        switch (type) {
            case 0:
                break;
            case 1:
                iv_zan.setImageResource(R.mipmap.dianzan_select);
                break;
            case 2:
                iv_zuopin.setImageResource(R.mipmap.gushiqiang_select);
                break;
            case 3:
                iv_fans.setImageResource(R.mipmap.guanzhu_select);
                break;
        }


    }
}
