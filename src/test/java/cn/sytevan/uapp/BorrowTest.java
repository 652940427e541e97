/*
 * Drives the shop, book detail, cart, reservation, filter and lesson table screens under
 * Robolectric against the backend stub started by AppTestBase. Each test checks both what the
 * screens show and what the stub's state holds afterwards. Helpers open screens the way the app
 * does: shop() fetches a shop through the app's own search call, openShop() and openCar() build
 * activities directly, and next() builds whatever activity the previous one started. Each helper
 * that triggers work ends in settle(), so replies and posted UI work land before the assertions.
 * Tests set up cases by editing server.state (users, cart, books, shops, orders) directly;
 * AppTestBase calls server.reset() before each test.
 */
package cn.sytevan.uapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.bean.BorrowShop;
import cn.sytevan.uapp.pages.activity.book.BookCarActivity;
import cn.sytevan.uapp.pages.activity.book.BookDeatilActivity;
import cn.sytevan.uapp.pages.activity.book.LessonTableActivity;
import cn.sytevan.uapp.pages.activity.music.MusicActivity;
import cn.sytevan.uapp.pages.activity.shop.ShopDeatilActivity;
import cn.sytevan.uapp.common.HttpModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.libmusic.MusicBean;
import com.module.base.util.okhttps.OnResultListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Shop page and its filters, book detail, cart, reservation, lesson table. */
public class BorrowTest extends AppTestBase {

    /** The shop as the server shows it, found by name as the shop search does. */
    static BorrowShop shop(String name) {
        // The anonymous listener can only capture effectively final locals, so results go into a
        // final list. settle() runs the looper until the request has finished, so the list is
        // filled by the time get(0) runs.
        final List<BorrowShop> found = new ArrayList<>();
        HttpModel.searchshop(RuntimeEnvironment.getApplication(), name, new OnResultListener() {
            @Override
            public void onSuccess(int code, String result) {
                found.addAll(JSON.parseArray(result, BorrowShop.class));
            }

            // Failures are dropped here, and an empty list then makes get(0) throw. A missing shop
            // therefore fails the test at this lookup.
            @Override
            public void onFailure(int code, String msg, int errCode) {
            }
        });
        settle();
        return found.get(0);
    }

    static ShopDeatilActivity openShop() {
        // setup() takes the activity through create, start and resume, which sends the shop page's
        // list requests; settle() lets their replies arrive.
        ShopDeatilActivity page = Robolectric.buildActivity(ShopDeatilActivity.class,
                new Intent().putExtra("borrowShop", shop("阳光"))).setup().get();
        settle();
        return page;
    }

