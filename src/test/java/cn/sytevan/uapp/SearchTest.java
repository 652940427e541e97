/*
 * Drives the in-shop book search, shop search and picture-book search screens, the most-played and
 * newest picture-book tabs and the collected list under Robolectric, checking what each shows and
 * which activity each tap starts. Every test calls login() first, and the paging test edits the
 * test server's tracks before building its screen. The static helpers are shared: search() submits
 * a key as the keyboard would, started() takes the next started intent and checks its target,
 * history() reads the history panel's visibility and names() reads row titles. In each search test
 * the history panel is GONE until a result is opened, and GONE again after 清空.
 */
package cn.sytevan.uapp;

import static cn.sytevan.uapp.BorrowTest.next;
import static cn.sytevan.uapp.BorrowTest.openShop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.bean.BorrowShop;
import cn.sytevan.uapp.pages.activity.book.BookDeatilActivity;
import cn.sytevan.uapp.pages.activity.collect.HuiBenCollectActivity;
import cn.sytevan.uapp.pages.activity.huiben.MoreHuiBenActivity;
import cn.sytevan.uapp.pages.activity.music.MusicActivity;
import cn.sytevan.uapp.pages.activity.search.HuiBenSearchActivity;
import cn.sytevan.uapp.pages.activity.search.SearchBookActivity;
import cn.sytevan.uapp.pages.activity.search.SearchShopActivity;
import cn.sytevan.uapp.pages.activity.shop.ShopDeatilActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.libmusic.MusicBean;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;

/** Book, shop and picture-book search with history, more picture books, collected picture books. */
public class SearchTest extends AppTestBase {

