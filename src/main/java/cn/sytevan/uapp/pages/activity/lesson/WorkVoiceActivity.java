/*
 * Collects homework attachments: up to max images in a three-column grid and up to maxVoice
 * recordings in a list. The camera and microphone buttons refuse while a recording runs, then
 * request the permission and either open the image picker or start recording. Picked images arrive
 * in takeSuccess, and finished recordings arrive in the listener set in startVoice. Both paths
 * append to their list and call the matching init*Adapter method, which also greys the button once
 * the limit is reached. Player events from OnlyPlayUtils redraw the voice list.
 */
package cn.sytevan.uapp.pages.activity.lesson;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.GridImgAdapter;
import cn.sytevan.uapp.adapter.VoiceAdapter;
import cn.sytevan.uapp.bean.Imgs;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.util.PermissionUtils;
import cn.sytevan.uapp.util.RecordAudioUtil;

import com.example.libmusic.MusicBean;
import com.example.libmusic.OnlyPlayUtils;
import com.example.libmusic.PlayerUtils;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.uitl.SelectImagePop;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.NoDoubleClickListener;
import com.module.base.util.QTLog;
import com.module.base.util.StatusBarUtil;
import com.module.base.util.Toasts;

import java.util.ArrayList;
import java.util.List;

public class WorkVoiceActivity extends BaseActionBarActivity {
    ImageView iv_voice,iv_camera;
    RecyclerView recycleView,recycleViewVoice;
    SelectImagePop selectPop;
    GridImgAdapter adapter;
    VoiceAdapter voiceAdapter;
    /**
     * Numbers the next recording's id and name. It only grows, so deleting a recording does not
     * free its number.
     */
    private int voiceId = 1;
    /**
     * The limits: 9 images and 6 recordings. The button handlers, the init*Adapter methods and
     * takeSuccess all check against these values.
     */
    private int max = 9,maxVoice = 6;
    /**
     * Shared with GridImgAdapter. Every edit is done in place and followed by initCameraAdapter.
     */
    private List<Imgs> list = new ArrayList<>();
    private List<MusicBean> listMusic = new ArrayList<>();
    private LinearLayout ll_voice;
    private TextView tv_voice_time;
    /**
     * One recorder serves the whole screen. Its isRunning state blocks the camera and microphone
     * buttons, and blocks playback unless something is already playing.
     */
    private RecordAudioUtil audioUtil = new RecordAudioUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_voice);
    }

    @Override
    public void setBarColor() {
        StatusBarUtil.setColor(this,R.color.btn_normal_start,0);
    }

    @Override
    public void initActionBarData() {
        String title = getIntent().getStringExtra("title");
        bar_title.setText(title);
    }

    @Override
    protected void initView() {
        ll_voice = findViewById(R.id.ll_voice);
        tv_voice_time = findViewById(R.id.tv_voice_time);
        recycleView = findViewById(R.id.recycleView);
        recycleViewVoice = findViewById(R.id.recycleViewVoice);
        recycleViewVoice.setLayoutManager(new LinearLayoutManager(context));
        recycleView.setLayoutManager( new GridLayoutManager(context,3));
        iv_camera  = findViewById(R.id.iv_camera);
        iv_voice = findViewById(R.id.iv_voice);
    }

    @Override
    protected void initEvent() {
        // Created here so selectPop exists before the camera click handler can use it.
        selectPop = new SelectImagePop(false);
        iv_camera.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (audioUtil.isRunning()){
                    Toasts.show(context,"正在录音");
                    return;
                }
                // The picker opens only from onSuccess, that is, after the camera permission is
                // granted.
                PermissionUtils.camera(context, new PermissionUtils.OnResult() {
                    @Override
                    public void onSuccess(String[] permis) {
                        // Remaining slots become the picker's limit. With 7 images, remaining = 2; with
                        // 9 images it is 0 and the toast shows instead.
                        int remaining = max - list.size();
                        if (remaining>0)
                        selectPop.show(activity,v,getTakePhoto(),remaining);
                        else Toasts.show(context,"最多上传"+max+"张");
                    }
                });
            }
        });
        iv_voice.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (audioUtil.isRunning()){
                    Toasts.show(context,"正在录音");
                    return;
                }
                PermissionUtils.record_audio(context, new PermissionUtils.OnResult() {
                    @Override
                    public void onSuccess(String[] permis) {
                        // With 6 recordings, remaining is 0 and no new recording starts.
                        int remaining = maxVoice - listMusic.size();
                        if (remaining>0){
                            startVoice();
                        } else Toasts.show(context,"最多"+maxVoice+"录音");
                    }
                });


            }
        });

        // Progress, play, pause, stop and complete all redraw the voice list so the rows can
        // follow the play state. onPring and onPred keep the inherited behaviour.
        OnlyPlayUtils.setOnPlayerListener(new OnlyPlayUtils.OnPlayerListener(){
            @Override
            public void onPring() {
                super.onPring();
            }

            @Override
            public void onPred(int total) {
                super.onPred(total);
            }

            @Override
            public void onProgress(int duration) {
                initVoiceAdapter();
            }

            @Override
            public void onPlay() {
                QTLog.e("onPlay");
                initVoiceAdapter();
            }

            @Override
            public void onPause() {
                initVoiceAdapter();
            }

            @Override
            public void onStop() {
                initVoiceAdapter();
            }

            @Override
            public void onComplete() {
                initVoiceAdapter();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and cancels any recording still in progress when the screen goes
        // away.
        OnlyPlayUtils.destory();
        audioUtil.cancle();
    }

    @Override
    protected void initData() {
        initCameraAdapter();
        initVoiceAdapter();

    }
    private void initCameraAdapter() {
        // The button image follows the count: the normal image below 9 images, the grey image at
        // 9.
        if (list.size()<max){
            iv_camera.setImageResource(R.mipmap.work_camera);
        }else {
            iv_camera.setImageResource(R.mipmap.work_camera_gray);
        }
        if (adapter==null){
            adapter = new GridImgAdapter(R.layout.item_select_img,list);
            adapter.setOnDeleteListener(new GridImgAdapter.OnDeleteListener() {
                @Override
                public void ondelete(Imgs path) {
                    // Removes by object, then reruns initCameraAdapter so the button can turn
                    // normal again, for example when going from 9 images down to 8.
                    list.remove(path);
                    initCameraAdapter();
                }
            });
            recycleView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }
    private void initVoiceAdapter()  {
        if (listMusic.size()<maxVoice){
            iv_voice.setImageResource(R.mipmap.work_voice);
        }else {
            iv_voice.setImageResource(R.mipmap.work_voice_gray);
        }
        if (voiceAdapter==null){
            voiceAdapter = new VoiceAdapter(R.layout.item_voice,listMusic);
            voiceAdapter.setOnDeleteListener(new VoiceAdapter.OnDeleteListener() {
                @Override
                public void ondelete(int position) {
                    // The url is read before removal because afterwards position points at the
                    // next item or past the end. The file is deleted only after the list and view
                    // are updated.
                    String url = listMusic.get(position).getUrl();
                    listMusic.remove(position);
                    initVoiceAdapter();
                    RecordAudioUtil.delete(url);
                }
            });
            voiceAdapter.setOnPlayListener(new VoiceAdapter.OnPlayListener() {
                @Override
                public void onPlay(int position) {
                    // Refused only when a recording runs and nothing is playing. If audio is
                    // already playing, the call goes through even during recording.
                    if (audioUtil.isRunning()&&!OnlyPlayUtils.isPlaying()){
                        Toasts.show(context,"正在录音");
                        return;
                    }
                    OnlyPlayUtils.play(listMusic.get(position));
                }
            });
            recycleViewVoice.setAdapter(voiceAdapter);
        }else {
            voiceAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        List<TImage> images = result.getImages();
        // Images past the limit are dropped. With 8 already in the list and 3 picked, only the
        // first of the 3 is added.
        for (TImage timg:images){
            // Stores the compressed file path, not the original path.
            String path = timg.getCompressPath();
            if (list.size()<max){
                list.add(new Imgs(path));
            }
        }
        // Runs even when nothing was added, so the grid and button image are redrawn either way.
        initCameraAdapter();
    }

    public void stopVoice(View view) {
        audioUtil.stopRecord();
        ll_voice.setVisibility(View.GONE);
        audioUtil.stopRecord();
    }

    public void cancleVoice(View view) {
        audioUtil.cancle();
    }
    public void startVoice() {
        // The listener is set again on each start, and every callback writes to the same fields
        // and views.
        audioUtil.setOnVoiceListener(new RecordAudioUtil.OnVoiceListener() {
            @Override
            public void onError(String action) {
                ll_voice.setVisibility(View.GONE);
                Toasts.show(context,action);
            }
            @Override
            public void onComplete(String url,long duration) {
                ll_voice.setVisibility(View.GONE);
                Toasts.show(context,"录音结束");
                MusicBean musicBean = new MusicBean();
                musicBean.setId(voiceId);
                musicBean.setUrl(url);
                musicBean.setDuration(duration);
                musicBean.setName("录音文件"+voiceId);
                listMusic.add(musicBean);
                 initVoiceAdapter();
                voiceId++;
            }
            @Override
            public void onChange(long time) {
                // time is multiplied by 1000 before formatting, so a value of 5 is passed as 5000.
                tv_voice_time.setText(PlayerUtils.getTime(time*1000));
            }
            @Override
            public void onStart() {
                Toasts.show(context,"录音开始");
                // The recording panel with its timer is shown here and hidden again in onComplete,
                // onError or onCancle.
                ll_voice.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancle() {
                ll_voice.setVisibility(View.GONE);
            }


        });
        // The listener is set first so that onStart can show the panel when recording begins.
        audioUtil.startRecord(context);

    }
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
