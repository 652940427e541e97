/*
 * A started service that keeps the player notification in sync with PlayerUtils. onCreate builds
 * the notification from the current song and play state, then registers a listener that updates
 * its icon on pause and its title and image on track change. onStartCommand carries out
 * notification button presses sent through the "operation" extra. onDestroy pauses playback and
 * unregisters the listener.
 */
package com.example.libmusic;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 用于启动通知
 */
public class MusicService extends Service {

    NotifyUtils notifyUtils;
    /**
     * is_running is true from onCreate until onDestroy. is_service_click is set when a
     * notification command arrives and reset in onDestroy.
     */
    public static boolean is_running = false, is_service_click = false;
    PlayerUtils.OnPlayerListener listener;
    private static final String TAG = "MusicService";

    public MusicService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        is_running = true;
        notifyUtils = new NotifyUtils(this);
        notifyUtils.init();
        notifyUtils.createNotification(PlayerUtils.getInstance().getActivity());
        if (PlayerUtils.current_Music != null) {
            notifyUtils.setText(this, PlayerUtils.current_Music.getName());
            notifyUtils.setBitmap(this, PlayerUtils.current_Music.getImg());
        }
        // The second argument means "paused", so a playing state passes false, as the listener
        // below does.
        if (PlayerUtils.getInstance().isPlaying()) {
            notifyUtils.setImgToPause(this, false);
        } else {
            notifyUtils.setImgToPause(this, true);
        }
        listener = new PlayerUtils.OnPlayerListener() {
            @Override
            public void onPause(boolean is_pause) {
                //设置播放图片和暂停图片
                notifyUtils.setImgToPause(MusicService.this, is_pause);
            }

            @Override
            public void onPreing(int position) {
                //设置歌曲名和图片
                if (PlayerUtils.current_Music != null) {
                    notifyUtils.setText(MusicService.this, PlayerUtils.current_Music.getName());
                    notifyUtils.setBitmap(MusicService.this, PlayerUtils.current_Music.getImg());
                }
            }
        };
        PlayerUtils.getInstance().setOnPlayerListener(listener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //解析Intent传递过来的意图
        if (intent != null && intent.getBooleanExtra("isFromNotification", false)) {
            is_service_click = true;
            int operation = intent.getIntExtra("operation", -1);    //获取UI界面上按钮的点击事件
            switch (operation) {
                case NotifyUtils.LAST_MUSIC:
                    PlayerUtils.getInstance().playLast();
                    break;
                case NotifyUtils.NEXT_MUSIC:
                    PlayerUtils.getInstance().playNext();
                    break;
                case NotifyUtils.PLAY_MUSIC:
                    if (PlayerUtils.getInstance().isPlaying()) {
                        PlayerUtils.getInstance().pause();
                    } else {
                        PlayerUtils.getInstance().play();
                    }
                    break;
                // Hides the notification and stops the service, and onDestroy then pauses
                // playback.
                case NotifyUtils.CANCEL_NOTIFY:
                    notifyUtils.hideNotification(this);
                    //关闭Service
                    this.stopSelf();
                    return START_STICKY;
            }
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the service always pauses playback, whatever stopped it.
        PlayerUtils.getInstance().pause();
        PlayerUtils.getInstance().remove(listener);
        is_service_click = false;
        is_running = false;
    }
}
