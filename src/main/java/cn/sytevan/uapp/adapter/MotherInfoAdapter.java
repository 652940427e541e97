/*
 * Binds each HuibenBean into a row with its name, its collect count plus a fixed suffix, a cover
 * image with a placeholder, and a gray or yellow star taken from is_collect. Tapping the star row
 * sends HttpModel.story_collect for the item's id. On success, the response code decides whether
 * the item is now uncollected or collected. The bean's flag and count are changed in place and the
 * whole list is redrawn so convert shows the new state. The list given to the constructor is kept
 * so getItemId can report bean ids.
 */
package cn.sytevan.uapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.SampleApplicationLike;
import cn.sytevan.uapp.bean.CodeSuccessBean;
import cn.sytevan.uapp.bean.HuibenBean;
import cn.sytevan.uapp.common.HttpModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.base.util.imageloader.ImageLoader;
import com.module.base.util.imageloader.ImageLoadreUtils;
import com.module.base.util.okhttps.OnResultListener;

import java.util.List;

public class MotherInfoAdapter extends BaseQuickAdapter<HuibenBean, BaseViewHolder> {


    /**
     * Reference to the constructor's list, read by getItemId.
     */
    List<HuibenBean> list;

    public MotherInfoAdapter(int layoutResId, List<HuibenBean> list) {
        super(layoutResId, list);
        this.list = list;

    }

    @Override
    public long getItemId(int position) {
        // Uses the bean's id as the item id, so it follows the entry rather than its position; an
        // out-of-range position makes get throw.
        return list.get(position).getId();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HuibenBean item) {

        final ImageView ivCollect = helper.getView(R.id.iv_collect);
        ImageView headImg = helper.getView(R.id.head_img);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_collect = helper.getView(R.id.tv_collect);

        LinearLayout llStar = helper.getView(R.id.ll_star);

        tv_collect.setText(item.getCollect() + "人收藏");
        tv_name.setText(item.getName());

        ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(), new ImageLoader.Builder()
                .url(item.getImg())//加载的地址
                .placeHolder(R.mipmap.default_big)//占位图

                .imgView(headImg)//显示的控件
                .bulid());

        // 0 shows the gray star; any other value shows the yellow one.
        if (item.getIs_collect() == 0) {
            ivCollect.setImageResource(R.mipmap.star_gray);
        } else {
            ivCollect.setImageResource(R.mipmap.star_yellow);
        }


        llStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HttpModel.story_collect(ivCollect.getContext(), item.getId(), new OnResultListener() {
                    @Override
                    public void onSuccess(int code, String response) {
                        CodeSuccessBean bean = JSON.parseObject(response, new TypeReference<CodeSuccessBean>() {
                        });
                        // The server code, not the current flag, picks the new state: code 0 sets
                        // the flag to 0 and lowers the count by one (5 becomes 4), and any other
                        // code sets it to 1 and raises it (5 becomes 6).
                        if (bean.getCode() == 0) {
                            item.setIs_collect(0);
                            item.setCollect(item.getCollect() - 1);
                        } else {
                            item.setIs_collect(1);
                            item.setCollect(item.getCollect() + 1);
                        }

                        // The bean was changed in place, so a full redraw makes convert read the
                        // flag and count again for the star and label.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int code, String error_msg, int errorCode) {

                    }
                });
            }
        });


    }
}
