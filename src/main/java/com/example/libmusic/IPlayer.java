package com.example.libmusic;

/**
 * Abstract player operations. The play overloads resume, add and play a track, or jump to a
 * position.
 */
public interface IPlayer {

    void play(); //播放音频

    void play(MusicBean musicBean); //添加并播放音频

    void play(int position); //指定播放某一首

    void pause(); //暂停音频

    void playNext(); //播放下一首

    void playLast(); //播放上一首

    boolean isPlaying(); //判断是否正在播放

    int getProgress();  //获取当前进度

    void seekTo(int progress);  //设置进度

    boolean pre(); //判断是否需要加载缓冲

    void releasePlayer(); //释放播放器

}
