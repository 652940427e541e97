/*
 * Lists tracks with cover, name and formatted click count, and marks the track currently loaded in
 * the music player. Each bind first resets the row to the idle play icon. If
 * PlayerUtils.current_Music has an id equal to the bean's real id, the row switches to the playing
 * indicator and starts or stops its frame animation according to PlayerUtils.mState. Nothing here
 * listens to the player, so rows only change when the adapter is refreshed.
 */
package cn.sytevan.uapp.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.SampleApplicationLike;
import cn.sytevan.uapp.bean.HuibenBean;
import cn.sytevan.uapp.common.CommonConfig;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.libmusic.PlayerUtils;
import com.module.base.util.imageloader.ImageLoader;
import com.module.base.util.imageloader.ImageLoadreUtils;

import java.util.List;

public class ListenListAdapter extends BaseQuickAdapter<HuibenBean,BaseViewHolder> {
    List<HuibenBean> list;
    public ListenListAdapter(int layoutResId, List<HuibenBean> list) {
        super(layoutResId, list);
        this.list = list;
    }

    /**
     * Item ids come from getId(), while the playing match uses getRealId(), so the two need not be
     * the same value.
     */
    @Override
    public long getItemId(int position) {
        return list.get(position).getId();
    }

    @Override
    protected void convert(BaseViewHolder helper, HuibenBean item) {

        TextView tv_count = helper.getView(R.id.tv_count);
        TextView tv_name = helper.getView(R.id.tv_name);
        ImageView head_img = helper.getView(R.id.head_img);
        ImageView ivPlay = helper.getView(R.id.iv_play);
        ImageView iv_isplaying = helper.getView(R.id.iv_isplaying);
        tv_count.setText(""+ CommonConfig.click_num(item.getClick_num()));
        tv_name.setText(item.getName());
        ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance()
                , new ImageLoader.Builder()
                        .url(item.getImg())
                        .placeHolder(R.mipmap.default_big)
                        .imgView(head_img)
                        .bulid());
        // Visibility is reset on every bind because rows are recycled; otherwise a row that last
        // showed the playing track would keep the indicator.
        ivPlay.setVisibility(View.VISIBLE);
        iv_isplaying.setVisibility(View.GONE);
        if(PlayerUtils.current_Music != null && PlayerUtils.current_Music.getId() == item.getRealId()) {
            ivPlay.setVisibility(View.GONE);
            iv_isplaying.setVisibility(View.VISIBLE);
            // state 2: the current track is playing
            if(PlayerUtils.mState == PlayerUtils.STATE_PLAYING) {
                start(iv_isplaying);
            } else {
                stop(iv_isplaying);
            }
        }
    }

    /**
     * The iv_isplaying image must hold an AnimationDrawable, or this cast throws
     * ClassCastException.
     */
    public void start(ImageView view) {
        AnimationDrawable drawable = (AnimationDrawable) view.getDrawable();
        drawable.start();
    }

    public void stop(ImageView view) {
        AnimationDrawable drawable = (AnimationDrawable) view.getDrawable();
        drawable.stop();
    }

}