    /** Opens the screen the activity started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a later call on
        // the same activity sees only later starts. When nothing was started, intent is null and
        // the test fails here. The same intent goes to the new activity, so it gets the extras the
        // app sent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return started;
    }

    static BookDeatilActivity openBook(Activity list, String title) {
        // click() climbs from the title text to the nearest clickable parent, which for a list row
        // is the row that opens the detail.
        click(list, title);
        return next(list, BookDeatilActivity.class);
    }

    /** The list row that shows the text. */
    static View row(Activity activity, String text) {
        // Climbs until the parent is the RecyclerView, giving the item view itself, so find() and
        // texts() can be limited to that one row. find() returns null when the text is not shown,
        // and the loop then throws.
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Presses the view with a finger for a second, then lifts it. */
    static void longPress(View view) {
        // The down and up events share one downTime, so they form one gesture. wait(1000) advances
        // the paused main looper by a second, longer than the system long-press timeout, so the
        // long-click posted on ACTION_DOWN fires before the finger lifts.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        wait(1000);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Changing a field of this object changes what the stub answers for later requests; the
     * reservation test relies on this for shop_vip.
     */
    static JSONObject user() {
        return server.state.getJSONArray("users").getJSONObject(0);
    }

    /**
     * Reads the child views the RecyclerView has laid out, not the adapter's items, so the result
     * is the rows on screen in display order. Every row must have a bookName view.
     */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.bookName)).getText().toString());
        }
        return titles;
    }

    static BookCarActivity openCar() {
        // Shop id "1" is the value the book detail passes when its cart button is tapped, as the
        // first test asserts.
        BookCarActivity car = Robolectric.buildActivity(BookCarActivity.class, new Intent().putExtra("shop_id", "1")).setup().get();
        settle();
        return car;
    }

    @Test
    public void bookDetailShowsTheBookAndItsStock() {
        // login() saves the seed user with a token first. Without it the stub refuses the calls
        // with code 8000, as HttpModelTest shows.
        login();
        ShopDeatilActivity page = openShop();
        assertTrue(texts(page).containsAll(Arrays.asList("阳光绘本馆", "12本", "09:00-21:00")));
        BookDeatilActivity detail = openBook(page, "小熊过河");
        assertTrue(texts(detail).containsAll(Arrays.asList("小熊过河", "3-6岁", "童话", "星河童书出版社", "林小禾",
                "小熊想过河，森林里的朋友们一起来帮忙。", "加入书袋")));
        // find() compares the whole text, so "书袋" matches only the cart button, not "加入书袋".
        click(detail, "书袋");
        assertEquals("1", next(detail, BookCarActivity.class).getIntent().getStringExtra("shop_id"));
        // Each openBook starts a fresh detail from the same shop page. next() has already taken
        // the earlier start off the queue, so these reads see only the new one.
        assertTrue(texts(openBook(page, "恐龙去哪儿了")).contains("无库存"));
        assertTrue(texts(openBook(page, "会飞的种子")).contains("已加入"));
    }

    @Test
    public void bookIsAddedFromTheDetailAndFromTheShopList() {
        login();
        ShopDeatilActivity page = openShop();
        BookDeatilActivity detail = openBook(page, "小熊过河");
        click(detail, "加入书袋");
        // The seed cart holds one entry, so adding from the detail shows 2. The row add below
        // makes 3, which the stub's cart confirms.
        assertEquals("2", text(detail, R.id.tv_bookcar_count));
        assertTrue(texts(detail).contains("已加入"));
        // click() is given the row's view, so it taps this row's "加入书袋" rather than the first such
        // button on the page.
        click(row(page, "我不怕黑"), "加入书袋");
        assertTrue(texts(row(page, "我不怕黑")).contains("已加入"));
        // The shop list shows the book added from the detail as added, without reopening the page.
        assertTrue(texts(row(page, "小熊过河")).contains("已加入"));
        assertEquals(3, server.state.getJSONArray("cart").size());
    }

    @Test
    public void withoutAShopTheBookSendsToTheBorrowTab() {
        login();
        // Main is running before the detail opens, so the redirect can be checked on its borrow
        // tab button below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(openShop(), "小熊过河");
        // Takes the intent the shop page started from the application's queue and blanks its
        // shop_id, giving a detail with no shop.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().putExtra("shop_id", "");
        BookDeatilActivity detail = Robolectric.buildActivity(BookDeatilActivity.class, intent).setup().get();
        click(detail, "加入书袋");
        assertEquals("请先选择一个店铺绑定会员", toast());
        assertTrue(detail.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(main.getResources().getColor(R.color.jianbian_start), ((TextView) main.findViewById(R.id.btn_read_text)).getCurrentTextColor());
        // The cart still has only the seed entry, so the refused add sent nothing to the stub.
        assertEquals(1, server.state.getJSONArray("cart").size());
    }

    @Test
    public void pictureBookOfABookOpensThePlayer() {
        login();
        BookDeatilActivity detail = openBook(openShop(), "小熊过河");
        // The picture book button has no text for find(), so it is clicked by id.
        detail.findViewById(R.id.iv_go_huiben).performClick();
        settle();
        Intent player = shadowOf(detail).getNextStartedActivity();
        assertEquals(MusicActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(1, ((MusicBean) player.getSerializableExtra("musicBean")).getId());
    }

    @Test
    public void cartSelectsOneOrAllAndRemovesOnLongPress() {
        login();
        // Adds a second entry, book 1, unselected. The seed entry is selected, so the total starts
        // at 1. Select-all makes 2 and writes is_select 1 to both entries; the second tap makes 0.
        // Checking 小熊过河 alone gives 1, leaving entries 0 and 1 at 0 and 1.
        JSONArray cart = server.state.getJSONArray("cart");
        cart.add(JSON.parseObject("{\"id\":2,\"uid\":1,\"book_id\":1,\"shop_id\":1,\"is_select\":0}"));
        BookCarActivity car = openCar();
        assertEquals("1", text(car, R.id.totalCount));
        car.findViewById(R.id.myCheckk).performClick();
        settle();
        assertEquals("2", text(car, R.id.totalCount));
        assertEquals(1, cart.getJSONObject(1).getIntValue("is_select"));
        car.findViewById(R.id.myCheckk).performClick();
        settle();
        assertEquals("0", text(car, R.id.totalCount));
        assertEquals(0, cart.getJSONObject(0).getIntValue("is_select"));
        row(car, "小熊过河").findViewById(R.id.book_checkbox).performClick();
        settle();
        assertEquals("1", text(car, R.id.totalCount));
        assertEquals("0,1", cart.getJSONObject(0).getIntValue("is_select") + "," + cart.getJSONObject(1).getIntValue("is_select"));

        // The detail stays open while the cart changes, so its count can be checked after the
        // removal: it drops from 2 to 1.
        BookDeatilActivity detail = openBook(car, "会飞的种子");
        longPress(row(car, "会飞的种子"));
        assertTrue(texts(popup()).contains("确认移除会飞的种子？"));
        // Confirms that the long press did not also count as a tap that opens a detail.
        assertNull(shadowOf(car).getNextStartedActivity());
        // popup() reads the newest pop-up window each time, so the confirm button is found in the
        // dialog just shown.
        click(popup(), "确定");
        assertEquals(1, cart.size());
        assertEquals(Arrays.asList("小熊过河"), titles(car.findViewById(R.id.myrecycleviewid)));
        assertEquals("1", text(detail, R.id.tv_bookcar_count));
    }

    @Test
    public void reservingTheCheckedBooksNeedsAMembership() {
        login();
        BookCarActivity car = openCar();
        // The seed user has no shop membership, so the reservation is refused and orders stays at
        // the seed's 3.
        click(car, "立即预约");
        assertTrue(texts(popup()).contains("确认预约？"));
        click(popup(), "确定");
        assertEquals("请先开通店铺会员", toast());
        assertEquals(3, server.state.getJSONArray("orders").size());

        // With shop_vip now 1 on the stub, unchecking 会飞的种子 leaves nothing checked, so the next
        // reservation is refused for having no books.
        user().put("shop_vip", 1);
        row(car, "会飞的种子").findViewById(R.id.book_checkbox).performClick();
        wait(1000);
        click(car, "立即预约");
        click(popup(), "确定");
        assertEquals("请选择要预约的图书", toast());

        // Checking it again makes the reservation succeed. The cart empties, and the new fourth
        // order (index 3) lists that entry's book as "[3]".
        row(car, "会飞的种子").findViewById(R.id.book_checkbox).performClick();
        wait(1000);
        click(car, "立即预约");
        click(popup(), "确定");
        assertEquals("预约成功，店铺备书后即可取书", toast());
        assertEquals(0, server.state.getJSONArray("cart").size());
        JSONObject order = server.state.getJSONArray("orders").getJSONObject(3);
        assertEquals("[3]", order.getString("books"));
        assertTrue(texts(car).containsAll(Arrays.asList("订单号：" + order.getString("order_no"), "预约成功，等待店铺备书", "取消预定")));
    }

    @Test
    public void shopListPagesUntilAShortPageAndPullStartsAgain() {
        login();
        // Adds copies of the first book with ids 9 to 22 and gives ids 9 to 12 stock in the first
        // shop. The shop then has 12 books in stock: a first page of 10, then a short page of 2.
        JSONArray books = server.state.getJSONArray("books");
        for (int id = 9; id < 23; id++) {
            // The JSON round trip gives each new book its own object, rather than one object
            // changed 14 times.
            JSONObject book = JSON.parseObject(books.getJSONObject(0).toJSONString());
            book.put("id", id);
            book.put("title", "新书" + id);
            books.add(book);
            if (id < 13) {
                // Stock is keyed by the book id as a string.
                server.state.getJSONArray("shops").getJSONObject(0).getJSONObject("stock").put("" + id, 1);
            }
        }
        ShopDeatilActivity page = openShop();
        RecyclerView list = page.findViewById(R.id.recycleView);
        assertEquals(10, list.getAdapter().getItemCount());
        View scroll = page.findViewById(R.id.nestedScrollView);
        // A y far past the content's height reaches the bottom, which loads the next page.
        scroll.scrollTo(0, 100000);
        settle();
        // 12 after the short page of 2. The stock added below for ids 13 to 22 does not load on a
        // second scroll, because paging stopped at the short page.
        assertEquals(12, list.getAdapter().getItemCount());

        for (int id = 13; id < 23; id++) {
            server.state.getJSONArray("shops").getJSONObject(0).getJSONObject("stock").put("" + id, 1);
        }
        // Scrolling to the top first makes the position change, so reaching the bottom is seen
        // again.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
        settle();
        assertEquals(12, list.getAdapter().getItemCount());

        scroll.scrollTo(0, 0);
        // autoRefresh runs the pull-to-refresh as if pulled. The list restarts at 10, and the next
        // scroll adds a full page of 10, giving 20.
        page.<SmartRefreshLayout>findViewById(R.id.smartRefreshLayout).autoRefresh();
        settle();
        assertEquals(10, list.getAdapter().getItemCount());
        scroll.scrollTo(0, 100000);
        settle();
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void filtersReloadTheListWithTheCheckedTitles() {
        login();
        ShopDeatilActivity page = openShop();
        RecyclerView list = page.findViewById(R.id.recycleView);
        click(page, "排序");
        wait(400);
        // Sorting by most borrowed puts 刷牙啦 first. Each filter below narrows the previous result:
        // age 3-6 gives four titles, 中文 drops the English one, and 情绪 leaves one.
        click(popup(), "借阅最多");
        assertEquals("借阅最多", text(page, R.id.tv_most));
        assertEquals("刷牙啦", titles(list).get(0));
        click(page, "年龄");
        wait(400);
        click(popup(), "3-6岁");
        // popup() is called again but returns the same newest window, so "确定" is tapped in the
        // dialog that holds the option.
        click(popup(), "确定");
        assertEquals(Arrays.asList("会飞的种子", "小熊过河", "我不怕黑", "The Busy Little Bee"), titles(list));
        click(page, "语言");
        wait(400);
        click(popup(), "中文");
        click(popup(), "确定");
        assertEquals(Arrays.asList("会飞的种子", "小熊过河", "我不怕黑"), titles(list));
        click(page, "主题");
        wait(400);
        click(popup(), "情绪");
        click(popup(), "确定");
        assertEquals("情绪", text(page, R.id.tv_theme));
        assertEquals(Arrays.asList("我不怕黑"), titles(list));
    }

    @Test
    public void lessonTableShowsTheMonthOrNoLesson() {
        login();
        ShopDeatilActivity page = openShop();
        click(page, "查看课表");
        LessonTableActivity table = next(page, LessonTableActivity.class);
        // Month 1 has a table image; month 5 hides the image and shows the no-lesson text.
        click(table, "选择月份 ▾");
        click(table, "1月");
        assertEquals(View.VISIBLE, table.findViewById(R.id.iv_table).getVisibility());
        assertEquals(View.GONE, table.findViewById(R.id.tv_no_lesson).getVisibility());
        click(table, "5月");
        assertEquals(View.GONE, table.findViewById(R.id.iv_table).getVisibility());
        assertTrue(texts(table).contains("暂无课表"));
    }
}
