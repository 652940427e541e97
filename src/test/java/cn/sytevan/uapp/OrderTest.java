/*
 * Tests borrowing orders under Robolectric against the order JSON in the shared server state.
 * reserve() places an order through HttpModel.yuyueBook from a one-book cart. The tests then drive
 * that order, or the seeded orders 0 to 2, through the cart's order tabs, the order detail screen,
 * the objection form and the two current-order fragments. order() hands back the server's own
 * JSONObject, so status, due date and box fields changed by requests are read straight from it
 * after each click. offline() returns the previous OkHttpClient, which a test can put back to go
 * online again.
 */
package cn.sytevan.uapp;

import static cn.sytevan.uapp.BorrowTest.next;
import static cn.sytevan.uapp.BorrowTest.openCar;
import static cn.sytevan.uapp.BorrowTest.row;
import static cn.sytevan.uapp.BorrowTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.bean.BorrowShop;
import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.book.BookCarActivity;
import cn.sytevan.uapp.pages.activity.order.BorrowDetailActivity;
import cn.sytevan.uapp.pages.activity.order.OrderFeedActivity;
import cn.sytevan.uapp.pages.activity.shop.ShopDeatilActivity;
import cn.sytevan.uapp.pages.fragment.borrow.BookReturnFragment;
import cn.sytevan.uapp.pages.fragment.borrow.YudingFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.lzy.okgo.OkGo;
import com.module.base.util.EventBusUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import okhttp3.OkHttpClient;

/** Order lists, order steps and actions, order detail, renewal, return, objection, current order cards. */
public class OrderTest extends AppTestBase {

    /**
     * Returns the stored object itself, so server-side changes show up in it. In the start state,
     * index 0 is a loan, 1 is returned and 2 is cancelled.
     */
    static JSONObject order(int index) {
        return server.state.getJSONArray("orders").getJSONObject(index);
    }

    /** Reserves the cart's book with a membership; the shop has it ready after shop_seconds. */
    static JSONObject reserve(int shopSeconds) {
        // Sets shop_vip and a one-row cart: book 3 at shop 1 for user 1, selected. shop_seconds 10
        // leaves the order at "预约成功，等待店铺备书", while 0 lets the password be fetched at once. The new
        // order is appended, so it is read back as the last in the array.
        user().put("shop_vip", 1);
        server.state.put("shop_seconds", shopSeconds);
        server.state.put("cart", JSON.parseArray("[{\"id\":1,\"uid\":1,\"book_id\":3,\"shop_id\":1,\"is_select\":1}]"));
        // The book ids go as "3," with a trailing comma and no callback; the order is read back
        // from server state instead.
        HttpModel.yuyueBook(RuntimeEnvironment.getApplication(), "3,", null);
        settle();
        JSONArray orders = server.state.getJSONArray("orders");
        return orders.getJSONObject(orders.size() - 1);
    }

    static BorrowDetailActivity openOrder(JSONObject order) {
        // The detail screen takes the order id as a String extra.
        BorrowDetailActivity detail = Robolectric.buildActivity(BorrowDetailActivity.class,
                new Intent().putExtra("id", order.getString("id"))).setup().get();
        settle();
        return detail;
    }

    /**
     * Rows and cards are found by this "订单号：" text.
     */
    static String no(JSONObject order) {
        return "订单号：" + order.getString("order_no");
    }

    /** A photo as the picker hands it to the screen. */
    static TResult photo() throws Exception {
        // The 3 bytes only give the picker a real file; the TImage gets the same path twice.
        File photo = File.createTempFile("pick", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        return TResult.of(Collections.singletonList(new TImage(photo.getPath(), photo.getPath())));
    }

    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously to the content view, so its views exist
        // before settle() and the assertions.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return activity;
    }

