/*
 * Wraps one MediaPlayer as a process-wide music player over a copied playlist, with shared static
 * state for the current track, its index, the play mode and the player state. A track plays in
 * stages: pre() prepares it asynchronously, the prepared callback calls focus(), which posts
 * START_BEFORE to listeners, and tofocus() starts playback only once audio focus is granted. Every
 * listener callback goes through the Handler h, so player and timer events reach OnPlayerListener
 * objects as queued messages. After start(), a one-second Timer posts SEEK for progress updates,
 * and completion advances according to play_mode.
 */
package com.example.libmusic;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerUtils implements IPlayer {
    
    private PlayerUtils(){
        
    }
    /**
     * Static, so both init() and setContext() fill it; getIntent(), stopService() and tofocus()
     * use it without a null check, so one of them must run first.
     */
    private static Context context;
    /**
     * mPlayer对象
     */
    private MediaPlayer mPlayer;
    /**
     * 状态信息
     */
    public static int mState = PlayerUtils.STATE_STOP;

    /**
     * 播放模式 可选单曲循环，列表循环
     */
    public static int play_mode = PlayerUtils.PLAY_MODE_LOOP_ALL;

    /**
     * 播放列表自身
     */
    private boolean is_playlist = true;

    public boolean isIs_playlist() {
        return is_playlist;
    }

    /**
     * 设置当前歌曲是否在列表中
     *
     * @param is_playlist
     */
    public void setIs_playlist(boolean is_playlist) {
        // Only records the flag; setList(List, boolean) also overwrites it.
        this.is_playlist = is_playlist;
    }
    /**
     * 是否正在拖动
     */
    public static boolean is_seeking = false;
    /**
     * 单曲循环
     */
    public static final int PLAY_MODE_LOOP_ONE = 1;
    /**
     * 列表循环
     */
    public static final int PLAY_MODE_LOOP_ALL = 2; // 列表循环

    /**
     * 音频列表
     */
    List<MusicBean> mList = new ArrayList<>();

    public List<MusicBean> getmList() {
        return mList;
    }

    /**
     * 设置播放列表
     * @param mList
     */
    public void setList(List<MusicBean> mList) {
        // Keeps the playlist flag true.
        setList(mList, true);
    }

    /**
     * 设置播放列表 并定位当前音乐的位置
     *
     * @param mList
     * @param is_playlist
     */
    public void setList(List<MusicBean> mList, boolean is_playlist) {
        this.is_playlist = is_playlist;
        // A null list counts as empty, so the playlist is cleared and not left as it was.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // Copies the entries into the list this object owns, so later changes to the caller's list
        // do not reach the player.
        this.mList.clear();
        this.mList.addAll(mList);
        // Moves the index to the entry whose id matches current_Music and falls back to 0. For
        // example, with ids [7, 9, 4] and current track 9, the index becomes 1.
        current_position = 0;
        for (int i = 0; i < this.mList.size(); i++) {
            if (null != current_Music && current_Music.getId() == this.mList.get(i).getId()) {
                current_position = i;
                break;
            }
        }
    }

    /**
     * Compares by id only, with a linear scan over the playlist.
     */
    public boolean isExist(int id) {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getId() == id) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 设置播放模式
     * @param play_mode
     */
    public void setPlay_mode(int play_mode) {
        this.play_mode = play_mode;
    }

    /**
     * 播放音乐的状态值集合
     */
    public static final int SEEK = 0;
    /**
     * Message codes for h; each one maps to one listener callback in handleMessage.
     */
    public static final int GETDURATION = 1;
    public static final int PAUSE = 2;
    public static final int PLAY = 3;
    public static final int FINISH = 4;
    public static final int PREING = 5;
    public static final int PRED = 6;
    public static final int START_BEFORE = 7;
    public static final int STOP = 8;

    /**
     * 停止
     */
    public static final int STATE_STOP = 1;
    /**
     * 正在播放
     */
    public static final int STATE_PLAYING = 2;
    /**
     * 暂停播放
     */
    public static final int STATE_PAUSE = 3;
    /**
     * 准备中
     */
    public static final int STATE_PRING = 4;
    /**
     * 准备完毕
     */
    public static final int STATE_PRED = 5;
    /**
     * State codes kept in mState; they are a separate number space from the message codes above.
     */
    public static final int STATE_PRE_BRFORE = 6;

    /**
     * 当前播放音乐
     */
    public static MusicBean current_Music;

    /**
     * 音频播放位置
     */
    public static int current_position = 0;

    /**
     * 播放失败状态值
     */
    boolean error = false;

    /**
     * 设置播放监听 可设置多个监听
     */
    List<OnPlayerListener> listeners = new ArrayList<>();

    /**
     * Adds a listener rather than replacing one; the same object added twice is notified twice.
     */
    public void setOnPlayerListener(OnPlayerListener listener) {
        listeners.add(listener);
    }

    public void remove(OnPlayerListener listener) {
        listeners.remove(listener);
    }

    /**
     * 播放服务跳转类的class
     */
    private static Class activity;

    public void setActivity(Class activity) {
        this.activity = activity;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public Class getActivity() {
        return activity;
    }

    /**
     * Every callback has an empty body, so a subclass overrides only the events it needs.
     */
    public static class OnPlayerListener {
        public void onPreing(int position) {
        }

        public void onPred(int position) {
        }

        public void onPause(boolean is_pause) {

        }

        public void stop() {

        }

        public void onChange(int progress) {

        }

        public void onPlay(int duration) {

        }

        public void oncomplete() {

        }

        public void onStartBerore() {

        }
    }

    /**
     * 播放逻辑校验
     */
    private void complete() {
        // With an empty playlist, playback simply stops at the end of the track.
        if (mList.size() == 0) {
            return;
        }
        // Single-track loop goes through play(), which re-prepares the current index because the
        // player has finished and is no longer playing. Any other mode advances with wrap-around
        // through playNext().
        if (play_mode == PLAY_MODE_LOOP_ONE) {
            play();
        } else {
            playNext();
        }
    }

    Handler h = new Handler() {// 使用Handler来传递状态信息并调用接口 这样就不需要额外开线程进行状态监听
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // All callbacks run on the thread that owns this Handler, whichever thread posted the
            // message.
            switch (msg.what) {
                case GETDURATION:
                    for (OnPlayerListener listener : listeners) {
                        // Duration is read only in the playing, paused or prepared states, so the
                        // player is never asked for it while it is stopped or still preparing.
                        if (null != listener && (mState == STATE_PLAYING || mState == STATE_PAUSE || mState == STATE_PRED)) {
                            listener.onPlay(mPlayer.getDuration());
                        }
                    }

                    break;
                case SEEK:// 进度监听
                    // Each progress tick also tries to start MusicService, so the service is
                    // brought back whenever it is not running.
                    startService();
                    for (OnPlayerListener listener : listeners) {
                        // While is_seeking is set, progress updates are held back so the position
                        // being dragged is not overwritten; seekTo() clears the flag.
                        if (null != listener && (mState == STATE_PLAYING || mState == STATE_PAUSE || mState == STATE_PRED) && !is_seeking) {
                            listener.onChange(mPlayer.getCurrentPosition());
                        }
                    }
                    break;
                case PAUSE:
                    for (OnPlayerListener listener : listeners) {
                        if (null != listener) {
                            listener.onPause(true);
                        }
                    }
                    break;
                case PLAY:
                    startService();
                    for (OnPlayerListener listener : listeners) {
                        if (null != listener) {
                            listener.onPause(false);
                        }
                    }
                    break;
                case FINISH:
                    for (OnPlayerListener listener : listeners) {
                        if (null != listener) {
                            listener.oncomplete();
                        }
                    }
                    break;
                case PREING:
                    for (OnPlayerListener listener : listeners) {
                        if (null != listener) {
                            listener.onPreing(current_position);
                        }
                    }
                    break;

                case PRED:
                    for (OnPlayerListener listener : listeners) {
                        if (null != listener) {
                            listener.onPred(current_position);
                        }
                    }

                    break;
                case START_BEFORE:
                    for (OnPlayerListener listener : listeners) {
                        if (null != listener) {
                            listener.onStartBerore();
                        }
                    }
                    break;
                case STOP:
                    for (OnPlayerListener listener : listeners) {
                        if (null != listener) {
                            listener.stop();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Volatile, so the double-checked creation in getInstance() publishes a fully built object to
     * other threads.
     */
    private static volatile PlayerUtils sInstance;

    /**
     * 获取PlayerUtils单例模式
     *
     * @return
     */
    public static PlayerUtils getInstance() {
        // The first check skips locking once the instance exists; the second check inside the lock
        // stops two threads from both creating one.
        if (sInstance == null) {
            synchronized (PlayerUtils.class) {
                if (sInstance == null) {
                    sInstance = new PlayerUtils();
                }
            }
        }
        return sInstance;
    }

    Timer timer = null;

    /**
     * 播放音乐前的准备工作 体现在监听的状态值
     */
    @Override
    public boolean pre() {
        // Clears the error flag and releases any previous player before creating a fresh one for
        // current_Music.
        error = false;
        reset();
        mPlayer = new MediaPlayer();
        // Listeners first see a pause and then "preparing", so the UI leaves the playing state
        // before the new track loads.
        h.sendEmptyMessage(PAUSE);
        h.sendEmptyMessage(PREING);
        mState = STATE_PRING;
        ///使用代理
        String url = MusicCache.getProxy().getProxyUrl(current_Music.getUrl());
        try {
            mPlayer.setDataSource(url);
        } catch (IOException e) {
            e.printStackTrace();
            // If the data source cannot be set, the player is released again and false is returned
            // with the state left at STATE_STOP.
            reset();
            return false;
        }
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {//准备完毕的监听
                mState = STATE_PRED;
                error = false;
                h.sendEmptyMessage(GETDURATION);
                h.sendEmptyMessage(PRED);
                // A prepared track does not start by itself; it waits for the START_BEFORE path
                // that leads to tofocus().
                focus();//准备完毕 自己抢焦点

            }
        });
        mPlayer.prepareAsync();
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // 播放错误
                error = true;
                // Returning false from an error listener makes MediaPlayer then call the
                // completion listener, which the error flag is there to stop.
                return false;
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // After an error, completion neither notifies listeners nor moves on to another
                // track.
                if (!error) {//上面如果出错 中间是不能跳转的
                    h.sendEmptyMessage(FINISH);
                    complete();//播放完毕 按播放模式继续播放
                }
            }
        });
        return true;
    }

    /**
     * Must run before playback, because it supplies the context used for services and audio focus,
     * and it initialises MusicCache, which pre() relies on.
     */
    public static void init(Context context, Class activity) {
        PlayerUtils.context = context;
        PlayerUtils.activity = activity;
        MusicCache.init(context);
    }

    /**
     * 播放 如果没有焦点 再抢一次焦点
     */
    @Override
    public void play() {
        // Does nothing while audio is already playing, so repeated calls do not restart the track.
        if (isPlaying()) {
            return;
        }
        // Resuming from pause only posts START_BEFORE through focus(); the player itself is not
        // restarted here.
        if (mState == STATE_PAUSE) {
            focus();
            return;
        }
        boolean is_pre = this.change(0);
        if (is_pre) {
            pre();
        }
    }

    /**
     * 根据pos 播放音频
     *
     * @param pos
     */
    @Override
    public void play(int pos) {
        // Any int is stored here; change(0) then resets an out-of-range index to 0 before
        // preparing.
        current_position = pos;
        boolean is_pre = this.change(0);
        if (is_pre) {
            pre();
        }
    }

    /**
     * 根据music_id 播放音频
     *
     * @param music
     */
    @Override
    public void play(MusicBean music) {
        if (null == music) {
            return;
        }
        // The same track already playing is left alone, and the same track paused is resumed
        // rather than reloaded.
        if (null != current_Music && current_Music.getId() == music.getId() && isPlaying()) {
            return;
        }
        if (null != current_Music && current_Music.getId() == music.getId() && mState == STATE_PAUSE) {
            play();
            return;
        }
        current_Music = music;
        // If the track is not in the playlist, current_position keeps its old value, so next and
        // previous still move from the last playlist index.
        for (int i = 0; i < mList.size(); i++) {
            if (current_Music.getId() == mList.get(i).getId()) {
                current_position = i;
                break;
            }
        }

        pre();
    }

    /**
     * 开始播放
     */
    public void start() {
        if (mPlayer != null) {
            mPlayer.start();
        } else {
            return;
        }
        // Listeners hear PLAY and the progress timer starts only after the player has really
        // started.
        h.sendEmptyMessage(PLAY);
        startTimer();
        mState = STATE_PLAYING;
    }

    /**
     * 上一首
     */
    @Override
    public void playLast() {
        // Moves back one entry with wrap-around, then prepares it.
        boolean is_pre = this.change(1);
        if (is_pre) {
            pre();
        }
    }

    /**
     * 下一首
     */
    @Override
    public void playNext() {
        // Moves forward one entry with wrap-around, then prepares it.
        boolean is_pre = this.change(2);
        if (is_pre) {
            pre();
        }
    }

    /**
     * 暂停 操作：暂停所有计时器 停止播放器 设置标志值
     */
    @Override
    public void pause() {
        // Does nothing unless audio is actually playing, so a stopped or preparing player keeps
        // its state.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            cancleTimer();
            mState = STATE_PAUSE;
            h.sendEmptyMessage(PAUSE);
        }
    }

    @Override
    public boolean isPlaying() {
        if (mPlayer != null) {
            return mPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public int getProgress() {
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    /**
     * seek
     *
     * @param position
     */
    @Override
    public void seekTo(int position) {
        // Finishing a seek clears the drag flag so progress ticks resume.
        is_seeking = false;
        if (null != current_Music && null != mPlayer) {
            // Positions past the end are clamped to the duration, for example 250000 becomes
            // 240000 for a 240000 ms track.
            if (position > mPlayer.getDuration()) {
                position = mPlayer.getDuration();
            }
            mPlayer.seekTo(position);
        }
    }

    @Override
    public void releasePlayer() {
        // Besides releasing the player, this stops the background service and clears the current
        // track, then tells listeners through STOP.
        reset();
        stopService();
        current_Music = null;
        h.sendEmptyMessage(STOP);
    }

    public void reset() {
        cancleTimer();
        if (mPlayer != null) {
            // stop() and reset() can throw IllegalStateException in some player states; catching
            // it here still lets release() run.
            try {
                mPlayer.stop();
                mPlayer.reset();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mPlayer.release();
        }
        mPlayer = null;
        // Focus is given up and the AudioManager is dropped, so the next tofocus() fetches the
        // service again.
        unFocus();
        mAudioManager=null;
        mState = STATE_STOP;
    }

    /**
     * 根据type(当前/上一首/下一首) 设置 current_position 和 current_Music
     *
     * @param type
     * @return
     */
    private boolean change(int type) {
        // Returns false only for a missing or empty playlist; callers then skip pre().
        if (mList == null) {
            return false;
        }
        int size = mList.size();
        if (size == 0) {
            return false;
        }
        int pos = current_position;
        // A stale index, for example after the list shrank, is treated as 0 before moving.
        if (pos > size - 1 || pos < 0) {
            pos = 0;
        }
        // Type 0 keeps the index, 1 goes back and 2 goes forward, both wrapping. With 3 entries,
        // back from 0 gives 2 and forward from 2 gives 0. Any other type acts like 0.
        switch (type) {
            case 0://当前
                break;
            case 1://上一首
                pos = pos - 1;
                if (pos < 0) {
                    pos = size - 1;
                }
                break;
            case 2://下一首
                pos = pos + 1;
                if (pos > size - 1) {
                    pos = 0;
                }
                break;
        }
        current_position = pos;
        // current_Music always ends up being the entry at the chosen index.
        current_Music = mList.get(current_position);

        return true;
    }

    /**
     * ui初始化的提取 获取播放状态并更新
     */
    public void setInit() {
        // Replays the current duration, position and play or pause state to listeners, for example
        // when a screen attaches to a player that is already running.
        if (mPlayer != null) {
            h.sendEmptyMessage(GETDURATION);
            h.sendEmptyMessage(SEEK);
            if (isPlaying()) {
                h.sendEmptyMessage(PLAY);
            } else {
                h.sendEmptyMessage(PAUSE);
            }
        }
    }

    /**
     * 开启MusicService 后台服务
     */
    public void startService() {
        // A pending service-click flag is used up once to skip a single start request; later ticks
        // start the service again.
        if (MusicService.is_service_click) {
            MusicService.is_service_click = false;
        } else {
            startService(null);
        }
    }


    public void stopService() {
        Intent intent = new Intent(context, MusicService.class);
        context.stopService(intent);
    }

    public void startService(Intent intent) {
        if (null == intent) {
            intent = getIntent();
        }
        // Starts the service only when MusicService reports that it is not running.
        if (!MusicService.is_running) {
            context.startService(intent);
        }
    }

    public Intent getIntent() {
        Intent intent = new Intent(context, MusicService.class);
        return intent;
    }

    /**
     * 进度更新 使用timer
     */
    public void startTimer() {
        // Cancels any previous timer first, so two tickers never post SEEK at once.
        cancleTimer();
        timer = null;
        timer = new Timer();
        // The first tick fires at once and then every 1000 ms on the Timer's own thread; h moves
        // the update back onto its thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                h.sendEmptyMessage(SEEK);
            }
        }, 0, 1000);// 每隔1s计时
    }

    public void cancleTimer() {
        if (null != timer) {
            timer.cancel();
        }
    }

    /**
     * Prepares synchronously to read the length, so the calling thread blocks until the source
     * loads. For example, 185000 ms gives "3:05", and a failure or a zero length gives "0:00".
     */
    public static String getTime(String url) {
        MediaPlayer mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepare();
            int durationtime = mMediaPlayer.getDuration();
            mMediaPlayer.release();
            if (durationtime > 0) {
                int minute = durationtime / 1000 / 60;
                int second = durationtime / 1000 % 60;
                return minute + ":" + (second < 10 ? "0" + second : "" + second);
            } else {
                return "0:00";
            }
        } catch (IOException e) {
            e.printStackTrace();
            mMediaPlayer.release();
            return "0:00";
        }
    }

    /**
     * 毫秒转时间
     *
     * @param time
     * @return
     */
    public static String getTime(long time) {
        // Gives minutes and seconds only, each at least two digits, with no hour field. For
        // example, 65000 gives "01:05" and 3725000 gives "62:05".
        if (time > 0) {
            time = time / 1000;
            String minute = time / 60 + "";
            String second = time % 60 + "";
            if (minute.length() == 1) {
                minute = "0" + minute;
            }
            if (second.length() == 1) {
                second = "0" + second;
            }
            return minute + ":" + second;
        } else {
            return "00:00";
        }

    }


    AudioManager mAudioManager;
    /**
     * Records whether audio was playing when focus was lost, so that regaining focus resumes only
     * in that case.
     */
    private boolean is_playing = false;
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChange = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    //开始播放
                    if (is_playing) {
                        // play() on a paused player only calls focus(), so the actual restart
                        // again depends on the START_BEFORE path.
                        play();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    // The playing state is captured before pause() changes it.
                    is_playing = isPlaying();
                    pause();
                    // On a permanent loss, focus is also given up, so a new request is needed
                    // before audio can play again.
                    unFocus();
                    // 长久的失去音频焦点，暂停播放
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    is_playing = isPlaying();
                    pause();
                    // 暂时失去AudioFocus，但是可以很快就重新获得，这种状态应该暂停
                    // MediaPlayer,但是不能释放
                    break;
                // Ducking is handled like a transient loss: playback pauses instead of lowering the
                // volume.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    is_playing = isPlaying();
                    pause();
                    // 暂时失去Audio Focus，同样暂停播放
                    break;
            }
        }
    };

    /**
     * Does not request focus itself; it only posts START_BEFORE for the listeners.
     */
    public void focus() {
        h.sendEmptyMessage(START_BEFORE);
    }

    public void unFocus() {
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(mAudioFocusChange);
        }
    }

    /**
     * Requests music-stream focus and starts the player only when the request is granted. If focus
     * is refused, the track stays prepared but silent.
     */
    public void tofocus() {
        if (isPlaying()) {
            return;
        }
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        int result = mAudioManager.requestAudioFocus(mAudioFocusChange, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            start();
        }
    }

    /**
     * Scales by the display density; for example, 16 dp at density 2.0 gives 32 px, truncated to
     * an int.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

}
