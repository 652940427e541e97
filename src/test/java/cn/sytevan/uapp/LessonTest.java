/*
 * Drives the lesson screens under Robolectric. One test walks from the lesson page through "课堂情况"
 * to a lesson's homework and its voice screen, then back through "成长记录" to a record and its
 * detail. One fills the voice homework screen with clips and photos past their limits. One checks
 * that recording still starts after a failed file creation and after a recorder whose stop()
 * throws. Screens are chained with next(), which builds each activity from the intent its
 * predecessor started, so every next() call must come right after the click that started that
 * screen.
 */
package cn.sytevan.uapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.pages.activity.lesson.LessonActivity;
import cn.sytevan.uapp.pages.activity.lesson.LessonDeatilActivity;
import cn.sytevan.uapp.pages.activity.lesson.UpHistoryActivity;
import cn.sytevan.uapp.pages.activity.lesson.UpHistoryDeatilActivity;
import cn.sytevan.uapp.pages.activity.lesson.WorkActivity;
import cn.sytevan.uapp.pages.activity.lesson.WorkVoiceActivity;
import cn.sytevan.uapp.view.MyRecycleView;

import com.example.libmusic.OnlyPlayUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

/** Lessons: class situation, homework with photos and voice clips, growth record. */
public class LessonTest extends AppTestBase {

    /**
     * Builds and sets up an activity of the given type from the intent that from started most
     * recently, then settles. The caller's previous click must have started exactly this screen,
     * because getNextStartedActivity also takes that intent off Robolectric's queue.
     */
    static Activity next(Activity from, Class<? extends Activity> type) {
        Activity activity = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
        settle();
        return activity;
    }