    @Test
    public void orderListsShowReservedToReturnCancelledAndPagedHistory() {
        login();
        JSONArray orders = server.state.getJSONArray("orders");
        // Ten copies of returned order 1 get ids 4 to 13 and numbers JY4 to JY13, which is enough
        // to make the history list page.
        for (int id = 4; id < 14; id++) {
            JSONObject old = JSON.parseObject(order(1).toJSONString());
            old.put("id", id);
            old.put("order_no", "JY" + id);
            orders.add(old);
        }
        BookCarActivity car = openCar();
        click(car, "已预订");
        assertTrue(texts(car).contains("暂无预约订单"));
        // Each tab is checked through the row of a seeded order. Order 0 is waiting to be
        // returned, order 2 is cancelled with "再次预定", and the returned copies offer no reorder.
        click(car, "待归还");
        assertTrue(texts(row(car, no(order(0)))).contains("完成取书-待归还"));
        click(car, "已取消");
        assertTrue(texts(row(car, no(order(2)))).containsAll(Arrays.asList("已取消", "再次预定")));
        click(car, "借阅历史");
        assertTrue(texts(row(car, "订单号：JY13")).contains("已归还"));
        assertFalse(texts(row(car, "订单号：JY13")).contains("再次预定"));
        RecyclerView history = (RecyclerView) row(car, "订单号：JY13").getParent();
        // The first history page holds 10 rows.
        assertEquals(10, history.getAdapter().getItemCount());
        // Going offline makes the first load-more fail. After the client is restored, the list is
        // scrolled up and back to the end to trigger loading again, which brings it to 13.
        OkHttpClient online = offline();
        history.scrollBy(0, 100000);
        settle();
        OkGo.getInstance().setOkHttpClient(online);
        history.scrollBy(0, -100000);
        history.scrollBy(0, 100000);
        settle();
        assertEquals(13, history.getAdapter().getItemCount());
        // Event 10066 reloads the list back to its first page of 10.
        EventBusUtils.post(new NotifyBean(10066));
        settle();
        assertEquals(10, history.getAdapter().getItemCount());
    }

    @Test
    public void reservationStepsAndActionsFromTheLists() {
        login();
        JSONObject order = reserve(10);
        BookCarActivity car = openCar();
        click(car, "已预订");
        // Cancelling asks "确认取消预约？", then sets status 4 and empties the reserved tab.
        click(row(car, no(order)), "取消预定");
        assertTrue(texts(popup()).contains("确认取消预约？"));
        click(popup(), "确定");
        assertEquals("已取消预约", toast());
        assertEquals(4, order.getIntValue("status"));
        assertTrue(texts(car).contains("暂无预约订单"));

        // With shop_seconds 0, reordering from the cancelled tab gives a ready order. It is
        // appended at index 4, after the three seeded orders and the one made above.
        server.state.put("shop_seconds", 0);
        click(car, "已取消");
        click(row(car, no(order)), "再次预定");
        assertEquals("再次预约成功", toast());
        JSONObject again = order(4);
        click(car, "已预订");
        click(row(car, no(again)), "获取密码");
        // The password popup shows the box and the password from its fourth character on.
        assertTrue(texts(popup()).containsAll(Arrays.asList(again.getString("box"), again.getString("pwd").substring(3))));
        click(popup(), "确定");
        // Confirming pickup sets status 2 and moves the row to "完成取书-待归还".
        click(row(car, no(again)), "确认订单");
        assertTrue(texts(popup()).contains("确认完成取书？"));
        click(popup(), "确定");
        assertEquals("取书成功", toast());
        assertEquals(2, again.getIntValue("status"));
        assertTrue(texts(row(car, no(again))).contains("完成取书-待归还"));
    }

    @Test
    public void orderDetailShowsTheOrderAndCancelsIt() {
        login();
        JSONObject order = reserve(10);
        BorrowDetailActivity detail = openOrder(order);
        assertTrue(texts(detail).containsAll(Arrays.asList(no(order), "预约成功，等待店铺备书", "阳光绘本馆",
                "上海市浦东新区示例路100号", "到店开柜自取", "会飞的种子", "取消预约")));
        // Cancelling from the detail screen closes it and sets status 4.
        click(detail, "取消预约");
        click(popup(), "确定");
        assertEquals("已取消预约", toast());
        assertTrue(detail.isFinishing());
        assertEquals(4, order.getIntValue("status"));
    }

