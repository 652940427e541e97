/*
 * Builds the home tab from one home_index reply: the selected child's name, the banner, and three
 * horizontal lists, with the message count fetched alongside. Nine entry labels open their pages
 * with their own text as title, and the kid label opens a picker whose choice is sent to the
 * server before the whole tab reloads. playerListener is installed on the shared player in
 * initEvent and removed in onDestroy. EventBus notifications reload the data, refresh the message
 * count or update the floating player.
 */
package cn.sytevan.uapp.pages.fragment.home_tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.CollectHuiBenAdapter;
import cn.sytevan.uapp.bean.BabyBean;
import cn.sytevan.uapp.bean.CanPlayBean;
import cn.sytevan.uapp.bean.HomeIndexBean;
import cn.sytevan.uapp.bean.HuibenBean;
import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.collect.HuiBenCollectActivity;
import cn.sytevan.uapp.pages.activity.huiben.MoreHuiBenActivity;
import cn.sytevan.uapp.pages.activity.kefu.KefuActivity;
import cn.sytevan.uapp.pages.activity.lesson.LessonActivity;
import cn.sytevan.uapp.pages.activity.listen.EveryDayListenActivity;
import cn.sytevan.uapp.pages.activity.mama.StoryMotherActivity;
import cn.sytevan.uapp.pages.activity.message.MsgActivity;
import cn.sytevan.uapp.pages.activity.music.MusicActivity;
import cn.sytevan.uapp.pages.activity.qipe.ShichangActivity;
import cn.sytevan.uapp.pages.activity.qipe.ZhishibkActivity;
import cn.sytevan.uapp.pages.activity.search.HuiBenSearchActivity;
import cn.sytevan.uapp.util.StartActivity;
import cn.sytevan.uapp.view.popwindow.ChangeKidsPop;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.libmusic.FloatMusic;
import com.example.libmusic.PlayerUtils;
import com.module.base.fragment.BaseFragment;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.NoDoubleClickListener;
import com.module.base.util.Toasts;
import com.module.base.util.okhttps.OnResultListener;
import com.stx.xhb.xbanner.XBanner;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：宝贝切换、消息数、轮播、各入口、最近播放 / 推荐绘本 / 播放列表、悬浮播放器。
 */
public class HomeFragment extends BaseFragment {

