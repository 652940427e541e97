/*
 * A progress bar with transport controls bound to PlayerUtils. The listener registered in the
 * constructor sets the bar's range from onPlay, moves it from onChange and swaps the play/pause
 * icon from onPause. User drags, button presses and loop toggles go back to PlayerUtils, and
 * playlist taps and mode changes are reported through OnListener. onDestory unregisters the
 * listener.
 */
package com.example.libmusic;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import java.util.List;

public class MusicSeekBar extends LinearLayout {

    private SeekBarCompat seekbar;
    private TextView tv_progress, tv_total;
    private ImageView btn_pre, btn_pause_or_start, btn_next, iv_loop, iv_playlist;
    private List<MusicBean> list;
    PlayerUtils.OnPlayerListener onPlayerListener;
    OnListener onListener;
    private static final String TAG = "MusicSeekBar";

    public MusicSeekBar(Context context) {
        super(context);
    }

    /**
     * The player listener is created after initView and initEvent, so every view it touches
     * already exists.
     */
    public MusicSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.music_seekbar, this, true);
        initView();
        initEvent();

        onPlayerListener = new PlayerUtils.OnPlayerListener() {
            @Override
            public void onChange(int progress) {
                // Moving the bar also fires onProgressChanged, which rewrites the same label.
                seekbar.setProgress(progress);
                tv_progress.setText(TimeUtils.formatDuration(progress));
            }

            @Override
            public void onPlay(int total) {
                // The bar's range is the track total, in the same unit as the progress values that
                // onChange later delivers.
                seekbar.setMax(total);
                tv_total.setText(TimeUtils.formatDuration(total));
            }

            @Override
            public void onPause(boolean is_pause) {
                if (is_pause) {
                    btn_pause_or_start.setImageResource(R.drawable.music_play);
                } else {
                    btn_pause_or_start.setImageResource(R.drawable.music_stop);
                }
            }
        };
        PlayerUtils.getInstance().setOnPlayerListener(onPlayerListener);
        PlayerUtils.getInstance().setInit();
    }

    /**
     * 结束时调用
     */
    public void onDestory() {
        PlayerUtils.getInstance().remove(onPlayerListener);
    }

    private void initView() {
        iv_loop = findViewById(R.id.iv_loop);
        iv_playlist = findViewById(R.id.iv_playlist);
        seekbar = findViewById(R.id.seekbar);
        tv_progress = findViewById(R.id.tv_progress);
        tv_total = findViewById(R.id.tv_total);
        btn_pre = findViewById(R.id.btn_pre);
        btn_pause_or_start = findViewById(R.id.btn_pause_or_start);
        btn_next = findViewById(R.id.btn_next);
    }

    private void initEvent() {
        // The bar has no range until onPlay supplies a total.
        seekbar.setMax(0);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and for onChange updates alike, since fromUser is not
                // checked, so the label always shows the bar's position.
                tv_progress.setText(TimeUtils.formatDuration(seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.e(TAG, "onStartTrackingTouch: "+seekBar.getProgress());
                // Marks a drag in progress. Only the final position is sent, through seekTo when
                // the finger lifts; positions in between change only the label.
                PlayerUtils.is_seeking=true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                PlayerUtils.getInstance().seekTo(seekBar.getProgress());
            }
        });
        btn_pre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerUtils.getInstance().playLast();
            }
        });
        btn_pause_or_start.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PlayerUtils.getInstance().isPlaying()) {
                    PlayerUtils.getInstance().pause();
                } else {
                    PlayerUtils.getInstance().play();
                }
            }
        });
        btn_next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerUtils.getInstance().playNext();
            }
        });
        iv_loop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two-way toggle: LOOP_ALL becomes LOOP_ONE, and any other mode becomes LOOP_ALL.
                // Passing true marks the change as made by the user.
                if (PlayerUtils.play_mode == PlayerUtils.PLAY_MODE_LOOP_ALL) {
                    setPlayMode(PlayerUtils.PLAY_MODE_LOOP_ONE, true);
                } else {
                    setPlayMode(PlayerUtils.PLAY_MODE_LOOP_ALL, true);
                }
            }
        });
        iv_playlist.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListener != null)
                    onListener.onListClick();
            }
        });
    }

    /**
     * 设置播放模式
     *
     * @param mode
     */
    public void setPlayMode(int mode) {
        setPlayMode(mode, false);
    }

    /**
     * 设置播放模式
     *
     * @param mode
     */
    public void setPlayMode(int mode, boolean is_manger) {
        // Stores the mode in PlayerUtils before changePlayMode reads PlayerUtils.play_mode back to
        // pick the icon.
        PlayerUtils.getInstance().setPlay_mode(mode);
        changePlayMode(is_manger);
    }

    /**
     * 改变播放模式后调用
     */
    public void changePlayMode(boolean is_manger) {
        // Any mode other than LOOP_ALL shows the loop-one icon. The listener receives the mode
        // plus whether the user made the change.
        if (PlayerUtils.play_mode == PlayerUtils.PLAY_MODE_LOOP_ALL) {
            iv_loop.setImageResource(R.drawable.music_loop_all);
        } else {
            iv_loop.setImageResource(R.drawable.music_loop_one);
        }
        if (onListener != null) {
            onListener.onModeChange(PlayerUtils.play_mode, is_manger);
        }
    }

    /**
     * 播放列表的点击监听
     *
     * @param onListener
     */
    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    public interface OnListener {
        void onListClick();

        void onModeChange(int mode, boolean is_manager);
    }

}
