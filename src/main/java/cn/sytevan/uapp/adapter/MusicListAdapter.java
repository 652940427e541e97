/*
 * Binds each HuibenBean to a cell showing its name and its cover image, which is loaded from the
 * bean's URL with a placeholder. The constructor's list is kept so getItemId can return the bean's
 * id for each position.
 */
package cn.sytevan.uapp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.SampleApplicationLike;
import cn.sytevan.uapp.bean.HuibenBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.base.util.imageloader.ImageLoader;
import com.module.base.util.imageloader.ImageLoadreUtils;

import java.util.List;

public class MusicListAdapter extends BaseQuickAdapter<HuibenBean, BaseViewHolder> {
    List<HuibenBean> list;

    public MusicListAdapter(int layoutResId, List<HuibenBean> list) {
        super(layoutResId, list);
        this.list = list;
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the bean, so it stays with the entry when positions shift.
        return list.get(position).getId();
    }

    @Override
    protected void convert(BaseViewHolder helper, HuibenBean music) {

        TextView tv_name = helper.getView(R.id.tv_name);

        ImageView bookImg = helper.getView(R.id.bookImg);

        tv_name.setText(music.getName());



        // The placeholder is shown in bookImg while the cover URL loads.
        ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(), new ImageLoader.Builder()
                .url(music.getImg())//加载的地址
                .placeHolder(R.mipmap.default_big)//占位图

                .imgView(bookImg)//显示的控件
                .bulid());
    }

}
