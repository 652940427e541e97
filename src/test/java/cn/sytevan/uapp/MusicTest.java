/*
 * Exercises the music feature under Robolectric against the JSON held in server.state, reading
 * tracks, users and per-user lists from it directly. tracks() registers six audio URLs with
 * ShadowMediaPlayer before each test so that players can prepare them. player() opens the player
 * screen on one track, and fromList() reaches it as a VIP through a MusicHistoryActivity list.
 * Assertions read the global playback state in PlayerUtils (current_Music, mState, the queue) and
 * the server lists returned by mine(), so each expectation depends on the clicks made before it in
 * the same test.
 */
package cn.sytevan.uapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.sytevan.uapp.bean.Books;
import cn.sytevan.uapp.bean.HuibenBean;
import cn.sytevan.uapp.pages.activity.book.BookDeatilActivity;
import cn.sytevan.uapp.pages.activity.listen.EveryDayListenActivity;
import cn.sytevan.uapp.pages.activity.listen.ListenListActivity;
import cn.sytevan.uapp.pages.activity.mama.MotherInfoActivity;
import cn.sytevan.uapp.pages.activity.music.MusicActivity;
import cn.sytevan.uapp.pages.activity.music.MusicHistoryActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.libmusic.FloatMusic;
import com.example.libmusic.MusicBean;
import com.example.libmusic.MusicService;
import com.example.libmusic.PlayerUtils;
import com.module.base.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

/** Player screen, its controls, queue pop-up, track pages, history lists, daily listening, service and mini-player. */
public class MusicTest extends AppTestBase {

    /**
     * Gives each of /audio/1.wav to /audio/6.wav a 60000 ms duration. A URL not registered here
     * cannot be prepared by ShadowMediaPlayer, and this length is what
     * queueWrapsAroundAndCompletionFollowsTheLoopMode waits out.
     */
    @Before
    public void tracks() {
        for (int i = 1; i <= 6; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://app-server.example:44444/audio/" + i + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    /**
     * Track ids are 1-based: id 3 reads index 2 of the server "tracks" array. That entry is
     * round-tripped through JSON into a HuibenBean and turned by HuibenBean.get into the MusicBean
     * the player takes.
     */
    static MusicBean track(int id) {
        return HuibenBean.get(JSON.parseObject(server.state.getJSONArray("tracks").getJSONObject(id - 1).toJSONString(), HuibenBean.class));
    }

    /**
     * Opens the player on one track through the "musicBean" extra. Without vip() the track does
     * not play, as trackPlaysOnlyForVip shows.
     */
    static MusicActivity player(int id) {
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class, new Intent().putExtra("musicBean", track(id))).setup().get();
        settle();
        return activity;
    }

    /**
     * Sets music_vip to 1 on the first user in server state; tests that skip this call expect
     * playback to be refused.
     */
    static void vip() {
        server.state.getJSONArray("users").getJSONObject(0).put("music_vip", 1);
    }

    /** Opens a list of MusicHistoryActivity as a VIP and taps the track: the player screen it opens. */
    static MusicActivity fromList(int type, String name) {
        login();
        vip();
        // In the tests below, type 0 shows "播放记录" and type 2 shows "收藏"; the tap on name starts
        // the player intent.
        Activity list = Robolectric.buildActivity(MusicHistoryActivity.class, new Intent().putExtra("type", type)).setup().get();
        settle();
        click(list, name);
        // The player is built from the intent the list click started, so its track comes from that
        // list.
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        settle();
        return activity;
    }

    /**
     * 0 stands for "no current track", which the tests expect after the queue is cleared.
     */
    static int current() {
        return PlayerUtils.current_Music == null ? 0 : PlayerUtils.current_Music.getId();
    }

    /**
     * Each control press is followed by wait(1000) before the next assertion reads the state.
     */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        wait(1000);
    }

    /**
     * Per-user lists live under user_music."1", so these assertions assume user 1. The keys used
     * are "history", "song" and "collect".
     */
    static JSONArray mine(String key) {
        return server.state.getJSONObject("user_music").getJSONObject("1").getJSONArray(key);
    }

