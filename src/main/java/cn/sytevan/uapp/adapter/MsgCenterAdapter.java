/*
 * Fills a message row with title, one-line content and creation time, and shows an unread dot
 * unless is_read is 1. The leading icon is chosen by message type: types 0 to 3 each map to a
 * bundled drawable, and any other type falls back to the same icon as type 0. Icons are passed to
 * the shared image loader as resource ids, with no placeholder.
 */
package cn.sytevan.uapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.SampleApplicationLike;
import cn.sytevan.uapp.bean.MsgCenterBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.base.util.imageloader.ImageLoader;
import com.module.base.util.imageloader.ImageLoadreUtils;

import java.util.List;

public class MsgCenterAdapter extends BaseQuickAdapter<MsgCenterBean, BaseViewHolder> {

    public MsgCenterAdapter(int layoutResId, List<MsgCenterBean> list) {
        super(layoutResId, list);

    }

    @Override
    protected void convert(BaseViewHolder helper, MsgCenterBean bean) {

        ImageView iv_image = helper.getView(R.id.iv_image);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_time = helper.getView(R.id.tv_time);

        tv_title.setText(bean.getTitle());
        // Content is limited to one line on every bind, so a long message does not make the row
        // taller.
        tv_content.setMaxLines(1);
        tv_content.setText(bean.getContent());
        tv_time.setText(bean.getCreate_time());


        View v_point = helper.getView(R.id.v_point);

        // Only exactly 1 counts as read; 0 or any other value keeps the dot. Both branches set
        // visibility because a recycled row keeps its last item's state.
        if (bean.getIs_read()==1) {
            v_point.setVisibility(View.GONE);
        }else{
            v_point.setVisibility(View.VISIBLE);

        }
        // Every branch, the default included, loads an icon, so no row keeps the image of a
        // previously bound message.
        switch (bean.getType()) {
            case 0:
                ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(), new ImageLoader.Builder()
                        .url(R.mipmap.message_system)//加载的地址
                        .imgView(iv_image)//显示的控件
                        .bulid());

                break;
            case 1:
                ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(), new ImageLoader.Builder()
                        .url(R.mipmap.message_jieyue)//加载的地址
                        .imgView(iv_image)//显示的控件
                        .bulid());

                break;
            case 2:
                ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(), new ImageLoader.Builder()
                        .url(R.mipmap.message_jieyue_vip)//加载的地址
                        .imgView(iv_image)//显示的控件
                        .bulid());

                break;
            case 3:
                ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(), new ImageLoader.Builder()
                        .url(R.mipmap.message_vip)//加载的地址
                        .imgView(iv_image)//显示的控件
                        .bulid());

                break;
            // Unknown types, for example 7, get the system icon.
            default:
                ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(), new ImageLoader.Builder()
                        .url(R.mipmap.message_system)//加载的地址
                        .imgView(iv_image)//显示的控件
                        .bulid());

                break;

        }
    }
}