    private TextView tv_kid, tv_msg_count;
    private XBanner xbanner;
    private RecyclerView rv_history, rv_cartoon, rv_user_song;
    private FloatMusic floatMusic;
    /**
     * Last home_index reply; null until the first success, which is why the kid picker ignores
     * clicks before then.
     */
    private HomeIndexBean homeIndexBean;
    /**
     * Kept in a field so the item click handler can dismiss the popup it belongs to.
     */
    private ChangeKidsPop changeKidsPop;
    /** Starts a prepared track when the user may listen, also while the player screen is closed. */
    private PlayerUtils.OnPlayerListener playerListener = new PlayerUtils.OnPlayerListener() {
        @Override
        public void onStartBerore() {
            // Before each start the server is asked; can_play 1 lets the player continue through
            // tofocus, any other value shows the server msg instead.
            HttpModel.canPlay(context, new OnResultListener() {
                @Override
                public void onSuccess(int requestCode, String result) {
                    CanPlayBean canPlayBean = JSON.parseObject(result, CanPlayBean.class);
                    if (canPlayBean.getCan_play() == 1) {
                        PlayerUtils.getInstance().tofocus();
                    } else {
                        Toasts.show(context, canPlayBean.getMsg());
                    }
                }

                // A failed check is ignored: tofocus is not called and no message appears.
                @Override
                public void onFailure(int requestCode, String ret, int iErrCode) {
                }
            });
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        tv_kid = view.findViewById(R.id.tv_kid);
        tv_msg_count = view.findViewById(R.id.tv_msg_count);
        xbanner = view.findViewById(R.id.xbanner);
        rv_history = view.findViewById(R.id.rv_history);
        rv_cartoon = view.findViewById(R.id.rv_cartoon);
        rv_user_song = view.findViewById(R.id.rv_user_song);
        floatMusic = view.findViewById(R.id.floatMusic);
        // ids and pages are parallel, so the label at ids[i] opens pages[i]; both arrays must keep
        // the same order and length when an entry is added.
        int[] ids = {R.id.tv_search, R.id.tv_everyday, R.id.tv_mama, R.id.tv_more, R.id.tv_collect, R.id.tv_lesson,
                R.id.tv_kefu, R.id.tv_shichang, R.id.tv_zhishi};
        final Class[] pages = {HuiBenSearchActivity.class, EveryDayListenActivity.class, StoryMotherActivity.class,
                MoreHuiBenActivity.class, HuiBenCollectActivity.class, LessonActivity.class, KefuActivity.class,
                ShichangActivity.class, ZhishibkActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // index is copied into a final local because the anonymous listener cannot capture the
            // changing loop variable i.
            final int index = i;
            final TextView entry = view.findViewById(ids[i]);
            entry.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The label's current text goes along as the title extra, so renaming a label
                    // in the layout changes the title that is sent.
                    new StartActivity(context, pages[index]).putExtra("title", entry.getText().toString()).startActivity();
                }
            });
        }
    }

    @Override
    protected void initEvent() {
        tv_kid.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Until home_index succeeds there is no child list, so the picker is not shown.
                if (homeIndexBean == null || homeIndexBean.getChildren() == null) {
                    return;
                }
                changeKidsPop = new ChangeKidsPop().list(homeIndexBean.getChildren());
                changeKidsPop.show(activity, tv_kid, new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        changeKidsPop.basePopWindow.dismiss();
                        HttpModel.children_select(context, homeIndexBean.getChildren().get(position).getId(), new OnResultListener() {
                            @Override
                            public void onSuccess(int requestCode, String result) {
                                // After the server records the choice the whole tab is reloaded,
                                // which also updates the kid label.
                                initData();
                            }

                            @Override
                            public void onFailure(int requestCode, String ret, int iErrCode) {
                                Toasts.show(context, ret);
                            }
                        });
                    }
                });
            }
        });
        tv_msg_count.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new StartActivity(context, MsgActivity.class).startActivity();
            }
        });
        // Registered on the shared PlayerUtils instance; this same field object is passed to
        // remove in onDestroy, so it must not be replaced by a new listener.
        PlayerUtils.getInstance().setOnPlayerListener(playerListener);
        floatMusic.setListener(new FloatMusic.OnClickDeatilListener() {
            @Override
            public void onCLick() {
                // The track is read from the static PlayerUtils.current_Music at click time and
                // handed to MusicActivity as the musicBean extra.
                new StartActivity(context, MusicActivity.class).putExtra("musicBean", PlayerUtils.current_Music).startActivity();
            }

            @Override
            public void onShow(boolean is_show) {
            }
        });
    }

    @Override
    protected void initData() {
        HttpModel.home_index(context, new OnResultListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                // The whole reply replaces homeIndexBean, which the kid picker and the banner
                // loader read later.
                homeIndexBean = JSON.parseObject(result, HomeIndexBean.class);
                // The label falls back to 宝贝 when no child has select 1; if several do, the last
                // one in the list wins.
                tv_kid.setText("宝贝");
                for (BabyBean bean : homeIndexBean.getChildren()) {
                    if (bean.getSelect() == 1) {
                        tv_kid.setText(bean.getChild_name());
                    }
                }
                xbanner.setBannerData(homeIndexBean.getBanner());
                xbanner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        // Images are taken from homeIndexBean by position rather than from model,
                        // so they come from the latest reply even when the banner redraws later.
                        Glide.with(context).load(homeIndexBean.getBanner().get(position).getXBannerUrl()).into((ImageView) view);
                    }
                });
                // Each list gets a new adapter on every reload, so earlier adapters and their
                // state are dropped.
                setList(rv_history, homeIndexBean.getHistory());
                setList(rv_cartoon, homeIndexBean.getCartoon());
                setList(rv_user_song, homeIndexBean.getUser_song());
            }

            @Override
            public void onFailure(int requestCode, String ret, int iErrCode) {
                Toasts.show(context, ret);
            }
        });
        // The count request runs in parallel with home_index and does not wait for it, so the
        // label updates even when the home data fails.
        getMsgCount();
    }

    private void setList(RecyclerView recyclerView, List<HuibenBean> list) {
        // A null list becomes an empty one, so the adapter always gets a list.
        CollectHuiBenAdapter adapter = new CollectHuiBenAdapter(R.layout.item_home_huiben_row, list == null ? new ArrayList<HuibenBean>() : list);
        adapter.playOnClick(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void getMsgCount() {
        HttpModel.getMsgCount(context, new OnResultListener() {
            @Override
            public void onSuccess(int requestCode, String result) {
                // The reply text is shown after the word 消息, e.g. a reply of 3 gives "消息 3".
                tv_msg_count.setText("消息 " + result);
            }

            @Override
            public void onFailure(int requestCode, String ret, int iErrCode) {
                // On failure the label shows 消息 alone, clearing any earlier count.
                tv_msg_count.setText("消息");
            }
        });
    }

    /**
     * Runs on the main thread, so the handlers may touch views directly. Four event types reload
     * the whole tab, NOTIFY_MSG_COUNT only refreshes the message label, NOTIFY_FLOAT_MUSIC_CHANGE
     * refreshes the floating player, and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(NotifyBean event) {
        if (event.getType() == NotifyBean.NOTIFY_MSG_COUNT) {
            getMsgCount();
        } else if (event.getType() == NotifyBean.NOTIFY_HOME_CHANGE || event.getType() == NotifyBean.NOTIFY_PLAY_LIST_CHANGE
                || event.getType() == NotifyBean.BABY_CHANGE || event.getType() == NotifyBean.LOGIN) {
            initData();
        } else if (event.getType() == NotifyBean.NOTIFY_FLOAT_MUSIC_CHANGE) {
            floatMusic.change();
        }
    }

    @Override
    public void onDestroy() {
        // The floating player is released and the listener removed before super.onDestroy, so the
        // shared player no longer calls into this fragment once it is gone.
        floatMusic.onDestory();
        PlayerUtils.getInstance().remove(playerListener);
        super.onDestroy();
    }
}
