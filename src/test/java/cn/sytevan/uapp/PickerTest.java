/*
 * Drives the photo picker pop-up from two host screens under Robolectric and checks what comes
 * back: the intent each entry starts, the file or files returned through receiveResult, and the
 * effect on server state or on the host's grid. Each test opens the pop-up by tapping a host
 * control, takes the started intent with pick(), answers that same intent with a result, then
 * reads the outcome after settle(). The avatar checks compare the picture downloaded back from the
 * server, so graphics run in native mode to give real bitmap sizes.
 */
package cn.sytevan.uapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.pages.activity.my.MyInfoEditActivity;
import cn.sytevan.uapp.pages.activity.order.OrderFeedActivity;

import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/** The photo picker pop-up: camera, gallery (single, multiple within a limit), cancel, and what reaches the host. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerTest extends AppTestBase {

    /**
     * Base64-decoded once into the bytes image() writes when a test needs a picture file but not a
     * particular size.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    @Before
    public void grant() {
        // Every test starts logged in and with camera and storage permissions granted on the
        // application, so neither is in the way when the picker is opened.
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static Uri image() throws Exception {
        return image(PNG);
    }

    private static Uri image(byte[] png) throws Exception {
        // Each call makes a new file in the app's cache directory, so pictures picked together
        // have distinct URIs; the result is a file URI.
        File file = File.createTempFile("shot", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(png);
        }
        return Uri.fromFile(file);
    }

    private static byte[] png(int width, int height) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A blank ARGB_8888 bitmap compressed to PNG; PNG is lossless so quality 100 changes
        // nothing, and only the width and height matter, as in png(1600, 1000) for a landscape
        // camera shot.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    /** The avatar picture the server holds now. */
    private static Bitmap uploaded() throws Exception {
        // Each call downloads again from the server address plus the path avatar() reads, so it
        // reflects the latest upload; decodeStream gives null for bytes it cannot decode.
        try (InputStream in = new URL(server.url() + avatar()).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Taps the entry of the picker pop-up and returns the intent it started. */
    private static Intent pick(Activity host, String entry) {
        click(popup(), entry);
        // Takes the started intent off the shadow's queue; tests hand this same intent back to
        // receiveResult, which uses it to find the request code the host started it with.
        return shadowOf(host).getNextStartedActivityForResult().intent;
    }

    private static String avatar() {
        // Avatar path of the first user in server state; the tests expect it to start with
        // /uploads/ once an upload has gone through.
        return server.state.getJSONArray("users").getJSONObject(0).getString("avatar");
    }

    /** Keeps the address each request leaves the app with, before the test setting sends it to the stand-in. */
    private static List<HttpUrl> recordRequests() {
        // A thread-safe list, since OkHttp can run the interceptor on its own threads while the
        // test reads the list.
        List<HttpUrl> sent = new CopyOnWriteArrayList<>();
        OkHttpClient.Builder client = OkGo.getInstance().getOkHttpClient().newBuilder();
        // Index 0 puts this interceptor ahead of any already on the client, so it sees each URL
        // before they can change it.
        client.interceptors().add(0, chain -> {
            sent.add(chain.request().url());
            return chain.proceed(chain.request());
        });
        // Only requests made through OkGo after this swap pass through the new client, so a test
        // calls this before opening the screen.
        OkGo.getInstance().setOkHttpClient(client.build());
        return sent;
    }

    @Test
    public void cameraAndGalleryPhotoBecomesTheAvatar() throws Exception {
        // Recording starts before the screen is built, so the count below includes whatever it
        // requests from setup on.
        List<HttpUrl> sent = recordRequests();
        MyInfoEditActivity edit = Robolectric.buildActivity(MyInfoEditActivity.class).setup().get();
        click(edit, "头像");
        Intent camera = pick(edit, "拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shared = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera intent names the file to write; its path with the /external/ segment removed
        // is taken under external storage, so a path such as /external/a.jpg becomes a.jpg there,
        // and the 1600 by 1000 picture written there is what the host must read.
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), shared.getPath().replace("/external/", "")))) {
            out.write(png(1600, 1000));
        }
        // No data intent comes back, so the host has to use the file it shared.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        settle();
        String shot = avatar();
        assertTrue(shot, shot.startsWith("/uploads/"));
        // A 1600 by 1000 shot ends 800 on each side, and so does the 900 by 1500 gallery picture
        // below, whatever the shape given.
        assertEquals(800, uploaded().getWidth());
        assertEquals(800, uploaded().getHeight());
        // Two requests in all since recording began, each over https.
        assertEquals(2, sent.size());
        for (HttpUrl url : sent) {
            assertEquals(url.toString(), "https", url.scheme());
        }

        click(edit, "头像");
        Intent gallery = pick(edit, "从相册选择");
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The avatar takes one picture, so the gallery is not asked for multiple selection.
        assertFalse(gallery.hasExtra(Intent.EXTRA_ALLOW_MULTIPLE));
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(image(png(900, 1500))));
        settle();
        assertTrue(avatar().startsWith("/uploads/"));
        // A new upload path, not the camera one left in place.
        assertNotEquals(shot, avatar());
        assertEquals(800, uploaded().getWidth());
        assertEquals(800, uploaded().getHeight());
    }

    @Test
    public void cancelOnThePopupOrInThePickerChangesNothing() {
        // Taken before any screen opens, to compare after both cancel paths.
        String before = avatar();
        MyInfoEditActivity edit = Robolectric.buildActivity(MyInfoEditActivity.class).setup().get();
        click(edit, "头像");
        click(popup(), "取消");
        // Cancel on the pop-up must close it and start nothing.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertNull(shadowOf(edit).getNextStartedActivity());

        click(edit, "头像");
        // A cancelled gallery with no data must leave the stored avatar as it was.
        shadowOf(edit).receiveResult(pick(edit, "从相册选择"), Activity.RESULT_CANCELED, null);
        settle();
        assertEquals(before, avatar());
    }

    @Test
    public void galleryLimitIsWhatTheHostHasLeft() throws Exception {
        // The feed screen gets an order id and number through its intent extras.
        Activity feed = Robolectric.buildActivity(OrderFeedActivity.class,
                new Intent().putExtra("order_id", "1").putExtra("order_no", "N1")).setup().get();
        RecyclerView grid = feed.findViewById(R.id.recycleView);
        // Child 0 opens the picker here and again below after pictures are added, so the tapped
        // cell stays first.
        grid.getChildAt(0).performClick();
        settle();
        Intent many = pick(feed, "从相册选择");
        // With nothing picked yet the host asks the gallery for multiple selection.
        assertTrue(many.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // newRawUri starts the clip with one URI and the loop adds seven, so eight pictures come
        // back together.
        ClipData clip = ClipData.newRawUri("", image());
        for (int i = 0; i < 7; i++) {
            clip.addItem(new ClipData.Item(image()));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(feed).receiveResult(many, Activity.RESULT_OK, picked);
        settle();
        // Eight pictures give nine grid items, so the count runs one above the pictures held.
        assertEquals(9, grid.getAdapter().getItemCount());

        grid.getChildAt(0).performClick();
        settle();
        Intent one = pick(feed, "从相册选择");
        // Eight of nine used leaves one, so this time the gallery is asked for a single picture.
        assertFalse(one.hasExtra(Intent.EXTRA_ALLOW_MULTIPLE));
        shadowOf(feed).receiveResult(one, Activity.RESULT_OK, new Intent().setData(image()));
        settle();
        // Nine pictures, ten items.
        assertEquals(10, grid.getAdapter().getItemCount());

        grid.getChildAt(0).performClick();
        settle();
        // With all nine places used the tap shows the limit toast instead of the pop-up.
        assertEquals("最多上传9张", toast());
    }
}
