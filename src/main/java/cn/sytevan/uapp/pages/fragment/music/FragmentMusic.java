/*
 * Player-screen panel for the playing track: cover, name, collect star and the story mother's
 * avatar and name. It reads two sources: PlayerUtils.current_Music, the global playing track, and
 * the host activity's MusicDetailBean. showImg redraws from both in initData and whenever a
 * NOTIFY_MUSIC_CHANGE event arrives. The star toggles before the server answers; on success it
 * updates the global track's flag and posts NOTIFY_COLLECT_MUSIC_CHANGE, and on failure it
 * restores the icon and shows the message. Tapping the cover calls the activity's change(1), and
 * tapping the mother row opens her profile.
 */
package cn.sytevan.uapp.pages.fragment.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.SampleApplicationLike;
import cn.sytevan.uapp.bean.MusicDetailBean;
import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.mama.MotherInfoActivity;
import cn.sytevan.uapp.pages.activity.music.MusicActivity;
import cn.sytevan.uapp.util.StartActivity;

import com.example.libmusic.PlayerUtils;
import com.module.base.fragment.BaseFragment;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.EventBusUtils;
import com.module.base.util.NoDoubleClickListener;
import com.module.base.util.Toasts;
import com.module.base.util.imageloader.ImageLoader;
import com.module.base.util.imageloader.ImageLoadreUtils;
import com.module.base.util.okhttps.OnResultListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentMusic extends BaseFragment {

    LinearLayout ll_go_mother_info;
    ImageView head_img;
    ImageView iv_star;
    TextView tv_name;

    TextView tv_user_name;
    ImageView user_img;

    MusicActivity musicActivity;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_music;
    }

    @Override
    protected void initView(View view) {
        // The cast ties this fragment to MusicActivity; attached to any other activity, it throws
        // ClassCastException here.
        musicActivity = (MusicActivity) getActivity();
        ll_go_mother_info = view.findViewById(R.id.ll_go_mother_info);
        head_img = view.findViewById(R.id.head_img);
        iv_star = view.findViewById(R.id.iv_star);
        tv_name = view.findViewById(R.id.tv_name);


        tv_user_name = view.findViewById(R.id.tv_user_name);
        user_img = view.findViewById(R.id.user_img);
    }

    @Override
    protected void initEvent() {
        head_img.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Passes 1 to the host activity's change; the VIP panel's card passes 0.
                musicActivity.change(1);
            }
        });
        //去故事妈妈资料页面
        ll_go_mother_info.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (musicActivity.getMusic() != null) {
                    // The story's pkid arrives as a string and is parsed to an int for the "puid"
                    // extra, the same key the mother list fills from a bean id.
                    String pkid = musicActivity.getMusic().getStory().getPkid();
                    new StartActivity(context, MotherInfoActivity.class).putExtra("puid", Integer.parseInt(pkid)).startActivity();
                }
            }
        });
        iv_star.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // With no current track, the click does nothing.
                if (PlayerUtils.current_Music != null) {
                    // A flag of 1 means already collected, shown as a yellow star, so this branch
                    // removes the collection. The icon is switched before the request so the tap
                    // shows at once.
                    if (PlayerUtils.current_Music.getIs_collect() == 1) {
                        iv_star.setImageResource(R.mipmap.star_gray);

                        HttpModel.del_playCollect(context, PlayerUtils.current_Music.getId() + "", new OnResultListener() {
                            @Override
                            public void onSuccess(int code, String msg) {
                                // The flag changes only after the server confirms, so the next tap
                                // decides from the confirmed state.
                                PlayerUtils.current_Music.setIs_collect(0);
                                // Lets other subscribers know that the collected set changed.
                                EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_COLLECT_MUSIC_CHANGE));
                            }

                            @Override
                            public void onFailure(int code, String msg, int errorCode) {
                                // Restores the yellow icon, because the track is still collected.
                                iv_star.setImageResource(R.mipmap.star_yellow);
                                Toasts.show(context, msg);
                            }
                        });
                    } else {
                        iv_star.setImageResource(R.mipmap.star_yellow);
                        HttpModel.song_collect(context, PlayerUtils.current_Music.getId() + "", new OnResultListener() {
                            @Override
                            public void onSuccess(int code, String msg) {
                                PlayerUtils.current_Music.setIs_collect(1);
                                EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_COLLECT_MUSIC_CHANGE));
                            }

                            @Override
                            public void onFailure(int code, String msg, int errorCode) {
                                // Restores the gray icon, because the track is still not
                                // collected.
                                iv_star.setImageResource(R.mipmap.star_gray);
                                Toasts.show(context, msg);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        showImg();
    }

    public void showImg() {
        MusicDetailBean music = musicActivity.getMusic();
        // head_img is null until initView has run, so a call that arrives earlier does nothing.
        if (PlayerUtils.current_Music != null && head_img != null) {
            ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(), new ImageLoader.Builder().url(PlayerUtils.current_Music.getImg()).placeHolder(R.mipmap.default_big).imgView(head_img).bulid());
            tv_name.setText(PlayerUtils.current_Music.getName());
            // Without the detail bean, only the cover and name are drawn; the star and mother row
            // keep their previous state.
            if (music == null) {
                return;
            }
            // Copies the server's collect flag onto the global track, so the star handler toggles
            // from that value.
            PlayerUtils.current_Music.setIs_collect(music.getIs_collect());
            //隐藏故事妈妈 的信息
            ll_go_mother_info.setVisibility(View.GONE);
            //展示故事妈妈的信息
            if (music.getStory() != null) {
                // The row is hidden first and shown again only when the track has a story, so a
                // track without one never shows the previous mother.
                ll_go_mother_info.setVisibility(View.VISIBLE);
                //展示名字
                tv_user_name.setText(music.getStory().getSong_name());
                //展示头像
                ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(), new ImageLoader.Builder().url(music.getStory().getSong_img()).placeHolder(R.mipmap.default_big).imgView(user_img).bulid());
            }
            // The star follows the detail bean's flag: 1 is yellow, any other value gray.
            if (music.getIs_collect() == 1) {
                iv_star.setImageResource(R.mipmap.star_yellow);
            } else {
                iv_star.setImageResource(R.mipmap.star_gray);
            }
        }

    }

    /**
     * Delivered on the main thread so the views can be updated directly; priority 100 puts it
     * ahead of lower-priority subscribers for the same event.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(NotifyBean bean) {
        if (bean.getType() == NotifyBean.NOTIFY_MUSIC_CHANGE) {
            showImg();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
