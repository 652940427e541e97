/*
 * Exercises app views, pop-ups and the download helper outside any screen, hosted in a bare
 * Activity or with no activity at all. The view test builds EmptyView, MyCheckBox and MyEyeView in
 * code. The pop-up test shows one PopVersion and one SelectPop instance twice each to check reuse.
 * The download test drives DownloadUtil against the test server and turns its asynchronous
 * callbacks into a string through a latch.
 */
package cn.sytevan.uapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import cn.sytevan.uapp.bean.PopSelectBean;
import cn.sytevan.uapp.view.EmptyView;
import cn.sytevan.uapp.view.MyCheckBox;
import cn.sytevan.uapp.view.MyEyeView;
import cn.sytevan.uapp.view.popwindow.PopVersion;
import cn.sytevan.uapp.view.popwindow.SelectPop;

import com.module.base.util.okhttps.DownloadUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Shared views, pop-ups and the download helper, used by no screen of their own or in a way no screen reaches. */
public class SharedViewsTest extends AppTestBase {

    @Test
    public void viewsBuiltInCodeOrFromXmlFindTheirChildren() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmptyView empty = new EmptyView(activity);
        empty.showEmpty();
        assertTrue(texts(empty).contains("暂无数据"));
        MyCheckBox box = new MyCheckBox(activity);
        box.setChecked(false);
        assertFalse(box.isChecked());

        // As LayoutInflater does: the view is made from its attributes, gets its children, then finishes inflating.
        MyEyeView eye = new MyEyeView(activity, Robolectric.buildAttributeSet().build()) {
            {
                ImageView image = new ImageView(activity);
                image.setId(R.id.myeyeimg);
                addView(image);
                onFinishInflate();
            }
        };
        // With the myeyeimg child added before onFinishInflate, a single click makes isIsshow()
        // true.
        eye.performClick();
        assertTrue(eye.isIsshow());
    }

    @Test
    public void reusedPopupsShowTheirNewStateAndList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = activity.getWindow().getDecorView();
        List<Boolean> dismissed = new ArrayList<>();
        // The listener records is_normal for each dismissal: 立即更新 reports true and 以后再说 false,
        // both from the same instance shown twice.
        PopVersion version = new PopVersion().tips("有新版本").listener(new PopVersion.OnClickListener() {
            @Override
            public void onDismiss(boolean is_normal) {
                dismissed.add(is_normal);
            }
        });
        version.show(activity, anchor);
        click(popup(), "立即更新");
        version.show(activity, anchor);
        click(popup(), "以后再说");
        assertEquals(Arrays.asList(true, false), dismissed);

        SelectPop select = new SelectPop().list(options("0-3岁", "3-6岁"));
        select.show(activity, anchor);
        click(popup(), "取消");
        List<PopSelectBean> languages = options("中文", "英文");
        // list() returns the pop, so a new list can be set and shown in one chain; the popup then
        // shows the new titles, and picking 英文 sets checked on the caller's own bean at index 1.
        select.list(languages).show(activity, anchor);
        assertTrue(texts(popup()).contains("英文"));
        click(popup(), "英文");
        assertTrue(languages.get(1).isChecked());
    }

    /**
     * Builds beans with only a title; checked is left at PopSelectBean's default.
     */
    private static List<PopSelectBean> options(String... titles) {
        List<PopSelectBean> list = new ArrayList<>();
        for (String title : titles) {
            PopSelectBean bean = new PopSelectBean();
            bean.setTitle(title);
            list.add(bean);
        }
        return list;
    }

    @Test
    public void aDownloadAnsweredWithAnErrorOrWithNoFolderToSaveInFails() throws Exception {
        // createNewFile puts a plain file where the download folder would be, so the first
        // download has nowhere to save and must report failure; the file is then removed, and a
        // second URL must fail as well.
        File folder = new File(Environment.getExternalStorageDirectory(), "download");
        assertTrue(folder.createNewFile());
        assertEquals("failed", download(server.url() + "/audio/1.wav"));
        assertTrue(folder.delete());
        assertEquals("failed", download(server.url() + "/files/update.apk"));
    }

    /**
     * Waits up to 5 seconds for either callback, and onDownloading is ignored; if neither fires in
     * time, the false result of await is not checked and an empty string comes back, so the
     * caller's assertEquals fails.
     */
    private static String download(String url) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        List<String> results = new ArrayList<>();
        DownloadUtil.getInstance().url(url).listener(new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                results.add("saved");
                done.countDown();
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed() {
                results.add("failed");
                done.countDown();
            }
        }).start();
        done.await(5, TimeUnit.SECONDS);
        return String.join(",", results);
    }
}
