/*
 * Records microphone audio into a file named by time under external storage and reports progress
 * to one listener. startRecord checks storage, builds the path through getPath and isExistDir,
 * configures and starts a MediaRecorder and a one-second Timer; stopRecord, cancle or the
 * recorder's max-duration callback end it. Every event goes through send, which posts a Message to
 * handler, so OnVoiceListener is called on that handler's thread rather than on the timer or
 * recorder thread. isRunning blocks a second start and turns stop and cancel into no-ops when
 * idle, so one instance handles one recording at a time.
 */
package cn.sytevan.uapp.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;

import com.module.base.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录音帮助类
 */
public class RecordAudioUtil {
    private static final String TAG = "RecordAudioUtil";

    /**
     * Message codes used as Message.what by send and switched on in handler; each maps to one
     * OnVoiceListener method.
     */
    public final static int START = 0x00;//录音准备
    public final static int ONCOMPLETE = 0x01;//录音结束
    public final static int ONERROR = 0x02;
    public final static int ONCHANGE = 0x03;
    public final static int CANCLE = 0x04;

    private FileInputStream fis;
    private FileOutputStream fos;

    private MediaRecorder mMediaRecorder;

    private File saveFile;

    private boolean highQuality = true;
    /**
     * Multiplied by 1000 to give the encoder bit rate: 0x10 is 16, so 16000 bits per second.
     */
    private final int HAND_VOICE_HIGH = 0x10;// 音量质量
    /**
     * In seconds; setMaxDuration receives 60 * 1000 = 60000 ms.
     */
    private int max = 60;// 最大录音时间

    private boolean isRunning = false;

    /**
     * Wall-clock milliseconds; startTimeLong feeds both the timer ticks and the length check in
     * stopRecord.
     */
    private long startTimeLong, endTimeLong;


    public boolean isRunning() {
        return isRunning;
    }

    private Timer timer;

    /**
     * 根据当前时间生成录音文件路径
     */
    public String getPath(Context context) {
        // Relative to the external storage root, so the folder is <root>/download/<package name>
        // and the file is named after the current time in milliseconds plus ".mp3". Returns null
        // when isExistDir throws, which startRecord reports as a file creation failure.
        String fileName = "download/" + AppUtils.getPacketName(context);
        try {
            fileName = isExistDir(fileName);
            fileName = new File(fileName, Calendar.getInstance().getTimeInMillis() + ".mp3").getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            fileName = null;
        }
        return fileName;
    }


