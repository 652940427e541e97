/*
 * Builds and refreshes an ongoing, silent music notification whose custom RemoteViews buttons send
 * operation codes to MusicService. init inflates the RemoteViews, and createNotification then sets
 * up the channel on Android O and later, the builder and the click PendingIntents, so it must
 * follow init. setImgToPause and setText edit the shared RemoteViews and call startForeground with
 * NOTIFYID to re-post it, which needs the builder from createNotification. hideNotification ends
 * the foreground state and, on O and later, deletes the channel so the next createNotification
 * recreates it.
 */
package com.example.libmusic;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

public class NotifyUtils {

    private static final String TAG = "NotifyUtils";

    public static final String MUSIC = "music";
    /**
     * Fixed id passed to startForeground on every refresh, so re-posting replaces the one
     * notification instead of adding another.
     */
    public static final int NOTIFYID = 100;


    public NotificationCompat.Builder mBuilder = null;
    public NotificationChannel mNotificationChannel = null;
    public NotificationManager mNotificationManager;
    private Context context ;
    /**
     * Values put in the "operation" extra of the Intents that the notification buttons send to
     * MusicService.
     */
    public static final int LAST_MUSIC = 10000;
    public static final int NEXT_MUSIC = 10001;
    public static final int PLAY_MUSIC = 10002;
    public static final int CANCEL_NOTIFY = 10003;
    private RemoteViews mRemoteViews;

    public NotifyUtils(Context context) {
        this.context = context;
    }

    public void init() {
        if(mRemoteViews != null){
            mRemoteViews.removeAllViews(R.layout.custom_notification_dark);
            mRemoteViews = null;
        }
            // Must run before createNotification, which sets click handlers on this RemoteViews.
            mRemoteViews = new RemoteViews(context
                    .getPackageName(), R.layout.custom_notification_dark);


    }

    /**
     * 创建通知，并为自定义通知视图的各按钮设置点击事件
     */
    public void createNotification( Class cls) {
        // The channel is made once, and again only after hideNotification clears
        // mNotificationChannel; mNotificationManager is assigned only here, so hideNotification on
        // O and later relies on this having run.
        if (mNotificationChannel == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationChannel = new NotificationChannel(MUSIC, MUSIC, NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(mNotificationChannel);

        }

        // The builder is created once and keeps the RemoteViews it was given; being ongoing and
        // not auto-cancelled, it is not removed by a swipe or a tap.
        if (null == mBuilder) {
            // 通知栏消息
            mBuilder = new NotificationCompat.Builder(context, MUSIC)
                    .setSmallIcon(R.drawable.img_0_small)
                    .setContent(mRemoteViews).setOnlyAlertOnce(false).setAutoCancel(false).setOngoing(true);
            // 设置无声音
            mBuilder.setSound(null);
        }

        Intent tvNoteIntent = new Intent(context, cls);

        mRemoteViews.setOnClickPendingIntent(R.id.ll_customNotification, PendingIntent.getActivity(context, 0,
                tvNoteIntent, PendingIntent.FLAG_IMMUTABLE));

        // Each service PendingIntent uses its own request code (1 to 4): Intents that differ only
        // in extras count as equal, so a shared code would yield one PendingIntent whose operation
        // extra FLAG_UPDATE_CURRENT keeps overwriting.
        Intent noteIntent = new Intent(context, MusicService.class);
        noteIntent.putExtra("operation", NEXT_MUSIC);
        noteIntent.putExtra("isFromNotification", true);
        PendingIntent noteIntent1 = PendingIntent.getService(context, 1, noteIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        //设置下一首的点击事件
        mBuilder.setContentIntent(noteIntent1);
        mRemoteViews.setOnClickPendingIntent(R.id.tv_note, noteIntent1);

        Intent play_intent = new Intent(context, MusicService.class);
        play_intent.putExtra("operation", PLAY_MUSIC);
        play_intent.putExtra("isFromNotification", true);
        PendingIntent play_intent1 = PendingIntent.getService(context, 2, play_intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setContentIntent(play_intent1);
        mRemoteViews.setOnClickPendingIntent(R.id.tv_addSchedule, play_intent1);


        Intent last_intent = new Intent(context, MusicService.class);
        last_intent.putExtra("operation", LAST_MUSIC);
        last_intent.putExtra("isFromNotification", true);        PendingIntent last_intent1 = PendingIntent.getService(context, 3, last_intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setContentIntent(last_intent1);
        mRemoteViews.setOnClickPendingIntent(R.id.tv_inbox, last_intent1);


        Intent cancle_intent = new Intent(context, MusicService.class);
        cancle_intent.putExtra("operation", CANCEL_NOTIFY);
        cancle_intent.putExtra("isFromNotification", true);
        PendingIntent cancle_intent1 = PendingIntent.getService(context, 4, cancle_intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Each setContentIntent replaces the previous one, so after these four calls the builder
        // holds the cancel intent as its content intent.
        mBuilder.setContentIntent(cancle_intent1);
        mRemoteViews.setOnClickPendingIntent(R.id.cancel_notify_btn, cancle_intent1);



    }

    /**
     * 隐藏通知：停止前台服务，Android O 及以上再删除通知渠道
     */
    public void hideNotification(MusicService service) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // stopForeground(true) also removes the notification; clearing mNotificationChannel
            // lets createNotification build the channel again.
            service.stopForeground(true);
            mNotificationManager.deleteNotificationChannel(MUSIC);
            mNotificationChannel = null;

        } else {
            service.stopForeground(true);
        }
    }

    /**
     * sign true shows the music_play image on the play button, false the music_stop image;
     * startForeground then re-posts the builder so the edited RemoteViews appear, which needs
     * mBuilder from createNotification.
     */
    public void setImgToPause(MusicService service, boolean sign) {

        if(mRemoteViews == null){
            return;
        }
        if(sign){
            mRemoteViews.setImageViewResource(R.id.tv_addSchedule, R.drawable.music_play);
        }else {
            mRemoteViews.setImageViewResource(R.id.tv_addSchedule, R.drawable.music_stop);

        }
        service.startForeground(NOTIFYID, mBuilder.build());

    }


    public static int dp2Px(Context context, int dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel: density 1.5 with 11 dp gives
        // 16.5 + 0.5 = 17 px; density 2.0 with 10 dp gives 20 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setBitmap(MusicService service, String img) {
        if(mRemoteViews ==null){
            return;
        }

    }

    public void setText(MusicService service, String songName) {
        if (mRemoteViews == null) {
            return;
        }
        mRemoteViews.setTextViewText(R.id.tv_song_name, songName);

        // Re-posting under NOTIFYID is what shows the new title; editing the RemoteViews alone
        // does not change the displayed notification.
        service.startForeground(NOTIFYID, mBuilder.build());

    }
}
