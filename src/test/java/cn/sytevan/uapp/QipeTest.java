/*
 * Checks the machinery catalogue screens by building each activity, usually with a bean in its
 * text extra, and reading the texts, images, adapters and started intents it leaves. List tests go
 * through MainActivity's 借阅 tab and the fragment it holds; detail tests parse a short JSON into a
 * CgBean with Gson, or fill a GuwanBean, and open the screen with open(). Picture checks compare
 * the resource id a drawable was created from, and the last test round-trips the two AES helper
 * classes and alters a sealed message to see both refuse it.
 */
package cn.sytevan.uapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.bean.CgBean;
import cn.sytevan.uapp.pages.activity.qipe.AESUtils;
import cn.sytevan.uapp.pages.activity.qipe.AESUtils2;
import cn.sytevan.uapp.pages.activity.qipe.BDetailsActivity;
import cn.sytevan.uapp.pages.activity.qipe.ChuzuInfoActivity;
import cn.sytevan.uapp.pages.activity.qipe.GongchengcheInfoActivity;
import cn.sytevan.uapp.pages.activity.qipe.GuwanBean;
import cn.sytevan.uapp.pages.activity.qipe.JixingAdapter;
import cn.sytevan.uapp.pages.activity.qipe.JixingInfoActivity;
import cn.sytevan.uapp.pages.activity.qipe.PeijiangyActivity;
import cn.sytevan.uapp.pages.activity.qipe.PeijiannfoActivity;
import cn.sytevan.uapp.pages.activity.qipe.ShichangActivity;
import cn.sytevan.uapp.pages.activity.qipe.UaMActivity;
import cn.sytevan.uapp.pages.activity.qipe.ZhishibkActivity;
import cn.sytevan.uapp.pages.activity.qipe.ZhishibkInfoActivity;
import cn.sytevan.uapp.pages.fragment.home_tab.BorrowBooksFragment;
import cn.sytevan.uapp.view.MyRecycleView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Machinery catalogue: the 借阅 tab's models, model detail, the asset lists and the detail screens. */
public class QipeTest extends AppTestBase {