    @Test
    public void orderDetailButtonsFollowTheStatus() {
        login();
        JSONObject order = reserve(0);
        BorrowDetailActivity detail = openOrder(order);
        // Once the password is fetched, the detail shows the full password and "确认完成取书" in place
        // of "获取密码".
        click(detail, "获取密码");
        assertTrue(texts(popup()).contains(order.getString("box")));
        assertTrue(texts(detail).containsAll(Arrays.asList(order.getString("pwd"), "确认完成取书")));
        assertFalse(texts(detail).contains("获取密码"));
        click(detail, "确认完成取书");
        click(popup(), "确定");
        assertTrue(detail.isFinishing());
        // A freshly opened detail of the picked-up order offers both return and renewal.
        assertTrue(texts(openOrder(order)).containsAll(Arrays.asList("申请归还", "申请续租")));

        // The returned order 1 offers neither return nor cancellation.
        BorrowDetailActivity returned = openOrder(order(1));
        assertFalse(texts(returned).contains("申请归还"));
        assertFalse(texts(returned).contains("取消预约"));
        BorrowDetailActivity cancelled = openOrder(order(2));
        // Reordering cancelled order 2 closes its detail and appends order 4, whose books are
        // [4,5].
        click(cancelled, "再次预定");
        assertEquals("再次预约成功", toast());
        assertTrue(cancelled.isFinishing());
        assertEquals("[4,5]", order(4).getString("books"));
    }

    @Test
    public void loanIsRenewedOnce() {
        login();
        long due = order(0).getLongValue("due_at");
        BorrowDetailActivity detail = openOrder(order(0));
        // The renewal dialog's second text starts with "本单应于". Confirming moves due_at on by 10 ×
        // 86400 = 864000.
        click(detail, "申请续租");
        assertTrue(texts(popup()).get(1).startsWith("本单应于"));
        click(popup(), "确认申请续租");
        assertTrue(toast().startsWith("续租成功"));
        assertEquals(due + 10 * 86400, order(0).getLongValue("due_at"));
        wait(1000);
        // A second renewal shows "本单已续租过一次" and is refused with "每个订单只能续租一次".
        click(detail, "申请续租");
        assertTrue(texts(popup()).get(1).startsWith("本单已续租过一次"));
        click(popup(), "确认申请续租");
        assertEquals("每个订单只能续租一次", toast());
    }

    @Test
    public void booksAreReturnedWithABoxNumber() {
        login();
        BorrowDetailActivity detail = openOrder(order(0));
        // Applying for return sets is_application_status to "2" and hides renewal.
        click(detail, "申请归还");
        click(popup(), "确认申请归还");
        assertEquals("2", order(0).getString("is_application_status"));
        assertFalse(texts(detail).contains("申请续租"));
        wait(1000);
        // Finishing the return needs a box number, and an empty field gives "请填写箱号". With "05",
        // that value is stored as return_box, the screen shows "等待确认", and the return button is no
        // longer clickable.
        click(detail, "完成归还");
        click(popup(), "确认归还");
        assertEquals("请填写箱号", toast());
        ((EditText) popup().findViewById(R.id.ed_return_box)).setText("05");
        wait(1000);
        click(popup(), "确认归还");
        assertEquals("归还已提交，等待店铺确认", toast());
        assertEquals("05", order(0).getString("return_box"));
        assertTrue(texts(detail).contains("等待确认"));
        assertFalse(detail.findViewById(R.id.btn_return).isClickable());
    }

    @Test
    public void shopIsCalledAndOpenedFromTheOrder() {
        login();
        BorrowDetailActivity detail = openOrder(order(0));
        // The contact popup lists the shop's two numbers. Choosing one starts ACTION_DIAL with a
        // tel: URI.
        click(detail, "联系店铺");
        assertTrue(texts(popup()).containsAll(Arrays.asList("02100000001", "13900000001")));
        click(popup(), "13900000001");
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
        // The shop name opens the shop page with the BorrowShop passed as a Serializable, id "1".
        click(detail, "阳光绘本馆");
        ShopDeatilActivity shop = next(detail, ShopDeatilActivity.class);
        assertEquals("1", ((BorrowShop) shop.getIntent().getSerializableExtra("borrowShop")).getId());
        assertTrue(texts(shop).containsAll(Arrays.asList("阳光绘本馆", "小熊过河")));
    }

