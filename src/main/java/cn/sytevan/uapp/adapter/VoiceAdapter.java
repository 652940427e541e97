/*
 * Shows voice MusicBeans with name, total length, progress text, a seek bar and a play or pause
 * icon, and passes delete and play taps to caller-set listeners as adapter positions. For the item
 * OnlyPlayUtils reports as current, the player's duration, position and playing state replace the
 * bean's stored duration; other rows show zero progress. Click handlers are attached only while a
 * listener is set, so listeners must be set before rows bind.
 */
package cn.sytevan.uapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import cn.sytevan.uapp.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.libmusic.MusicBean;
import com.example.libmusic.OnlyPlayUtils;
import com.example.libmusic.PlayerUtils;
import com.module.base.util.NoDoubleClickListener;

import java.util.List;

public class VoiceAdapter extends BaseQuickAdapter<MusicBean, BaseViewHolder> {

    public VoiceAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MusicBean baseBean) {

        ImageView iv_del = helper.getView(R.id.iv_del);
        ImageView iv_play = helper.getView(R.id.iv_play);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_progress = helper.getView(R.id.tv_progress);
        TextView tv_total = helper.getView(R.id.tv_total);
        SeekBarCompat seekBar=helper.getView(R.id.seekbar);


        // The bean duration is in seconds. The bar uses it directly, and the label multiplies it
        // by 1000 for getTime: a duration of 90 gives a 90-step bar and 90000 ms for the label.
        seekBar.setMax((int)baseBean.getDuration());
        seekBar.setProgress(0);


        tv_name.setText(baseBean.getName());
        tv_total.setText(PlayerUtils.getTime(baseBean.getDuration()*1000L));

        // Every row starts with this icon; only a current item that is playing switches to the
        // playing icon.
        iv_play.setImageResource(R.mipmap.voice_pause);

        if(OnlyPlayUtils.is_current(baseBean)){
           // A player total of zero or less is ignored, and the bean's own bar max and label stay.
           if(OnlyPlayUtils.totalDur()>0){
               seekBar.setMax((int)OnlyPlayUtils.totalDur()/1000);
               tv_total.setText(PlayerUtils.getTime(OnlyPlayUtils.totalDur()));
           }
            // Player times are in milliseconds and are divided by 1000 for the bar: 45300 ms gives
            // progress 45.
            tv_progress.setText(PlayerUtils.getTime(OnlyPlayUtils.currentDur()));
            seekBar.setProgress((int)(OnlyPlayUtils.currentDur()/1000));


            if(OnlyPlayUtils.isPlaying()){
                iv_play.setImageResource(R.mipmap.voice_playing);
            }

        }else{
            tv_progress.setText("00:00");
        }

        if (onDeleteListener!=null){
            iv_del.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The position is read when the tap happens, not when the row was bound, so it
                    // follows later moves; it is -1 (NO_POSITION) if the row is no longer in the
                    // adapter.
                    onDeleteListener.ondelete(helper.getAdapterPosition());
                }
            });
        }

        if (onPlayListener!=null){
            iv_play.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    onPlayListener.onPlay(helper.getAdapterPosition());
                }
            });
        }



    }

    /**
     * Both stay null until their setters run; rows bound before that get no click handler.
     */
    OnDeleteListener onDeleteListener;
    OnPlayListener onPlayListener;

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    public interface OnDeleteListener{
        void ondelete(int position);
    }
    public interface OnPlayListener{
        void onPlay(int position);
    }
}