    @Test
    public void trackPlaysOnlyForVip() {
        login();
        MusicActivity activity = player(3);
        // Without VIP the page still shows the title, the "开通VIP后可收听" toast and a "开通VIP" button,
        // and nothing plays. Track 3 is still put first in the server history.
        assertTrue(texts(activity).contains("月亮晚安"));
        assertEquals("开通VIP后可收听", toast());
        assertTrue(texts(activity).contains("开通VIP"));
        assertFalse(PlayerUtils.getInstance().isPlaying());
        assertEquals(3, mine("history").get(0));

        // After vip(), a new player on track 1 plays and the VIP button is gone.
        vip();
        activity = player(1);
        assertTrue(PlayerUtils.getInstance().isPlaying());
        assertFalse(texts(activity).contains("开通VIP"));
        assertTrue(texts(activity).contains("查看绘本详情"));
    }

    @Test
    public void controlsStepPauseSeekAndSetTheLoopMode() {
        // In list 1, "好饿的毛毛虫" is track 2, so next gives 3 and previous returns to 2. Two presses
        // of play/pause go first to pause, then back to play.
        MusicActivity activity = fromList(1, "好饿的毛毛虫");
        assertEquals(2, current());
        tap(activity, R.id.btn_next);
        assertEquals(3, current());
        assertTrue(PlayerUtils.getInstance().isPlaying());
        assertTrue(texts(activity).contains("月亮晚安"));
        tap(activity, R.id.btn_pre);
        assertEquals(2, current());
        tap(activity, R.id.btn_pause_or_start);
        assertEquals(PlayerUtils.STATE_PAUSE, PlayerUtils.mState);
        tap(activity, R.id.btn_pause_or_start);
        assertTrue(PlayerUtils.getInstance().isPlaying());

        SeekBar bar = activity.findViewById(R.id.seekbar);
        // A seek happens on drag release. The listener gets start, the bar is moved to 3000, and
        // stop hands that value to the player, whose progress then reads 3000.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(3000);
        drag.onStopTrackingTouch(bar);
        settle();
        assertEquals(3000, PlayerUtils.getInstance().getProgress());

        // Each loop press shows the new mode and stores it under "play_mode": 1 with "单曲循环", then
        // 2 with "列表循环".
        tap(activity, R.id.iv_loop);
        assertEquals("单曲循环", toast());
        assertEquals(1, SPUtils.getDatasInt("play_mode"));
        tap(activity, R.id.iv_loop);
        assertEquals("列表循环", toast());
        assertEquals(2, SPUtils.getDatasInt("play_mode"));
    }