    @Test
    public void objectionNeedsTextAndAPhoto() throws Exception {
        login();
        BorrowDetailActivity detail = openOrder(order(0));
        click(detail, "订单异议");
        OrderFeedActivity feed = next(detail, OrderFeedActivity.class);
        // Submitting needs both text and a photo: an empty form and a text-only form both give
        // "内容和图片必传".
        click(feed, "提交");
        click(popup(), "确定");
        assertEquals("内容和图片必传", toast());
        type(feed, R.id.et_content, "少了一本书");
        wait(1000);
        click(feed, "提交");
        click(popup(), "确定");
        assertEquals("内容和图片必传", toast());
        // takeSuccess is called directly with the fake photo result, as the picker would call it.
        feed.takeSuccess(photo());
        settle();
        wait(1000);
        click(feed, "提交");
        click(popup(), "确定");
        assertEquals("异议已提交，店铺会尽快处理", toast());
        assertTrue(feed.isFinishing());
        // The accepted objection stores the text and a picture path under /uploads/, and the form
        // closes.
        assertEquals("少了一本书", order(0).getString("content"));
        assertTrue(order(0).getString("pic").startsWith("/uploads/"));
    }

    @Test
    public void failedPhotoUploadLeavesTheGridWithItsMessage() throws Exception {
        login();
        OrderFeedActivity feed = Robolectric.buildActivity(OrderFeedActivity.class,
                new Intent().putExtra("order_id", "1").putExtra("order_no", "N1")).setup().get();
        // Going offline after the screen is set up makes the photo upload fail. Its error "no
        // route" is shown as a toast, and the grid stays at one item.
        offline();
        feed.takeSuccess(photo());
        settle();
        assertEquals("no route", toast());
        assertEquals(1, ((RecyclerView) feed.findViewById(R.id.recycleView)).getAdapter().getItemCount());
    }

    @Test
    public void currentReservationCardActsOnTheOrder() {
        login();
        JSONObject order = reserve(10);
        // YudingFragment shows the latest reservation, and cancelling from it sets status 4. After
        // a second reserve(0), a new fragment shows a ready order whose password and pickup work
        // from the card.
        FragmentActivity card = host(new YudingFragment());
        assertTrue(texts(card).containsAll(Arrays.asList(no(order), "预约成功，等待店铺备书", "会飞的种子", "取消预定")));
        click(card, "取消预定");
        click(popup(), "确定");
        assertEquals("已取消预约", toast());
        assertEquals(4, order.getIntValue("status"));

        JSONObject ready = reserve(0);
        card = host(new YudingFragment());
        click(card, "获取密码");
        assertTrue(texts(popup()).contains(ready.getString("box")));
        click(popup(), "确定");
        wait(1000);
        click(card, "确认订单");
        click(popup(), "确定");
        assertEquals("取书成功", toast());
        assertEquals(2, ready.getIntValue("status"));
    }

    @Test
    public void currentLoanCardShowsTheStepAndOpensTheDetail() {
        login();
        // Setting is_application_status to "2" before hosting makes the loan card show its
        // return-requested texts.
        order(0).put("is_application_status", "2");
        FragmentActivity card = host(new BookReturnFragment());
        assertTrue(texts(card).containsAll(Arrays.asList(no(order(0)), "已申请归还，请将图书放入柜子", "待放入柜子", "申请归还-待确认")));
        // Tapping the order number opens the detail with id "1", which is order 0's id.
        click(card, no(order(0)));
        Intent intent = shadowOf(card).getNextStartedActivity();
        assertEquals(BorrowDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("id"));
    }
}