    /**
     * Looks among the main screen's fragments for BorrowBooksFragment and returns its list view,
     * or null when no such fragment is held.
     */
    private static MyRecycleView borrowList(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BorrowBooksFragment) {
                return f.getView().findViewById(R.id.recycleView);
            }
        }
        return null;
    }

    private static Activity open(Class<? extends Activity> screen, java.io.Serializable item) {
        // Each detail screen here reads its item from the text extra, so one helper serves all of
        // them.
        Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("text", item)).setup().get();
        settle();
        return activity;
    }

    private static String dialled(Activity activity, String button) {
        click(activity, button);
        // The button must start an ACTION_DIAL intent, whose data comes back as text such as
        // tel:13900000001.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        return dial.getData().toString();
    }

    private static int resId(ImageView view) {
        // The resource id Robolectric recorded for the drawable, so one picture can be told from
        // another.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Taps the picture and answers the title and the picture of the full-screen viewer it opens. */
    private static String viewer(View picture) {
        picture.performClick();
        settle();
        // Reads the latest dialog, so the tap must open one; the result joins the texts list and
        // the first image id, as in [FR390E2-HD] followed by the id.
        View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        return texts(shown) + " " + resId(image(shown));
    }

    /**
     * Depth-first: the view itself, then each child in order, returning the first ImageView found
     * or null.
     */
    private static ImageView image(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView found = image(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static CgBean item(String json) {
        // Gson reads leniently, so the short JSON here with single quotes and bare names parses;
        // fields left out keep their defaults.
        return new Gson().fromJson(json, CgBean.class);
    }

    @Test
    public void borrowTabShowsTwoModelsWithPicturesAndTags() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_read).performClick();
        settle();
        MyRecycleView list = borrowList(main);
        // Two models with their tags, and the third model FR215E2 absent.
        assertEquals(2, list.getRecyclerView().getAdapter().getItemCount());
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("FR390E2-HD", "矿山作业", "智能", "FR600E2-HD", "动力强劲  高效输出")));
        assertFalse(shown.contains("FR215E2"));
        ImageView picture = list.getRecyclerView().getChildAt(0).findViewById(R.id.fiv_good);
        // The picture can change after the list shows, so it is polled up to 100 times at 30 ms
        // until it is no longer icon_comr_pic.
        for (int i = 0; i < 100 && resId(picture) == R.mipmap.icon_comr_pic; i++) {
            wait(30);
        }
        assertNotEquals(R.mipmap.icon_comr_pic, resId(picture));
        // Still two rows after a refresh, so refreshed data replaces the list rather than adding
        // to it, which would give four.
        list.freshlayout.autoRefresh();
        settle();
        assertEquals(2, list.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void modelDetailShowsTagsAndOpensPicturesFullScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_read).performClick();
        settle();
        // Tapping the model name starts the detail screen; the test builds it from that intent so
        // it gets the model passed along.
        click(main, "FR390E2-HD");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(JixingInfoActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(JixingInfoActivity.class, next).setup().get();
        settle();
        assertTrue(texts(detail).containsAll(Arrays.asList("机型介绍", "FR390E2-HD", "动力强劲", "矿山作业", "高效", "可靠", "智能")));
        // Each picture opens the viewer titled with the model, one showing chanpinxn1, the other
        // shujucs1.
        assertEquals("[FR390E2-HD] " + R.mipmap.chanpinxn1, viewer(detail.findViewById(R.id.tv_jxjs)));
        assertEquals("[FR390E2-HD] " + R.mipmap.shujucs1, viewer(detail.findViewById(R.id.tv_jscs)));
    }

    @Test
    public void assetListsOpenEmpty() {
        // titles and screens are read by the same index, so they must stay the same length and
        // order.
        String[] titles = {"汽配市场", "配件供应", "知识百科"};
        Class<?>[] screens = {ShichangActivity.class, PeijiangyActivity.class, ZhishibkActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // The cast is unchecked because the array holds Class<?>; each entry is an Activity
            // subclass.
            @SuppressWarnings("unchecked")
            Activity list = Robolectric.buildActivity((Class<Activity>) screens[i]).setup().get();
            settle();
            assertEquals(titles[i], ((TextView) list.findViewById(R.id.bar_title)).getText().toString());
            MyRecycleView rv = list.findViewById(R.id.myRecycleView);
            assertEquals(0, rv.getRecyclerView().getAdapter().getItemCount());
        }
    }

    @Test
    public void detailScreensShowTheirItemAndDial() {
        // Market type and business scope share one text, joined by a line break.
        Activity market = open(BDetailsActivity.class, item("{name:'城东汽配城',type:'综合',fanwei:'挖机配件',address:'东路1号',lianxiren:'王经理',phone:'13900000001',desc:'二十家门店'}"));
        assertTrue(texts(market).containsAll(Arrays.asList("城东汽配城", "市场类别：综合\n经营范围：挖机配件", "东路1号", "王经理", "二十家门店")));
        assertEquals("tel:13900000001", dialled(market, "拨打电话"));

        Activity part = open(PeijiannfoActivity.class, item("{name:'液压泵',price:'3200元',address:'西路2号',lianxiren:'李工',canshu:'20MPa',shiyong:'FR215E2',desc:'原厂',phone:'13900000002'}"));
        // Address and contact share one text with a blank line between, and so do parameters and
        // fit.
        assertTrue(texts(part).containsAll(Arrays.asList("详情", "液压泵", "3200元", "地址：西路2号\n\n联系人：李工", "参数：20MPa\n\n适用:FR215E2", "原厂")));
        assertEquals("tel:13900000002", dialled(part, "拨打电话"));

        GuwanBean article = new GuwanBean();
        article.setTitle("挖机保养");
        article.setInputtime("2022-03-01");
        article.setContentx("<p>每日检查<b>机油</b></p>");
        Activity info = open(ZhishibkInfoActivity.class, article);
        assertTrue(texts(info).containsAll(Arrays.asList("详情", "挖机保养", "2023-03-01")));
        // HTML tags are dropped from the article body; trim() removes any space or line break the
        // paragraph leaves.
        assertEquals("每日检查机油", ((TextView) info.findViewById(R.id.tv_content)).getText().toString().trim());
    }

    @Test
    public void rentalAndVehicleDetailsShowTheirItem() {
        // localPic is a resource id spliced in as a number; price and unit show as 800元/天,
        // workHour gains 小时, province, city and district run together as 江苏南京江宁, and with no
        // description the note reads 无备注.
        Activity rental = open(ChuzuInfoActivity.class, item("{name:'挖机出租',time:'2023-05-01',price:'800',unit:'元/天',brandName:'FR',productYear:'2020',"
                + "productName:'挖掘机',modelName:'FR215E2',workHour:'3000',personName:'赵师傅',province:'江苏',city:'南京',districtName:'江宁',phone:'13900000003',localPic:" + R.mipmap.xiaoshou1 + "}"));
        assertTrue(texts(rental).containsAll(Arrays.asList("详情", "挖机出租", "2023-05-01", "800元/天", "FR", "2020", "挖掘机", "FR215E2", "3000小时", "赵师傅", "江苏南京江宁", "无备注")));
        // The rental picture opens the viewer with the rental's name and its localPic.
        assertEquals("[挖机出租] " + R.mipmap.xiaoshou1, viewer(rental.findViewById(R.id.iamge)));
        assertEquals("tel:13900000003", dialled(rental, "电话联系"));

        Activity vehicle = open(GongchengcheInfoActivity.class, item("{name:'压路机',content:'<p>整机<i>九成新</i></p>'}"));
        // The vehicle name becomes the screen title and its HTML content shows as plain text.
        assertEquals("压路机", ((TextView) vehicle.findViewById(R.id.bar_title)).getText().toString());
        assertEquals("整机九成新", ((TextView) vehicle.findViewById(R.id.tv_note_content)).getText().toString().trim());
    }

    @Test
    public void tagsSplitOnTheListCommaAndFieldsFallBack() {
        // The description 节能、高效 splits on the 、 mark into two tags.
        Activity tags = open(JixingInfoActivity.class, item("{modelName:'FR20',description:'节能、高效',localPic:" + R.mipmap.xiaoshou2 + "}"));
        assertEquals(2, ((RecyclerView) tags.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        Activity none = open(JixingInfoActivity.class, item("{modelName:'FR30',localPic:" + R.mipmap.xiaoshou2 + "}"));
        // With no description the tag list gets no adapter at all, while the model name still
        // shows.
        assertNull(((RecyclerView) none.findViewById(R.id.recyclerView)).getAdapter());
        assertTrue(texts(none).contains("FR30"));

        // A part shows qiye when it has no desc, and 暂无简介 when it has neither.
        Activity part = open(PeijiannfoActivity.class, item("{name:'滤芯',qiye:'某某机械'}"));
        assertTrue(texts(part).contains("某某机械"));
        part = open(PeijiannfoActivity.class, item("{name:'滤芯'}"));
        assertTrue(texts(part).contains("暂无简介"));

        Activity rental = open(ChuzuInfoActivity.class, item("{name:'吊车',price:'面议',unit:'元',description:'可议',localPic:" + R.mipmap.xiaoshou1 + "}"));
        // A negotiable price 面议 and the description both show.
        assertTrue(texts(rental).containsAll(Arrays.asList("面议", "可议")));
    }

    @Test
    public void reusedModelRowDropsTheTagsOfTheModelBefore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_read).performClick();
        settle();
        RecyclerView list = borrowList(main).getRecyclerView();
        JixingAdapter adapter = (JixingAdapter) list.getAdapter();
        // The adapter data becomes two models: FR20 with two tags and FR30 with none.
        adapter.setNewData(Arrays.asList(item("{modelName:'FR20',description:'节能、高效',localPic:" + R.mipmap.xiaoshou2 + "}"),
                item("{modelName:'FR30',localPic:" + R.mipmap.xiaoshou2 + "}")));
        // One holder is bound to the first row and then the second, as a recycled row would be.
        BaseViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // The second bind must clear the tag adapter the first one set, or FR30 would show FR20's
        // tags.
        assertNull(((RecyclerView) row.getView(R.id.recyclerView)).getAdapter());
    }

    @Test
    public void backLeavesTheWebScreen() {
        Activity web = Robolectric.buildActivity(UaMActivity.class, new Intent().putExtra("url", "https://app-config.example/page")).setup().get();
        // A full back press is a key down then a key up; together they must finish the screen.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }

    @Test
    public void ciphersReadWhatTheyWroteAndRefuseAlteredMessages() throws Exception {
        // Each class decrypts what it encrypted under the same key.
        assertEquals("挖机 FR20", AESUtils.decrypt("key", AESUtils.encrypt("key", "挖机 FR20")));
        assertEquals("挖机 FR20", AESUtils2.decrypt("key", AESUtils2.encrypt("key", "挖机 FR20")));
        String pass = "0123456789abcdef";
        // A message sealed by AESUtils with a 16-character pass opens with AESUtils2, so both read
        // the same format.
        String sealed = AESUtils.data_encrypt("挖机 FR20", pass);
        assertEquals("挖机 FR20", AESUtils2.data_decrypt(sealed, pass));
        // The sealed text is Base64, without line breaks, of a UTF-8 JSON object holding an iv
        // field.
        JSONObject message = JSON.parseObject(new String(Base64.decode(sealed, Base64.NO_WRAP), "UTF-8"));
        byte[] iv = Base64.decode(message.getString("iv"), Base64.NO_WRAP);
        // Flipping the lowest bit of the first IV byte changes the message by a single bit.
        iv[0] ^= 1;
        message.put("iv", Base64.encodeToString(iv, Base64.NO_WRAP));
        String altered = Base64.encodeToString(message.toJSONString().getBytes("UTF-8"), Base64.NO_WRAP);
        // Both decrypt the altered message to an empty string rather than to any text.
        assertEquals("", AESUtils.data_decrypt(altered, pass));
        assertEquals("", AESUtils2.data_decrypt(altered, pass));
    }
}