    @Test
    public void queuePopupPlaysAnEntryAndClearsThePlayList() {
        MusicActivity activity = fromList(1, "小熊过河");
        tap(activity, R.id.iv_playlist);
        // The queue popup shows its count "3", and tapping an entry plays it at once.
        View list = popup();
        assertTrue(texts(list).contains("3"));
        click(list, "月亮晚安");
        settle();
        assertEquals(3, current());
        assertTrue(PlayerUtils.getInstance().isPlaying());

        // Clearing a queue started from list 1 empties the server "song" list, resets current and
        // progress to 0, and closes the player.
        list.findViewById(R.id.iv_del).performClick();
        click(popup(), "确定");
        assertTrue(mine("song").isEmpty());
        assertEquals(0, current());
        assertEquals(0, PlayerUtils.getInstance().getProgress());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void trackPageCollectsAndOpensItsMotherAndTheInfoPage() {
        login();
        MusicActivity activity = player(1);
        assertTrue(texts(activity).contains("朵朵妈妈"));
        assertTrue(texts(activity).contains("作者：朵朵妈妈"));
        assertTrue(texts(activity).contains("简介：小熊想过河，朋友们一起来帮忙。"));
        // The star toggles. The first press adds 1 to the server collect list and sets is_collect
        // on the current track; the second press removes it.
        tap(activity, R.id.iv_star);
        assertTrue(mine("collect").contains(1));
        assertEquals(1, PlayerUtils.current_Music.getIs_collect());
        tap(activity, R.id.iv_star);
        assertFalse(mine("collect").contains(1));

        // The avatar moves the pager to page 1, and the info card moves it back to page 0.
        tap(activity, R.id.head_img);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        tap(activity, R.id.cv_info);
        assertEquals(0, pager.getCurrentItem());

        click(activity, "朵朵妈妈");
        // The mother's name opens MotherInfoActivity with her id, 1 here, as the int extra puid.
        Intent mother = shadowOf(activity).getNextStartedActivity();
        assertEquals(MotherInfoActivity.class.getName(), mother.getComponent().getClassName());
        assertEquals(1, mother.getIntExtra("puid", 0));
    }

    @Test
    public void bookLinkOpensTheBookAndShareShowsTheSheet() {
        login();
        MusicActivity activity = player(1);
        click(activity, "查看绘本详情");
        Intent book = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDeatilActivity.class.getName(), book.getComponent().getClassName());
        // book_id is passed as a String, while the Books object travels as a Serializable.
        assertEquals("1", book.getStringExtra("book_id"));
        assertEquals("小熊过河", ((Books) book.getSerializableExtra("book")).getTitle());
        click(activity, "关闭");
        assertFalse(texts(activity).contains("查看绘本详情"));

        click(activity, "分享");
        View sheet = popup();
        assertTrue(texts(sheet).contains("朋友圈"));
        // Picking a target closes the share sheet, which is checked through the latest
        // PopupWindow.
        click(sheet, "微信好友");
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void historyListsAreManagedDeletedAndPlayed() {
        login();
        Activity history = Robolectric.buildActivity(MusicHistoryActivity.class, new Intent().putExtra("type", 0)).setup().get();
        settle();
        assertTrue(texts(history).contains("播放记录"));
        // tv_count shows the number of history entries, 2 in the start state.
        assertEquals("2", ((TextView) history.findViewById(R.id.tv_count)).getText().toString());
        // Selecting all flips the label to "全不选". Deleting everything with confirmation empties
        // the server history and finishes the screen.
        click(history, "管理");
        click(history, "全选");
        assertTrue(texts(history).contains("全不选"));
        click(history, "删除");
        click(popup(), "确定");
        assertTrue(mine("history").isEmpty());
        assertTrue(history.isFinishing());

        Activity collect = Robolectric.buildActivity(MusicHistoryActivity.class, new Intent().putExtra("type", 2)).setup().get();
        settle();
        assertTrue(texts(collect).contains("收藏"));
        // After confirmation, "播放全部" plays the collection from its first entry, track 2, and
        // isIs_playlist stays false.
        click(collect, "▶ 播放全部 ");
        click(popup(), "确定");
        assertEquals(2, current());
        assertFalse(PlayerUtils.getInstance().isIs_playlist());
        // Tapping an entry starts the player with that track as "musicBean".
        click(collect, "好饿的毛毛虫");
        assertEquals(2, ((MusicBean) shadowOf(collect).getNextStartedActivity().getSerializableExtra("musicBean")).getId());
    }

    @Test
    public void dailyListeningOpensACategoryAndPlaysIt() {
        login();
        vip();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The path runs home → "每日一听" → category "经典童话" → its track list, each screen built from
        // the intent the previous click started.
        click(main, "每日一听");
        Activity daily = Robolectric.buildActivity(EveryDayListenActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        assertTrue(texts(daily).contains("睡前故事"));
        click(daily, "经典童话");
        Activity listen = Robolectric.buildActivity(ListenListActivity.class, shadowOf(daily).getNextStartedActivity()).setup().get();
        settle();
        assertTrue(texts(listen).contains("经典童话"));
        assertTrue(texts(listen).contains("小红帽"));
        // A single track click plays that track directly. "播放全部" then replaces the queue with the
        // category's 3 tracks, starting at track 1.
        click(listen, "好饿的毛毛虫");
        assertEquals(2, current());
        assertTrue(PlayerUtils.getInstance().isPlaying());
        click(listen, "▶ 播放全部 ");
        click(popup(), "确定");
        assertEquals(1, current());
        assertEquals(3, PlayerUtils.getInstance().getmList().size());
        assertTrue(PlayerUtils.getInstance().isPlaying());
    }

    @Test
    public void serviceNotificationShowsTheTrackAndRunsItsActions() {
        fromList(1, "小熊过河");
        Application app = RuntimeEnvironment.getApplication();
        // The service is built from the intent fromList() caused to be started, and its
        // notification is read right after create(). Started services are then cleared, so each
        // later getNextStartedService returns the intent from a notification click.
        ServiceController<MusicService> controller = Robolectric.buildService(MusicService.class, shadowOf(app).getNextStartedService()).create();
        MusicService service = controller.get();
        shadowOf(app).clearStartedServices();
        // The notification's RemoteViews are inflated into real views so that their clicks can be
        // performed.
        View shown = shadowOf(service).getLastForegroundNotification().contentView.apply(app, null);
        assertTrue(texts(shown).contains("小熊过河"));

        // Each button click queues a service intent that startCommand delivers. From track 1, the
        // three buttons lead to 2, then 1, then stay at 1 with the player paused.
        int[] buttons = {R.id.tv_note, R.id.tv_inbox, R.id.tv_addSchedule};
        int[] after = {2, 1, 1};
        for (int i = 0; i < buttons.length; i++) {
            shown.findViewById(buttons[i]).performClick();
            controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, i);
            settle();
            assertEquals(after[i], current());
        }
        assertEquals(PlayerUtils.STATE_PAUSE, PlayerUtils.mState);
        shown.findViewById(R.id.cancel_notify_btn).performClick();
        // The close button makes the service stop itself and leave the foreground.
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 9);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
        // A tap on the notification body opens the player screen.
        shown.findViewById(R.id.ll_customNotification).performClick();
        assertEquals(MusicActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void miniPlayerOnHomePlaysSkipsOpensAndCollapses() {
        login();
        vip();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        Activity list = Robolectric.buildActivity(MusicHistoryActivity.class, new Intent().putExtra("type", 1)).setup().get();
        settle();
        // Play-all from list 1 starts "小熊过河". The list is then finished, so only the home screen
        // with its floatMusic bar is left.
        click(list, "▶ 播放全部 ");
        click(popup(), "确定");
        assertTrue(PlayerUtils.getInstance().isPlaying());
        list.finish();
        FloatMusic mini = main.findViewById(R.id.floatMusic);
        assertTrue(texts(mini).contains("小熊过河"));
        // The play button toggles between pause and play. Next moves to track 2, and the bar shows
        // its title.
        tap(main, R.id.iv_float_play);
        assertFalse(PlayerUtils.getInstance().isPlaying());
        tap(main, R.id.iv_float_play);
        assertTrue(PlayerUtils.getInstance().isPlaying());
        tap(main, R.id.iv_float_next);
        assertEquals(2, current());
        assertTrue(PlayerUtils.getInstance().isPlaying());
        assertTrue(texts(mini).contains("好饿的毛毛虫"));

        // The first cover tap leaves SHOW_STATE at VISIBLE; the second opens the player on the
        // current track 2.
        tap(main, R.id.iv_float_img);
        assertEquals(View.VISIBLE, FloatMusic.SHOW_STATE);
        tap(main, R.id.iv_float_img);
        assertEquals(2, ((MusicBean) shadowOf(main).getNextStartedActivity().getSerializableExtra("musicBean")).getId());
        // Down at x 400, a move to 300 and up at 100 make a 300 px swipe to the left, after which
        // the bar reports GONE.
        int[] xs = {400, 300, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            mini.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], xs[i], 10, 0));
        }
        wait(1000);
        assertEquals(View.GONE, FloatMusic.SHOW_STATE);
    }

    @Test
    public void queueWrapsAroundAndCompletionFollowsTheLoopMode() {
        // "月亮晚安" is track 3, the last of list 1's three tracks, so next wraps to 1 and previous
        // from 1 wraps back to 3.
        MusicActivity activity = fromList(1, "月亮晚安");
        tap(activity, R.id.btn_next);
        assertEquals(1, current());
        tap(activity, R.id.btn_pre);
        assertEquals(3, current());
        // wait(60000) equals the registered duration, so track 3 finishes and playback moves on to
        // track 1. After one loop press, the next completion keeps track 1 playing.
        wait(60000);
        assertEquals(1, current());
        assertTrue(PlayerUtils.getInstance().isPlaying());
        tap(activity, R.id.iv_loop);
        wait(60000);
        assertEquals(1, current());
        assertTrue(PlayerUtils.getInstance().isPlaying());
    }

    @Test
    public void withoutVipNothingStartsFromTheHomeListsEither() {
        login();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The list with id 2 holds "月亮晚安". Without VIP, a click makes track 3 current but shows
        // the VIP toast and plays nothing.
        Activity listen = Robolectric.buildActivity(ListenListActivity.class, new Intent().putExtra("id", 2)).setup().get();
        settle();
        click(listen, "月亮晚安");
        assertEquals(3, current());
        assertEquals("开通VIP后可收听", toast());
        assertFalse(PlayerUtils.getInstance().isPlaying());
    }

    @Test
    public void deletingTakesOnlyTheChosenEntriesAndClearingALocalQueueKeepsTheServerLists() {
        login();
        Activity collect = Robolectric.buildActivity(MusicHistoryActivity.class, new Intent().putExtra("type", 2)).setup().get();
        settle();
        // With everything deselected, delete is refused with "请选择要删除的项" before any dialog appears.
        click(collect, "管理");
        click(collect, "全选");
        wait(1000);
        click(collect, "全不选");
        click(collect, "删除");
        assertEquals("请选择要删除的项", toast());
        wait(1000);
        click(collect, "全选");
        click(collect, "删除");
        // Unlike the history list, emptying the collection keeps the screen open and shows its
        // empty-list text.
        click(popup(), "确定");
        assertTrue(mine("collect").isEmpty());
        assertFalse(collect.isFinishing());
        assertTrue(texts(collect).contains("您还没有收藏，快去逛逛吧~"));

        // A queue built from the history list (type 0) is cleared only locally. The player closes
        // and current drops to 0, yet the server still holds 3 "song" and 2 "history" entries.
        MusicActivity activity = fromList(0, "小熊过河");
        tap(activity, R.id.iv_playlist);
        popup().findViewById(R.id.iv_del).performClick();
        click(popup(), "确定");
        assertEquals(0, current());
        assertTrue(activity.isFinishing());
        assertEquals(3, mine("song").size());
        assertEquals(2, mine("history").size());
    }

    @Test
    public void aBriefFocusLossPausesAndTheRegainedFocusResumes() {
        login();
        vip();
        player(1);
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The listener is taken from the last audio focus request the player made.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        // A transient loss pauses playback without abandoning focus, so the same listener receives
        // the later gain and resumes.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        settle();
        assertEquals(PlayerUtils.STATE_PAUSE, PlayerUtils.mState);
        assertNull(shadowOf(audio).getLastAbandonedAudioFocusListener());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        settle();
        assertTrue(PlayerUtils.getInstance().isPlaying());
    }

    @Test
    public void aTrackThatCannotBeOpenedStopsAndTheNextOnePlays() {
        // Registering an IOException for track 2's URL makes its prepare fail, leaving the player
        // in STATE_STOP.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://app-server.example:44444/audio/2.wav"), new IOException("unreachable"));
        MusicActivity activity = fromList(1, "好饿的毛毛虫");
        assertEquals(2, current());
        assertEquals(PlayerUtils.STATE_STOP, PlayerUtils.mState);
        SeekBar bar = activity.findViewById(R.id.seekbar);
        // Releasing the seek bar with no prepared track must not throw. Next then plays track 3
        // normally.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        tap(activity, R.id.btn_next);
        assertEquals(3, current());
        assertTrue(PlayerUtils.getInstance().isPlaying());
    }
}
