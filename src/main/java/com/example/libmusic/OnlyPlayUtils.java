/*
 * Plays one track at a time through a single static MediaPlayer, with mState tracking stopped,
 * preparing, prepared, playing and paused. play(MusicBean) decides from the current bean and state
 * whether to pause, resume or prepare a new source, and pre prepares asynchronously and starts
 * playback once prepared. Each state change posts a CALLBACK_ code to the Handler h, which
 * forwards it to the one registered OnPlayerListener; while playing, a Timer posts CALLBACK_SEEK
 * every second for progress. reset releases the player and runs before each new preparation, on
 * null input and on setup failure.
 */
package com.example.libmusic;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class OnlyPlayUtils {

    private static final String TAG = "OnlyPlayUtils";
    /**
     * Player states held in mState, a separate set from the CALLBACK_ codes used as Handler
     * message types.
     */
    public static final int STATE_STOP = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_PRING = 4;
    public static final int STATE_PRED = 5;

    public static final int CALLBACK_STOP = 0;
    public static final int CALLBACK_PRING = 1;
    public static final int CALLBACK_PRED = 2;
    public static final int CALLBACK_PLAY = 3;
    public static final int CALLBACK_PAUSE = 4;
    public static final int CALLBACK_COMPLETE = 5;
    /**
     * Progress tick sent by the Timer once per second; the Handler turns it into onProgress with
     * the current position.
     */
    public static final int CALLBACK_SEEK = 99;

    private static MediaPlayer mPlayer;
    public static int mState = STATE_STOP;


    public static MusicBean musicBean;
    static OnPlayerListener onPlayerListener;

    /**
     * Callbacks have empty bodies so a subclass overrides only those it needs; onPred gets the
     * value of getDuration and onProgress the current position, both in milliseconds.
     */
    public static class OnPlayerListener{

        public void onStop(){

        }
        public void onPring(){

        }
        public void onPred(int total){

        }
        public void onPlay(){

        }
        public void onPause(){

        }
        public void onComplete(){

        }
        public void onProgress(int pos ){

        }

    }



    /**
     * A Handler with no Looper argument binds to the thread that first loads this class, and
     * listener callbacks run on that thread. Messages other than CALLBACK_STOP that arrive while no
     * player exists are dropped.
     */
    static Handler h = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(onPlayerListener== null || (mPlayer == null && msg.what != CALLBACK_STOP)){
                return;
            }
            switch (msg.what){

                case CALLBACK_STOP:
                    onPlayerListener.onStop();
                    break;
                case CALLBACK_PRING:
                    onPlayerListener.onPring();
                    break;
                case CALLBACK_PRED:
                    onPlayerListener.onPred(mPlayer.getDuration());
                    break;
                case CALLBACK_PLAY:
                    onPlayerListener.onPlay();

                    break;
                case CALLBACK_PAUSE:
                    onPlayerListener.onPause();
                    break;
                case CALLBACK_COMPLETE:
                    onPlayerListener.onComplete();
                    break;
                case CALLBACK_SEEK:
                    onPlayerListener.onProgress(mPlayer.getCurrentPosition());
                    break;
            }
        }
    };

    static Timer timer = null;
    public static void play(MusicBean _musicBean){
        if(_musicBean == null){
            reset();
            return;
        }
        // With no current bean, any non-null bean starts preparing.
        if(musicBean == null){
            musicBean = _musicBean;
            pre();
        }else {

            // Same id: playing pauses, paused resumes, and any other state (stopped, preparing or
            // prepared) prepares the source again; a different id always replaces the bean and
            // prepares it.
            if(musicBean.getId() == _musicBean.getId()){
                if (isPlaying()){
                    pause();
                }else {
                    if(mState == STATE_PAUSE){
                        play();
                    }else {
                        musicBean = _musicBean;
                        pre();
                    }
                }
            }else {

                musicBean = _musicBean;
                pre();
            }
        }
    }

    public static boolean is_current(MusicBean _musicBean){
        if(musicBean != null && _musicBean != null){
            if(musicBean.getId() == _musicBean.getId()){
                return true;
            }
        }
        return false;
    }
    /**
     * Returns 0 unless a bean and a player exist and the state is playing or paused, so it stays 0
     * while preparing; the int duration is widened to long.
     */
    public static long totalDur(){
        if(musicBean != null && mPlayer != null){
            if(mState == STATE_PLAYING ||mState == STATE_PAUSE ){
                return mPlayer.getDuration();
            }
        }
        return 0;
    }

    public static long currentDur(){
        if(musicBean != null && mPlayer != null){
            if(mState == STATE_PLAYING ||mState == STATE_PAUSE ){
                return mPlayer.getCurrentPosition();
            }
        }
        return 0;
    }

    private static void pre() {
        // Releasing the old player first also stops its timer and queues CALLBACK_STOP ahead of
        // CALLBACK_PRING.
        reset();
        mPlayer = new MediaPlayer();
        mState = STATE_PRING;
        h.sendEmptyMessage(CALLBACK_PRING);

        try {
            mPlayer.setDataSource(musicBean.getUrl());
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                   // Runs once prepareAsync finishes; playback begins here without any further
                   // call from the caller.
                   mState = STATE_PRED;
                   h.sendEmptyMessage(CALLBACK_PRED);
                   start();
                }
            });
            mPlayer.prepareAsync();

            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // On natural end the listener gets onComplete and then onStop, in that order,
                    // since both messages go to the same queue.
                    mState = STATE_STOP;
                    cancleTimer();
                    h.sendEmptyMessage(CALLBACK_COMPLETE);
                    h.sendEmptyMessage(CALLBACK_STOP);

                }
            });
        } catch (IOException e) {
            // After this failure the player is released and the listener gets onStop.
            e.printStackTrace();
            reset();
        }
    }

    private static void pause() {
        if (mPlayer != null) {
            mState = STATE_PAUSE;
            mPlayer.pause();
            cancleTimer();
            h.sendEmptyMessage(CALLBACK_PAUSE);
        }
    }

    private static void play(){
        if (mPlayer != null  && mState == STATE_PAUSE) {
            start();
        }
    }

    public static void start(){
        if(mPlayer != null){
            mPlayer.start();
            mState = STATE_PLAYING;
            startTimer();
            h.sendEmptyMessage(CALLBACK_PLAY);
        }
    }

    public static boolean isPlaying(){
        return mPlayer !=null && mState == STATE_PLAYING;
    }

    public static void reset(){
        if (mPlayer != null) {
            try {
                // If stop or reset throws IllegalStateException it is caught, so release and the
                // state reset below still run.
                mPlayer.stop();
                mPlayer.reset();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mPlayer.release();

        }
        cancleTimer();
        mState = STATE_STOP;
        // mPlayer is nulled right after this message is queued, which is why the Handler lets
        // CALLBACK_STOP through without a player.
        h.sendEmptyMessage(CALLBACK_STOP);
        mPlayer = null;

    }

    public static void destory(){
        reset();
        // When called on the Handler's thread, the stop message queued by reset is handled after
        // this line and finds no listener, so it is dropped.
        onPlayerListener = null;
    }

    public static void setOnPlayerListener(OnPlayerListener onPlayerListener) {
        OnlyPlayUtils.onPlayerListener = onPlayerListener;
    }


    public static void startTimer(){
        // Cancelling first keeps a single timer; a new Timer is built each time because a
        // cancelled Timer cannot schedule again.
        cancleTimer();
        timer = null;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread; posting a message moves the
                // progress callback onto the Handler's thread.
                h.sendEmptyMessage(CALLBACK_SEEK);
            }
        }, 0, 1000);
    }

    public static void cancleTimer(){
        // timer stays non-null after cancel, and cancelling an already cancelled Timer has no
        // effect.
        if(timer != null){
            timer.cancel();
        }
    }

}