    public String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(Environment.getExternalStorageDirectory(), saveDir);
        // mkdirs also returns false when the folder already exists; createNewFile then finds the
        // path taken and does nothing, so the existing folder path is still returned.
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        return downloadFile.getAbsolutePath();
    }


    /**
     * 开始录音
     */
    public boolean startRecord(Context context) {
        // A second start while recording returns false without any message to the listener.
        if (isRunning) return false;
        if (!hasSdcard()) {
            send(ONERROR, new VoiceData("请先插入SD卡(存储卡)"));
            return false;
        } else if (!isSDCanUseSize50M()) {
            send(ONERROR, new VoiceData("内存已经不足50M了，请先清理手机空间"));
            return false;
        }
        String path = getPath(context);
        if (path == null) {
            send(ONERROR, new VoiceData("文件创建失败"));
            return false;
        }
        saveFile = new File(path);
        // getPath only prepared the folder, so the file normally does not exist yet; creating it
        // here turns a storage failure into an error message before the recorder is touched.
        if (!saveFile.exists()) {
            saveFile.getParentFile().mkdirs();
            try {
                saveFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                send(ONERROR, new VoiceData("文件创建失败"));
                return false;
            }
        }
        // A fresh recorder each run; every exit path (error, stop, cancel) releases and nulls it,
        // so outside startRecord it is non-null only while isRunning is true.
        mMediaRecorder = new MediaRecorder();
        // 这里指定了音频源为麦克风，即通过麦克风采集声音作为音频
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // 设置音频文件路径
        mMediaRecorder.setOutputFile(saveFile.getAbsolutePath());
        // 设置输出音频文件格式为MPEG_4
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        // 设置采样频率
        mMediaRecorder.setAudioSamplingRate(highQuality ? 44100 : 22050);// 44100是目前的标准，但是某些设备仍然支持22050，16000，11025//依据需求修改
        // 设置编码比特率
        mMediaRecorder.setAudioEncodingBitRate(HAND_VOICE_HIGH * 1000);
        mMediaRecorder.setAudioChannels(1);
        // With max = 60 this is 60000 ms; when reached, the info listener below ends the recording
        // through stopRecord like a normal stop.
        mMediaRecorder.setMaxDuration(max * 1000);
        mMediaRecorder.setAudioSamplingRate(8000);// 44100是目前的标准，但是某些设备仍然支持22050，16000，11025
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        try {
            // Taken before prepare(), so reported lengths include the setup delay.
            startTimeLong = System.currentTimeMillis();
            mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        stopRecord();// 达到最大录音时长时停止录音
                    }
                }
            });
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // Cancels a timer left from an earlier recording before the field is replaced.
            if (timer != null) timer.cancel();
            startVoiceTimer();// 开启定时器，每秒回调录音时长
        } catch (Exception e) {
            e.printStackTrace();
            if (timer != null) timer.cancel();
            mMediaRecorder.release();
            mMediaRecorder = null;
            send(ONERROR, new VoiceData("录音出错"));
            isRunning = false;
            return false;
        }
        // Set only after start() succeeded, so stopRecord and cancle ignore a failed attempt.
        isRunning = true;
        send(START, new VoiceData());
        return true;
    }

    /**
     * Path of the current or most recent recording; it stays set after stop or cancel even though
     * cancel deletes the file.
     */
    public String getPath() {
        if (saveFile != null) {
            return saveFile.getAbsolutePath();
        } else {
            return null;
        }

    }

    /**
     * 获取录制数据的定时器
     */
    private void startVoiceTimer() {
        // The first tick fires at once with 0, then every second with whole seconds elapsed, e.g.
        // 2.7 s gives 2. It runs on the Timer's own thread, so it only posts through send, and
        // ticks are skipped while no listener is set.
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (onVoiceListener != null) {
                    long time = System.currentTimeMillis() - startTimeLong;
                    time /= 1000;
                    send(ONCHANGE, new VoiceData(time));
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates this RecordAudioUtil, and all listener calls happen there. Messages that arrive
     * while no listener is set are dropped.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (onVoiceListener != null) {
                VoiceData data = ((VoiceData) (msg.obj));
                switch (msg.what) {
                    case START:
                        onVoiceListener.onStart();
                        break;
                    case CANCLE:
                        onVoiceListener.onCancle();
                        break;
                    case ONCHANGE:
                        onVoiceListener.onChange(data.getTime());
                        break;
                    case ONCOMPLETE:
                        onVoiceListener.onComplete(data.getContent(), data.getTime());
                        break;
                    case ONERROR:
                        onVoiceListener.onError(data.getContent());
                        break;
                }

            }
        }
    };


    /**
     * Can be called from any thread; the listener runs later when handler processes the message,
     * never inside this method.
     */
    public void send(int action, RecordAudioUtil.VoiceData data) {
        Message message = new Message();
        message.what = action;
        message.obj = data;
        handler.sendMessage(message);
    }

    /**
     * 停止录音
     */
    public void stopRecord() {
        if (!isRunning) return;
        if (mMediaRecorder == null) return;
        if (timer != null) timer.cancel();
        endTimeLong = System.currentTimeMillis();
        long time = (endTimeLong - startTimeLong);
        // Recordings shorter than 1000 ms are stopped and their file is deleted without any
        // message, so the listener gets neither onComplete nor onCancle. stop() throws when no
        // data was recorded yet; the recorder is released all the same.
        if (time < 1000) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
            isRunning = false;
            if (saveFile.exists()) {
                saveFile.delete();
            }
            return;
        }
        // Length reaches onComplete in whole seconds, e.g. 2500 ms gives 2, together with the file
        // path as content.
        mMediaRecorder.stop();
        mMediaRecorder.release();
        mMediaRecorder = null;
        isRunning = false;
        send(ONCOMPLETE, new VoiceData(saveFile.getAbsolutePath(), time / 1000));
    }

    /**
     * 放弃录音
     */
    public void cancle() {
        // Deletes the file before stopping the recorder and, unlike the short-recording branch of
        // stopRecord, always posts CANCLE.
        if (!isRunning) return;
        if (mMediaRecorder == null) return;
        if (timer != null) timer.cancel();
        if (saveFile.exists()) {
            saveFile.delete();
        }
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        mMediaRecorder.release();
        mMediaRecorder = null;
        isRunning = false;
        send(CANCLE, new VoiceData());
    }

    /**
     * 暂停录音
     */
    public void pause() {

    }

    /**
     * 删除音频文件
     */
    public static void delete(String path) {
        // Does nothing when the file is absent; a null path makes the File constructor throw.
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 判断SD是否存在
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断储存空间够不够
     */
    public static boolean isSDCanUseSize50M() {
        // Free space is availCount * blockSize bytes, integer-divided to whole megabytes before
        // the cast: 20000 blocks of 4096 bytes is 81920000 bytes, 78 MB, enough; 49.9 MB truncates
        // to 49 and fails.
        if (!hasSdcard()) {
            return false;
        } else {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            long availCount = sf.getAvailableBlocks();
            DecimalFormat decimalFormat = new DecimalFormat();
            decimalFormat.setGroupingSize(3);
            double size = (double) ((availCount * blockSize) / 1024 / 1024);
            return size < 50 ? false : true;
        }
    }

    /**
     * Payload of each message: time holds elapsed seconds for ONCHANGE and ONCOMPLETE, content
     * holds the file path for ONCOMPLETE or the error text for ONERROR; START and CANCLE carry an
     * empty instance.
     */
    public static class VoiceData {
        private long time;
        private String content;

        public VoiceData() {

        }

        public VoiceData(String content) {
            this.content = content;
        }

        public VoiceData(long time) {
            this.time = time;
        }

        public VoiceData(String content, long time) {
            this.time = time;
            this.content = content;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public String toString() {
            return "VoiceData{" +
                    "time=" + time +
                    ", content='" + content + '\'' +
                    '}';
        }
    }

    /**
     * May be set or replaced at any time; while it is null, timer ticks are skipped and handler
     * drops every event.
     */
    public OnVoiceListener onVoiceListener;

    public void setOnVoiceListener(OnVoiceListener onVoiceListener) {
        this.onVoiceListener = onVoiceListener;
    }

    public interface OnVoiceListener {
        void onStart();

        void onComplete(String path, long time);

        void onError(String error);

        void onChange(long time);

        void onCancle();
    }
}
