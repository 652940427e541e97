/*
 * Lists MusicBean tracks with a two-digit index and a name. The track whose id matches
 * PlayerUtils.current_Music gets an indicator, and its animation runs only while
 * PlayerUtils.mState equals STATE_PLAYING. Playback state is read from these static fields at bind
 * time, so the indicator changes only when rows are bound again.
 */
package cn.sytevan.uapp.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sytevan.uapp.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.libmusic.MusicBean;
import com.example.libmusic.PlayerUtils;

import java.util.List;

public class PopMusicAdapter extends BaseQuickAdapter<MusicBean, BaseViewHolder> {
    public PopMusicAdapter(int layoutResId, List<MusicBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, MusicBean item) {
        TextView tvNumber = helper.getView(R.id.tv_number);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tv_time = helper.getView(R.id.tv_time);
        ImageView iv_isplaying = helper.getView(R.id.iv_isplaying);
        int position = helper.getAdapterPosition();


        // Hidden first, because a recycled row may earlier have been the playing one.
        iv_isplaying.setVisibility(View.INVISIBLE);
        // The match is by id, so another MusicBean instance with the same id is still marked.
        if (PlayerUtils.current_Music != null  && PlayerUtils.current_Music.getId() == item.getId()) {
            iv_isplaying.setVisibility(View.VISIBLE);


            // state 2: playing
            if(PlayerUtils.mState== PlayerUtils.STATE_PLAYING){
                start(iv_isplaying);
            }else{
                stop(iv_isplaying);
            }
        }
        // Adapter positions start at 0. The shown number is one higher and padded with a leading
        // zero below 10: position 4 shows "05" and position 11 shows "12".
        position++;
        if (position < 10) {
            tvNumber.setText("0" + position);
        } else {
            tvNumber.setText(position + "");
        }

        tvName.setText(item.getName());


    }


    /**
     * The cast needs the indicator's drawable to be an AnimationDrawable; any other drawable
     * throws ClassCastException, here and in stop.
     */
    public void start(ImageView img){
        AnimationDrawable animationDrawable = (AnimationDrawable) img.getDrawable();
        animationDrawable.start();  //启动
    }

    public void stop(ImageView img){
        AnimationDrawable animationDrawable = (AnimationDrawable) img.getDrawable();
        animationDrawable.stop(); //停止
    }
}
