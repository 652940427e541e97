/*
 * Downloads a URL with OkHttp into a directory under external storage, reporting progress and the
 * result to a listener. A caller configures the shared instance by chaining url, dir and listener,
 * then calls start, which copies those fields and enqueues the request. The body is streamed into
 * a .tmp file beside the target and renamed to the final name once fully read. If the target
 * already exists, it is reported as done without reading the body. The state field is DOWNING from
 * start until the callback ends, and isNormal exposes it.
 */
package com.module.base.util.okhttps;

import android.os.Environment;

import com.module.base.activity.CommonApplication;
import com.module.base.util.AppUtils;
import com.module.base.util.QTLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil
{
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile DownloadUtil sInstance = null;

    public static final int NORMAL = 0;
    public static final int DOWNING = 1;
    /**
     * One flag for the whole singleton, not one per download.
     */
    public int state = NORMAL;

    private OkHttpClient okHttpClient;
    private OnDownloadListener listener;
    private String url;
    private String dir;

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
        // Relative to the external storage root, as resolved by isExistDir: download/ followed by
        // the app's package name.
        dir = "download/" + AppUtils.getPacketName(CommonApplication.getContext());
        state = NORMAL;
    }

    public static DownloadUtil getInstance() {
        if (null == sInstance) {
            synchronized (DownloadUtil.class) {
                // Checked again inside the lock so two threads that both saw null do not each
                // build an instance.
                if (null == sInstance) {
                    sInstance = new DownloadUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * Setters return this so calls chain as getInstance().url(u).dir(d).listener(l).start();
     * values stay set for later starts until changed.
     */
    public DownloadUtil url(String url) {
        this.url = url;
        return this;
    }

    public DownloadUtil dir(String dir) {
        this.dir = dir;
        return this;
    }

    public DownloadUtil listener(OnDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        state = DownloadUtil.DOWNING;
        // This download keeps its own url, dir and listener; a later start may change the fields.
        final String url = this.url, dir = this.dir;
        final OnDownloadListener listener = this.listener;
        // The url must already be set; Request.Builder throws on a null or malformed url here, in
        // the caller's thread, before anything is enqueued.
        Request request = new Request.Builder().url(url).build();
        // enqueue runs these callbacks on an OkHttp worker thread, so listener methods are not
        // called on the main thread.
        okHttpClient.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                // Reached for network errors and cancellation; HTTP error statuses arrive in
                // onResponse instead.
                state = DownloadUtil.NORMAL;
                if (null != listener) {
                    listener.onDownloadFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                InputStream is = null;
                byte[] buf = new byte[2048];
                long total = 0;
                FileOutputStream fos = null;
                File tmpFile = null;
                File file = null;
                String savePath;

                try {
                    savePath = isExistDir(dir);
                    is = response.body().byteStream();

                    // -1 when the server sends no length.
                    long creatTotal = response.body().contentLength();
                    file = new File(savePath, getNameFromUrl(url));

                    // already downloaded: report it without downloading again
                    if (file.exists()) {
                        state = DownloadUtil.NORMAL;
                        if (null != listener) {
                            listener.onDownloadSuccess(file.getAbsolutePath());
                        }
                        return;
                    }

                    // an error page is not the file
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }

                    tmpFile = new File(savePath, getNameFromUrlTmp(url));

                    // A .tmp left by an earlier interrupted run is removed before writing.
                    if (tmpFile.exists())
                    {
                        tmpFile.delete();
                    }

                    fos = new FileOutputStream(tmpFile);
                    while (true) {
                        int len = is.read(buf);
                        if (len == -1) {
                            break;
                        }
                        fos.write(buf, 0, len);
                        total += len;
                        // Example: after 512 of 2048 bytes, 512.0/2048*100 gives 25.
                        int progress = (int) ((total * 1.0f) / creatTotal * 100);

                        // Without a content length (-1) no progress can be given until the end.
                        if (null != listener && creatTotal > 0) {
                            listener.onDownloading(progress); // 下载中
                        }
                    }

                    fos.flush();
                    // 重命名为最终的名称
                    tmpFile.renameTo(file);

                    if (null != listener) {
                        // 100 is sent here even when the length was unknown and no progress was
                        // reported during the loop.
                        listener.onDownloading(100); // 下载中
                        listener.onDownloadSuccess(file.getAbsolutePath()); // 下载完成
                    }
                    state = DownloadUtil.NORMAL;

                } catch (Exception e) {
                    // Any exception, including the HTTP status one and file errors, ends in
                    // onDownloadFailed, and the partial .tmp stays on disk.
                    QTLog.e("error:" + e.getMessage());
                    state = DownloadUtil.NORMAL;
                    if (null != listener) {
                        listener.onDownloadFailed();
                    }
                } finally {
                    // finally also runs after the early return for an existing file, so state is
                    // reset on every path out of onResponse.
                    state = DownloadUtil.NORMAL;
                    // Each close has its own try, so a failing close of the input does not skip
                    // closing the file.
                    try {
                        if (null != is) {
                            is.close();
                        }
                    } catch (IOException ignored) {
                    }

                    try {
                        if (null != fos) {
                            fos.close();
                        }
                    } catch (IOException ignored) {
                    }
                }
            }
        });
    }

    public static File renameFile(String oldPath, String newPath) {
        File oldfile = new File(oldPath);
        File newfile = new File(newPath);
        // renameTo's boolean result is dropped, so the returned File may not exist.
        oldfile.renameTo(newfile);
        return newfile;
    }

    public boolean isNormal() {
        return state == NORMAL;
    }

    public static String isExistDir(String saveDir) throws IOException {
        // mkdirs also returns false when the directory already exists; createNewFile on an
        // existing path leaves it unchanged.
        File downloadFile = new File(Environment.getExternalStorageDirectory(), saveDir);
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        return downloadFile.getAbsolutePath();
    }

    private String getNameFromUrl(String url) {
        // Takes everything after the last slash, so x/y/app.apk gives app.apk; with no slash, -1+1
        // is 0 and the whole url is kept.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    private String getNameFromUrlTmp(String url) {
        // Same name with .tmp added, such as app.apk.tmp, kept in the same directory so the final
        // rename stays within one directory.
        return url.substring(url.lastIndexOf("/") + 1) + ".tmp";
    }

    /**
     * Failure and success are mutually exclusive per download; onDownloading carries a 0 to 100
     * percentage.
     */
    public interface OnDownloadListener {
        void onDownloadSuccess(String path);
        void onDownloading(int progress);
        void onDownloadFailed();
    }
}
