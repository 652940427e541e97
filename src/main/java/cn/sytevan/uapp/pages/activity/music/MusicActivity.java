/*
 * Player screen for the track passed as "musicBean". It starts playback and shows two fragment
 * pages in a ViewPager with a card transformer, plus a seek bar that controls play mode and opens
 * a song-list popup. A player listener registered in initEvent keeps the screen in step with the
 * player. On a track change it refetches the song details into `music`; on pause it refreshes the
 * popup; before a start it asks the server whether playback is allowed. The fetched details decide
 * whether the book-detail bar is shown, and getMusic exposes them. onDestroy removes the listener
 * again.
 */
package cn.sytevan.uapp.pages.activity.music;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.SampleApplicationLike;
import cn.sytevan.uapp.adapter.CardViewPagerAdapter;
import cn.sytevan.uapp.bean.Books;
import cn.sytevan.uapp.bean.CanPlayBean;
import cn.sytevan.uapp.bean.MusicDetailBean;
import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.bean.UserInfoBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.pages.activity.book.BookDeatilActivity;
import cn.sytevan.uapp.pages.fragment.music.FragmentMusic;
import cn.sytevan.uapp.pages.fragment.music.FragmentMusicVip;
import cn.sytevan.uapp.util.StartActivity;
import cn.sytevan.uapp.view.popwindow.MusicListPop;
import cn.sytevan.uapp.view.popwindow.SharePop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.libmusic.MusicBean;
import com.example.libmusic.MusicSeekBar;
import com.example.libmusic.PlayerUtils;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.EventBusUtils;
import com.module.base.util.NoDoubleClickListener;
import com.module.base.util.StatusBarUtil;
import com.module.base.util.Toasts;
import com.module.base.util.okhttps.OnResultListener;

import java.util.ArrayList;
import java.util.List;