    /**
     * Fires onEditorAction with IME_ACTION_SEARCH after setting the text, so the screen's own
     * editor-action handling runs; settle() is called here so callers can assert right after.
     */
    static void search(Activity activity, String key) {
        EditText field = activity.findViewById(R.id.et_search);
        field.setText(key);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so calls in a row check successive
     * starts; if nothing was started it gives null and getComponent() throws, failing the test.
     */
    static Intent started(Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static int history(Activity activity) {
        return activity.findViewById(R.id.ll_history).getVisibility();
    }

    /**
     * Reads only the rows laid out as children, in child order, so it covers the visible part of
     * the list rather than every adapter item.
     */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void booksAreSearchedInTheShopWithHistory() {
        login();
        ShopDeatilActivity page = openShop();
        click(page, "搜索本店图书");
        SearchBookActivity search = next(page, SearchBookActivity.class);
        assertTrue(texts(search).containsAll(Arrays.asList("热门搜索", "刷牙啦", "会飞的种子", "彩虹色的雨伞")));
        assertEquals(View.GONE, history(search));
        // A hot-search entry opens the book directly, passing the shop's id along with the book's
        // (book 5, shop 1).
        click(search, "刷牙啦");
        Intent hot = started(search, BookDeatilActivity.class);
        assertEquals("5", hot.getStringExtra("book_id"));
        assertEquals("1", hot.getStringExtra("shop_id"));

        // A key with no match here gives a toast; a key with matches gives a popup, and opening an
        // entry from it is what makes the history panel show.
        search(search, "没有的书");
        assertEquals("没有搜到结果", toast());
        search(search, "小熊");
        click(popup(), "小熊过河");
        assertEquals("1", started(search, BookDeatilActivity.class).getStringExtra("book_id"));
        assertEquals(View.VISIBLE, history(search));
        // Tapping the saved tag searches again: the field is refilled with its text and the same
        // popup entry opens book 1.
        click(search.findViewById(R.id.myFlowLayout), "小熊过河");
        click(popup(), "小熊过河");
        assertEquals("小熊过河", ((TextView) search.findViewById(R.id.et_search)).getText().toString());
        assertEquals("1", started(search, BookDeatilActivity.class).getStringExtra("book_id"));
        click(search, "清空");
        assertEquals(View.GONE, history(search));
    }

    @Test
    public void shopsAreSearchedWithHistory() {
        login();
        SearchShopActivity search = Robolectric.buildActivity(SearchShopActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        assertEquals(View.GONE, history(search));
        search(search, "星星");
        click(popup(), "星星亲子书屋");
        Intent shop = started(search, ShopDeatilActivity.class);
        // The shop screen receives the whole BorrowShop as a Serializable extra; the chosen shop
        // has id "2".
        assertEquals("2", ((BorrowShop) shop.getSerializableExtra("borrowShop")).getId());
        assertEquals(View.VISIBLE, history(search));
        click(search.findViewById(R.id.myFlowLayout), "星星亲子书屋");
        assertTrue(texts(popup()).contains("星星亲子书屋"));
        click(search, "清空");
        assertEquals(View.GONE, history(search));
    }

    @Test
    public void pictureBooksAreSearchedFromMorePictureBooksAndOpenThePlayer() {
        login();
        MoreHuiBenActivity more = Robolectric.buildActivity(MoreHuiBenActivity.class).setup().get();
        settle();
        click(more, "搜索绘本");
        HuiBenSearchActivity search = next(more, HuiBenSearchActivity.class);
        click(search, "月亮晚安");
        assertEquals(3, ((MusicBean) started(search, MusicActivity.class).getSerializableExtra("musicBean")).getId());
        wait(1000);
        search(search, "小红");
        click(popup(), "小红帽");
        assertEquals(5, ((MusicBean) started(search, MusicActivity.class).getSerializableExtra("musicBean")).getId());
        assertEquals(View.VISIBLE, history(search));
        click(search.findViewById(R.id.myFlowLayout), "小红帽");
        assertTrue(texts(popup()).contains("小红帽"));
        search(search, "不存在");
        // This screen's no-result toast is worded 没有搜索到结果, unlike the book search's 没有搜到结果.
        assertEquals("没有搜索到结果", toast());
        click(search, "清空");
        assertEquals(View.GONE, history(search));
    }

    @Test
    public void morePictureBooksListsMostPlayedAndNewestPageByPage() {
        login();
        JSONArray tracks = server.state.getJSONArray("tracks");
        // Sixteen copies of the track at index 5 get ids 7 to 22 and a click_num equal to the id,
        // but only ids 7 to 12 are appended here; that gives the most-played tab a first page of
        // 10 and 12 after one more page.
        for (int id = 7; id < 23; id++) {
            JSONObject track = JSON.parseObject(tracks.getJSONObject(5).toJSONString());
            track.put("id", id);
            track.put("name", "新绘本" + id);
            track.put("click_num", id);
            if (id < 13) {
                tracks.add(track);
            }
        }
        MoreHuiBenActivity more = Robolectric.buildActivity(MoreHuiBenActivity.class).setup().get();
        settle();
        List<Fragment> tabs = more.getSupportFragmentManager().getFragments();
        RecyclerView most = tabs.get(0).getView().findViewById(R.id.myrecycleviewid);
        RecyclerView newest = tabs.get(1).getView().findViewById(R.id.myrecycleviewid);
        assertEquals(Arrays.asList("月亮晚安", "小红帽", "小熊过河", "好饿的毛毛虫"), names(most).subList(0, 4));
        assertEquals(10, most.getAdapter().getItemCount());
        // offline() returns the client in use, which is put back after the first load-more; that
        // load runs while offline() is in effect, so scrolling away and back must ask again, and
        // exactly 12 rows shows the retry added the second page once and the failed try added
        // none.
        OkHttpClient online = offline();
        most.scrollBy(0, 100000);
        settle();
        OkGo.getInstance().setOkHttpClient(online);
        most.scrollBy(0, -100000);
        most.scrollBy(0, 100000);
        settle();
        assertEquals(12, most.getAdapter().getItemCount());
        // Ten more tracks (ids 13 to 22) are added after the end was reached; the count staying at
        // 12 shows that scrolling again adds no rows once the second page came back with only 2.
        for (int id = 13; id < 23; id++) {
            JSONObject track = JSON.parseObject(tracks.getJSONObject(6).toJSONString());
            track.put("id", id);
            tracks.add(track);
        }
        most.scrollBy(0, -100000);
        most.scrollBy(0, 100000);
        settle();
        assertEquals(12, most.getAdapter().getItemCount());

        click(more, "最新上架");
        assertEquals("拔萝卜", names(newest).get(0));
        newest.getChildAt(0).performClick();
        assertEquals(6, ((MusicBean) started(more, MusicActivity.class).getSerializableExtra("musicBean")).getId());
    }

    @Test
    public void collectedPictureBooksAreShown() {
        login();
        HuiBenCollectActivity collect = Robolectric.buildActivity(HuiBenCollectActivity.class).setup().get();
        settle();
        assertTrue(texts(collect).containsAll(Arrays.asList("收藏", "好饿的毛毛虫", "960次")));
        RecyclerView rows = collect.findViewById(R.id.myrecycleviewid);
        assertEquals(1, rows.getAdapter().getItemCount());
        // Two clicks but one recorded start: started() takes the first, and assertNull shows the
        // queue is then empty.
        rows.getChildAt(0).performClick();
        rows.getChildAt(0).performClick();
        assertEquals(2, ((MusicBean) started(collect, MusicActivity.class).getSerializableExtra("musicBean")).getId());
        assertNull(shadowOf(collect).getNextStartedActivity());
    }
}
