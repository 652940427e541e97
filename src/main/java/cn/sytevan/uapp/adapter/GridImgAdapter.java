/*
 * Shows a grid of picked images in which a null entry stands for the add-image tile. Non-null
 * entries get their URL loaded and a visible delete button. A tap on that button hands the entry
 * to the registered OnDeleteListener; the adapter itself never removes the entry from its list.
 */
package cn.sytevan.uapp.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.SampleApplicationLike;
import cn.sytevan.uapp.bean.Imgs;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.base.util.imageloader.ImageLoader;
import com.module.base.util.imageloader.ImageLoadreUtils;

import java.util.List;

public class GridImgAdapter extends BaseQuickAdapter<Imgs,BaseViewHolder> {
    public GridImgAdapter(int layoutResId,  @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Imgs item) {

        final ImageView imageView = helper.getView(R.id.iv_select_img);
        final ImageView iv_select_delete = helper.getView(R.id.iv_select_delete_img);
        // A null item is the add tile: it loads the add_img mipmap instead of a URL and hides the
        // delete button.
        if(item == null) {
            iv_select_delete.setVisibility(View.GONE);
            ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(), new ImageLoader.Builder().imgView(imageView).url(R.mipmap.add_img)
                    .bulid());
        }else {
            iv_select_delete.setVisibility(View.VISIBLE);
            ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(), new ImageLoader.Builder().imgView(imageView).url(item.getUrl())
                    .bulid());

            iv_select_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setOnDeleteListener may be called
                    // after binding; with none set, the tap does nothing.
                    if(onDeleteListener != null) {
                        onDeleteListener.ondelete(item);
                    }
                }
            });
        }

    }

    OnDeleteListener onDeleteListener;

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.onDeleteListener = deleteListener;
    }

    public interface OnDeleteListener{
        void ondelete(Imgs item);
    }
}