public class MusicActivity extends BaseActionBarActivity {


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        // Created here so the popup exists before any player pause callback calls pop.change().
        pop = new MusicListPop();
    }


    /**
     * Scrolls the pager to a page with animation. Index 0 is the audio page and 1 the VIP page, in
     * the order added in initEvent. The null check covers calls before initView.
     */
    public void change(int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index, true);
        }
    }

    @Override
    public void initActionBarData() {
        // Replaced with the current track name once getMusicInfo finds a current track.
        bar_title.setText("音乐");
        setBarRight("开通VIP");
        // Hidden until a canPlay response reports show_vip 1.
        bar_right.setVisibility(View.GONE);
        bar_right.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
            }
        });

        // Playback starts from the intent's bean, but getMusicInfo and canPlay read
        // PlayerUtils.current_Music instead. Both do nothing while that is null.
        musicBean = (MusicBean) getIntent().getSerializableExtra("musicBean");
        PlayerUtils.getInstance().play(musicBean);

        getMusicInfo();
        canPlay();
    }


    @Override
    public void setBarColor() {
        StatusBarUtil.transparentStatusBar(this);
        StatusBarUtil.setBarTextColor(this);
    }

    ViewPager viewPager;
    ImageView iv_blur;
    MusicSeekBar musicSeekBar;

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.viewPager);
        iv_blur = findViewById(R.id.iv_blur);
        // The status bar was made transparent in setBarColor; this view keeps the content
        // positioned under it.
        initStatusBar(R.id.v_statusbar);// 初始化状态栏管理器

        musicSeekBar = findViewById(R.id.musicSeekBar);

        ll_go_book_detail = findViewById(R.id.ll_go_book_detail);


    }

    CardViewPagerAdapter mAdapter;
    List<Fragment> fragmentList;

    FragmentMusic fragmentMusic;
    FragmentMusicVip fragmentMusicVip;

    private List<String> list_Title = new ArrayList<>();

    private CardTransformer mTransformer;

    private int scaleRatio = 5;//图片模糊率
    private int blurRadius = 20;//模糊度


    /**
     * 关闭按钮点击事件
     */
    public void closeContainer(View view) {
        // Hides the book bar only until the next successful details load with is_book 1 shows it
        // again.
        ll_go_book_detail.setVisibility(View.GONE);
    }

    /**
     * 跳转书籍详情
     */
    public void goBookDeatil(View view) {
        // Works only after details have loaded and is_book is 1. The book is fetched first, then
        // the detail page opens with the book id, the user's m_id as shop_id, and the parsed book.
        // On failure nothing opens.
        if (music != null && music.getIs_book() == 1) {
            String shop_id = UserInfoBean.getUserInfo().getM_id();
            HttpModel.getbookdetail(context, "" + music.getBook_id(), shop_id, new OnResultListener() {
                @Override
                public void onSuccess(int code, String msg) {
                    Books books = JSON.parseObject(msg, new TypeReference<Books>() {
                    });

                    new StartActivity(context, BookDeatilActivity.class)
                            .putExtra("book_id", "" + music.getBook_id())
                            .putExtra("shop_id", shop_id)
                            .putExtra("book", books)
                            .check()
                            .startActivity();

                }

                @Override
                public void onFailure(int code, String msg, int errorCode) {

                }
            });
        }
    }

    private LinearLayout ll_go_book_detail;


    @Override
    protected void initEvent() {
        mTransformer = new CardTransformer();

        fragmentList = new ArrayList<>();
        fragmentMusic = new FragmentMusic();
        fragmentMusicVip = new FragmentMusicVip();

        fragmentList.add(fragmentMusic);
        fragmentList.add(fragmentMusicVip);

        list_Title.add("音频");
        list_Title.add("解读VIP");

        // The page limit is taken from the transformer's own return value for the chosen type, so
        // the number of pages kept alive follows the chosen transformer.
        final int pageLimit = mTransformer.setTransformerType(2);
        viewPager.setPageTransformer(true, mTransformer);
        viewPager.setOffscreenPageLimit(pageLimit);

        mAdapter = new CardViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(mAdapter);

        musicSeekBar.setOnListener(new MusicSeekBar.OnListener() {
            @Override
            public void onListClick() {
                showPop();
            }

            @Override
            public void onModeChange(int playMode, boolean isChange) {
                // The mode is saved app-wide and announced only when isChange is true.
                // PLAY_MODE_LOOP_ONE shows the single-loop toast, and any other mode shows list
                // loop.
                if (isChange) {
                    SampleApplicationLike.setPlayMode(playMode);
                    if (playMode == PlayerUtils.PLAY_MODE_LOOP_ONE) {
                        Toasts.show(context, "单曲循环");
                    } else {
                        Toasts.show(context, "列表循环");
                    }

                }

            }
        });

        //初始化播放模式
        musicSeekBar.setPlayMode(SampleApplicationLike.getPlayMode());

        // Kept in a field so onDestroy can remove this same instance from the shared player.
        listener = new PlayerUtils.OnPlayerListener() {
            @Override
            public void onPreing(int current_index) {
                getMusicInfo();
            }

            @Override
            public void onPause(boolean isPlaying) {
                pop.change();
            }

            @Override
            public void onStartBerore() {
                canPlay();
            }
        };

        PlayerUtils.getInstance().setOnPlayerListener(listener);


    }


    /**
     * Latest song details for the current track; goBookDeatil reads it and getMusicInfo replaces
     * it.
     */
    MusicDetailBean music;


    /**
     * Returns null until a song_details response arrives, and again after one fails.
     */
    public MusicDetailBean getMusic() {
        return music;
    }

    private void getMusicInfo() {
        // With no current track nothing changes, so the title and the previous details stay as
        // they were.
        if (PlayerUtils.current_Music != null) {
            bar_title.setText(PlayerUtils.current_Music.getName());
            initBlur();
            HttpModel.song_details(context, PlayerUtils.current_Music.getId(), new OnResultListener() {
                @Override
                public void onSuccess(int code, String msg) {

                    // `music` is assigned before the event is posted, so a subscriber that calls
                    // getMusic sees the new details.
                    music = JSON.parseObject(msg, new TypeReference<MusicDetailBean>() {
                    });
                    EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_MUSIC_CHANGE));

                    if (music.getIs_book() == 1) {
                        ll_go_book_detail.setVisibility(View.VISIBLE);
                    } else {
                        ll_go_book_detail.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(int code, String msg, int errorCode) {
                    // Clearing it makes goBookDeatil a no-op until a later load succeeds.
                    music = null;
                    ll_go_book_detail.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * The request carries only the context, not the track id. can_play 1 hands focus to the
     * player, and any other value shows the server's message. show_vip sets the VIP button
     * independently of can_play.
     */
    public void canPlay() {
        if (PlayerUtils.current_Music != null) {
            //判断当前歌曲是否可以播放
            HttpModel.canPlay(context, new OnResultListener() {
                @Override
                public void onSuccess(int code, String msg) {
                    CanPlayBean canPlayBean = JSON.parseObject(msg, new TypeReference<CanPlayBean>() {
                    });
                    if (canPlayBean.getCan_play() == 1) {
                        PlayerUtils.getInstance().tofocus();
                    } else {
                        Toasts.show(context, canPlayBean.getMsg());
                    }

                    if (canPlayBean.getShow_vip() == 1) {
                        bar_right.setVisibility(View.VISIBLE);
                    } else {
                        bar_right.setVisibility(View.GONE);
                    }


                }

                @Override
                public void onFailure(int code, String msg, int errorCode) {

                }
            });
        }
    }

    MusicListPop pop;

    private void showPop() {
        // The popup is anchored to the seek bar.
        pop.show(activity, musicSeekBar);
    }


    MusicBean musicBean;

    PlayerUtils.OnPlayerListener listener;


    SharePop sharePop;

    public void share(View view) {

        sharePop = null;
        sharePop = new SharePop()
                .title("测试")
                .content("内容")
                .url("https://www.baidu.com");
        sharePop.show(activity, view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where the activity is destroyed before initView bound the seek bar.
        if (musicSeekBar != null) {
            musicSeekBar.onDestory();
        }
        // After this, player callbacks no longer reach this destroyed activity's views or popup.
        PlayerUtils.getInstance().remove(listener);
    }



    private void initBlur(){

    }




}
