/*
 * Tests the story-mother ranking, a mother's profile and the follows list under Robolectric,
 * reading and changing the test server's state directly. mine() returns a list stored for user
 * entry "1" under user_music, such as guanzhu for follows and collect for collected works. mama()
 * returns a mother's record from the mamas array. Together they let each test check what a tap
 * changed on the server as well as on screen.
 */
package cn.sytevan.uapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.sytevan.uapp.pages.activity.mama.GuanZhuActivity;
import cn.sytevan.uapp.pages.activity.mama.MotherInfoActivity;
import cn.sytevan.uapp.pages.activity.mama.StoryMotherActivity;
import cn.sytevan.uapp.pages.activity.music.MusicActivity;
import cn.sytevan.uapp.view.MyRecycleView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.libmusic.MusicBean;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Story-mother ranking, a mother's profile and the user's follows. */
public class StoryMotherTest extends AppTestBase {

    static JSONArray mine(String key) {
        return server.state.getJSONObject("user_music").getJSONObject("1").getJSONArray(key);
    }

    /**
     * Treats ids as 1-based positions in mamas, so mama(1) is index 0; this holds only while the
     * array stays in id order without gaps.
     */
    static JSONObject mama(int id) {
        return server.state.getJSONArray("mamas").getJSONObject(id - 1);
    }

    @Test
    public void rankingShowsThreeTabsPagedAndOpensAProfile() {
        login();
        // Ten mothers with ids 4 to 13 are appended, with fans and zan equal to their id, making
        // 13: the like tab shows a first page of 10, then 13 after scrolling to the end, and 10
        // again after a refresh.
        for (int i = 4; i <= 13; i++) {
            JSONObject mama = new JSONObject();
            mama.put("id", i);
            mama.put("user_name", "妈妈" + i);
            mama.put("fans", i);
            mama.put("zan", i);
            server.state.getJSONArray("mamas").add(mama);
        }
        Activity ranking = Robolectric.buildActivity(StoryMotherActivity.class).setup().get();
        settle();
        assertTrue(texts(ranking).containsAll(java.util.Arrays.asList("点赞榜", "作品榜", "关注榜")));
        ViewPager pager = ranking.findViewById(R.id.viewPager);
        View[] tabs = new View[3];
        for (int i = 0; i < 3; i++) {
            // Each tab's view is taken from the adapter's getItem(i) rather than from the pager's
            // children.
            tabs[i] = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
        }
        MyRecycleView zan = tabs[0].findViewById(R.id.myRecycleView);
        RecyclerView rows = zan.getRecyclerView();
        assertEquals(10, rows.getAdapter().getItemCount());
        assertTrue(texts(rows.getChildAt(0)).contains("乐乐妈妈"));
        assertTrue(texts(rows).contains("04"));
        rows.scrollBy(0, 20000);
        settle();
        assertEquals(13, rows.getAdapter().getItemCount());
        zan.freshlayout.autoRefresh();
        settle();
        assertEquals(10, rows.getAdapter().getItemCount());

        // The fans tab is led by 果果妈妈, and tapping her starts a profile with the int extra puid 3.
        RecyclerView fans = ((MyRecycleView) tabs[2].findViewById(R.id.myRecycleView)).getRecyclerView();
        assertTrue(texts(fans.getChildAt(0)).contains("果果妈妈"));
        click(tabs[2], "果果妈妈");
        assertEquals(3, shadowOf(ranking).getNextStartedActivity().getIntExtra("puid", 0));
    }

    @Test
    public void profileFollowsLikesCollectsAndPlaysAWork() {
        login();
        Activity info = Robolectric.buildActivity(MotherInfoActivity.class, new Intent().putExtra("puid", 1)).setup().get();
        settle();
        assertTrue(texts(info).containsAll(java.util.Arrays.asList("朵朵妈妈", "每晚给孩子讲一个故事", "已关注", "128", "356", "小熊过河")));
        // Unfollowing updates the count on screen from 128 to 127 and the mother's fans on the
        // server, and empties the user's guanzhu list.
        click(info, "已关注");
        assertEquals("已取消关注", toast());
        assertTrue(texts(info).contains("127"));
        assertTrue(mine("guanzhu").isEmpty());
        assertEquals(127, mama(1).getIntValue("fans"));

        info.findViewById(R.id.iv_zan).performClick();
        settle();
        assertEquals("点赞成功", toast());
        assertTrue(texts(info).contains("357"));
        // A second tap on iv_zan leaves zan at 357 on the server, so a repeated like is not
        // counted again.
        info.findViewById(R.id.iv_zan).performClick();
        settle();
        assertEquals(357, mama(1).getIntValue("zan"));

        RecyclerView works = info.findViewById(R.id.myRecycleView);
        // findViewHolderForAdapterPosition returns null unless row 0 is laid out; its ll_star
        // collects work 1, which then appears in the user's collect list and as 1人收藏 on the row.
        works.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_star).performClick();
        settle();
        assertTrue(mine("collect").contains(1));
        assertTrue(texts(works.getChildAt(0)).contains("1人收藏"));

        click(info, "小熊过河");
        Intent play = shadowOf(info).getNextStartedActivity();
        assertEquals(MusicActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, ((MusicBean) play.getSerializableExtra("musicBean")).getId());
    }

    @Test
    public void aProfileThatFailsToLoadStopsTheSpinnerAndSaysWhy() {
        login();
        Activity info = Robolectric.buildActivity(MotherInfoActivity.class, new Intent().putExtra("puid", 99)).setup().get();
        settle();
        assertEquals("故事妈妈不存在", toast());
        // A missing mother (puid 99) gives the 故事妈妈不存在 toast, and the check reads the second child
        // of swiperefreshlayout, expecting it GONE.
        assertEquals(View.GONE, ((ViewGroup) info.findViewById(R.id.swiperefreshlayout)).getChildAt(1).getVisibility());
    }

    @Test
    public void followsListTogglesTheFollowAndOpensAProfile() {
        login();
        // puid goes in as the String "1" here, while the profile tests pass an int.
        Activity follows = Robolectric.buildActivity(GuanZhuActivity.class, new Intent().putExtra("puid", "1")).setup().get();
        settle();
        assertTrue(texts(follows).contains("朵朵妈妈"));
        click(follows, "已关注");
        assertTrue(texts(follows).contains("关注"));
        assertTrue(mine("guanzhu").isEmpty());
        // Following again puts mother 1 back as the first guanzhu entry, and the label returns to
        // 已关注.
        click(follows, "关注");
        assertTrue(texts(follows).contains("已关注"));
        assertEquals(1, mine("guanzhu").get(0));
        click(follows, "朵朵妈妈");
        assertEquals(1, shadowOf(follows).getNextStartedActivity().getIntExtra("puid", 0));
    }
}
