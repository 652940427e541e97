/*
 * Alternative info card for the playing track: play count, title, author and description, taken
 * from the host activity's MusicDetailBean. showImg fills it in initData and again on each
 * NOTIFY_MUSIC_CHANGE event. Tapping the card calls the activity's change(0), and the cover in
 * FragmentMusic calls change(1).
 */
package cn.sytevan.uapp.pages.fragment.music;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.MusicDetailBean;
import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.common.CommonConfig;
import cn.sytevan.uapp.pages.activity.music.MusicActivity;

import com.example.libmusic.PlayerUtils;
import com.module.base.fragment.BaseFragment;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.NoDoubleClickListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentMusicVip extends BaseFragment{
    View cv_info;
    TextView tv_play_count;
    TextView tv_name;
    TextView tv_desc;
    TextView tv_title;

    MusicActivity musicActivity;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_music_vip;
    }

    @Override
    protected void initView(View view) {
        // The cast ties this fragment to MusicActivity; attached to any other activity, it throws
        // ClassCastException.
        musicActivity = (MusicActivity) getActivity();
        cv_info = view.findViewById(R.id.cv_info);
        tv_play_count = view.findViewById(R.id.tv_play_count);
        tv_name = view.findViewById(R.id.tv_name);
        tv_desc = view.findViewById(R.id.tv_desc);
        tv_title = view.findViewById(R.id.tv_title);
    }

    @Override
    protected void initEvent() {
        cv_info.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                musicActivity.change(0);
            }
        });
    }

    @Override
    protected void initData() {
        showImg();
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(NotifyBean bean) {
        if (bean.getType() == NotifyBean.NOTIFY_MUSIC_CHANGE) {
            showImg();
        }
    }

    public void showImg(){
        MusicDetailBean music = musicActivity.getMusic();
        // Nothing is drawn unless a track is playing and the detail bean exists. tv_name is null
        // before initView, so early calls are ignored.
        if (PlayerUtils.current_Music != null && music!=null && tv_name != null) {
            // The raw count goes through CommonConfig.click_num before being placed between the
            // label and the "次" suffix.
            tv_play_count.setText("播放量：" + CommonConfig.click_num(music.getClick_num()) + "次");
            tv_title.setText(music.getName());
            if (TextUtils.isEmpty(music.getAuthor())) {
                // Writes the placeholder back into the shared bean, so later readers of getAuthor
                // see "未知" instead of an empty value.
                music.setAuthor("未知");
            }
            tv_name.setText("作者：" + music.getAuthor());
            //有麻麻的歌曲 展示麻麻姓名
            if (music.getStory()!=null && !TextUtils.isEmpty(music.getStory().getSong_name())) {
                // The story's name overrides the author when present; for example, author "A" with
                // story name "B" shows "作者：B".
                tv_name.setText("作者：" + music.getStory().getSong_name());
            }

            tv_desc.setText("简介：" + music.getDesc());
        }
    }
}