    /**
     * Looks up the view holder at an adapter position. RecyclerView returns null for a row that is
     * not laid out, so callers only use positions already on screen.
     */
    static RecyclerView.ViewHolder row(Activity activity, int list, int position) {
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void lessonLeadsToHomeworkAndGrowthRecord() {
        // LessonActivity shows its "title" extra as the heading, which the first assertion checks.
        Activity lesson = Robolectric.buildActivity(LessonActivity.class, new Intent().putExtra("title", "课程")).setup().get();
        assertTrue(texts(lesson).contains("课程"));
        click(lesson, "课堂情况");
        Activity detail = next(lesson, LessonDeatilActivity.class);
        assertTrue(texts(detail).contains("测试2"));
        // "测试2", "2/3" and the lesson names all come from the detail data the screen loads.
        assertTrue(texts(detail).contains("2/3"));
        click(detail, "第二课：好饿的小蛇");
        Activity work = next(detail, WorkActivity.class);
        assertTrue(texts(work).contains("第二课：好饿的小蛇"));
        click(work, "作业三");
        assertTrue(texts(next(work, WorkVoiceActivity.class)).contains("作业三"));

        // The lesson activity is still alive and clickable, because each chained screen was built
        // as a separate activity.
        click(lesson, "成长记录");
        Activity history = next(lesson, UpHistoryActivity.class);
        // The growth list is read after wait(2000). MyRecycleView wraps the RecyclerView, so the 3
        // rows are reached through getRecyclerView().
        wait(2000);
        RecyclerView rows = ((MyRecycleView) history.findViewById(R.id.myRecycleView)).getRecyclerView();
        assertEquals(3, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity record = next(history, UpHistoryDeatilActivity.class);
        assertTrue(texts(record).contains("语文课"));
        assertEquals(3, ((RecyclerView) record.findViewById(R.id.myRecycleView)).getAdapter().getItemCount());
    }

    @Test
    public void homeworkTakesNinePhotosAndSixVoiceClips() throws Exception {
        // Grants camera, microphone and storage permissions up front, so neither recording nor
        // picking meets a runtime permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Mounted external storage with 100000 registered blocks gives any free-space query on
        // that path a non-zero answer.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        Activity voice = Robolectric.buildActivity(WorkVoiceActivity.class, new Intent().putExtra("title", "作业一")).setup().get();

        // Clips are expected in download/cn.sytevan.uapp under external storage. listFiles()
        // returns null for a missing folder, so the checks below also show that the folder exists
        // after the first press.
        File dir = new File(Environment.getExternalStorageDirectory(), "download/cn.sytevan.uapp");
        RecyclerView clipList = voice.findViewById(R.id.recycleViewVoice);
        // Seven presses, i = 0..6. The first is finished at once and must leave 0 files and 0
        // rows. Each later one records for a second and adds one file and one row, so after pass i
        // there are i clips, ending at 6.
        for (int i = 0; i <= 6; i++) {
            voice.findViewById(R.id.iv_voice).performClick();
            settle();
            assertTrue(texts(voice).contains("正在录音 "));
            Thread.sleep(i == 0 ? 0 : 1000);
            click(voice, "完成");
            wait(1000);
            assertEquals(i, dir.listFiles().length);
            assertEquals(i, clipList.getAdapter().getItemCount());
        }
        // An eighth press with 6 clips present is refused with the "最多6录音" toast.
        voice.findViewById(R.id.iv_voice).performClick();
        assertEquals("最多6录音", toast());
        assertTrue(texts(clipList).contains("录音文件1"));

        // The test relies on sorting by path putting the file behind row 0, "录音文件1", at index 0.
        File[] clips = dir.listFiles();
        java.util.Arrays.sort(clips);
        assertEquals(6, clips.length);
        // ShadowMediaPlayer only prepares sources it knows, so the clip is registered with a 2000
        // ms duration before its play button is pressed.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clips[0].getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        row(voice, R.id.recycleViewVoice, 0).itemView.findViewById(R.id.iv_play).performClick();
        settle();
        assertTrue(OnlyPlayUtils.isPlaying());
        assertEquals("录音文件1", OnlyPlayUtils.musicBean.getName());
        // Deleting row 0 must drop both the row (6 → 5) and the file on disk.
        row(voice, R.id.recycleViewVoice, 0).itemView.findViewById(R.id.iv_del).performClick();
        assertEquals(5, clipList.getAdapter().getItemCount());
        assertFalse(clips[0].exists());

        voice.findViewById(R.id.iv_camera).performClick();
        click(popup(), "从相册选择");
        // Ten 3-byte images are offered in one ClipData, one more than the grid accepts. The first
        // item creates the ClipData and the rest are appended to it.
        ClipData photos = null;
        for (int i = 0; i < 10; i++) {
            File file = File.createTempFile("photo", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            if (photos == null) {
                photos = new ClipData("", new String[]{"image/*"}, item);
            } else {
                photos.addItem(item);
            }
        }
        Intent picked = new Intent();
        picked.setClipData(photos);
        // Delivers the photos as the RESULT_OK answer to the picker intent that "从相册选择" started.
        shadowOf(voice).receiveResult(shadowOf(voice).getNextStartedActivity(), Activity.RESULT_OK, picked);
        settle();
        RecyclerView grid = voice.findViewById(R.id.recycleView);
        // Only 9 of the 10 photos are kept, and a further camera press then gives "最多上传9张".
        assertEquals(9, grid.getAdapter().getItemCount());
        wait(1000);
        voice.findViewById(R.id.iv_camera).performClick();
        assertEquals("最多上传9张", toast());
        row(voice, R.id.recycleView, 0).itemView.findViewById(R.id.iv_select_delete_img).performClick();
        assertEquals(8, grid.getAdapter().getItemCount());
    }

    /** A recorder stopped before it has recorded anything throws, as the phone's does. */
    @Implements(MediaRecorder.class)
    public static class ShadowEmptyRecorder extends ShadowMediaRecorder {
        /**
         * Every stop() throws, even after a full recording, so the "完成" pass in the test below
         * also takes the failure path.
         */
        @Implementation
        @Override
        protected void stop() {
            throw new RuntimeException("stop failed.");
        }
    }

    @Test
    @Config(shadows = ShadowEmptyRecorder.class)
    public void aRecordingThatCannotStartOrIsStoppedAtOnceLeavesTheRecorderFree() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        Activity voice = Robolectric.buildActivity(WorkVoiceActivity.class, new Intent().putExtra("title", "作业一")).setup().get();

        // A plain file named download sits where the clip folder's parent belongs, so creating the
        // clip file fails and "文件创建失败" is shown. The file is deleted afterwards so that later
        // presses can record.
        File download = new File(Environment.getExternalStorageDirectory(), "download");
        assertTrue(download.createNewFile());
        voice.findViewById(R.id.iv_voice).performClick();
        settle();
        assertEquals("文件创建失败", toast());
        assertTrue(download.delete());

        // Three presses, ended by "完成", "取消" and "取消", must each start with "录音开始". With stop()
        // always throwing, this shows that neither a failed stop nor a cancel leaves the recorder
        // unusable for the next press.
        for (String button : new String[]{"完成", "取消", "取消"}) {
            wait(1000);
            voice.findViewById(R.id.iv_voice).performClick();
            settle();
            assertEquals("录音开始", toast());
            click(voice, button);
        }
    }
}
