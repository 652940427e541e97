/*
 * Builds the profile tab: it binds the layout's views, attaches click handlers that open other
 * screens (some with extras), and loads the current user's profile and a play-list count each time
 * the tab becomes visible. initView fills the view fields that initEvent then wires up, so it has
 * to run first. Visibility changes go through onHiddenChanged into setUserVisibleHint, which calls
 * initData. initData reads the cached user, shows it, refreshes it from the network, and requests
 * the count only when a cached user exists. The userInfo field is shared by the follow-screen
 * click handler and by showUserInfo.
 */
package cn.sytevan.uapp.pages.fragment.home_tab;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.HuibenBean;
import cn.sytevan.uapp.bean.UserInfoBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.mama.GuanZhuActivity;
import cn.sytevan.uapp.pages.activity.message.MsgActivity;
import cn.sytevan.uapp.pages.activity.music.MusicHistoryActivity;
import cn.sytevan.uapp.pages.activity.my.AddBabyActivity;
import cn.sytevan.uapp.pages.activity.my.SettingActivity;
import cn.sytevan.uapp.pages.activity.qipe.YijianfKActivity;
import cn.sytevan.uapp.pages.activity.web.MyWebViewActivity2;
import cn.sytevan.uapp.util.StartActivity;
import cn.sytevan.uapp.view.popwindow.CommonDialog;

import com.alibaba.fastjson.JSON;
import com.module.base.fragment.BaseFragment;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.NoDoubleClickListener;
import com.module.base.util.imageloader.ImageLoader;
import com.module.base.util.imageloader.ImageLoadreUtils;
import com.module.base.util.okhttps.OnResultListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyFragment extends BaseFragment {


    /**
     * tv_count shows how many items the play_list request returned.
     */
    TextView tv_huiyuan, tv_count;
    LinearLayout ll_go_guanzhu, ll_myjieyue, ll_go_collect, ll_go_edit, ll_go_seting, ll_go_music_history, ll_myjieyue_card;
    private RelativeLayout rl_buy_vip;
    private RelativeLayout rl_go_msg;
    private LinearLayout ll_go_music_list;
    /**
     * Stays null when no cached user is found; in that case the follow tap does nothing and
     * initData skips the count request.
     */
    private UserInfoBean userInfo;
    private SmartRefreshLayout smartRefreshLayout;
    private CircleImageView head_img;
    private TextView tv_user_name;
    private TextView tv_user_desc;
    private TextView tv_user_guanzhu;
    private TextView tv_bookcar_count;
    private TextView tv_vip_name;
    private TextView tv_btn_text;
    private TextView tv_vip_tips;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my;

    }

    /**
     * Every field used by initEvent and showUserInfo is assigned here; if the layout lacks one of
     * these ids, the field stays null and the later call on it throws.
     */
    @Override
    protected void initView(View view) {
        tv_huiyuan = view.findViewById(R.id.tv_huiyuan);
        tv_count = view.findViewById(R.id.tv_count);
        ll_go_guanzhu = view.findViewById(R.id.ll_go_guanzhu);
        tv_bookcar_count = view.findViewById(R.id.tv_bookcar_count);
        rl_buy_vip = view.findViewById(R.id.rl_buy_vip);
        rl_go_msg = view.findViewById(R.id.rl_go_msg);
        ll_myjieyue = view.findViewById(R.id.ll_myjieyue);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        ll_go_collect = view.findViewById(R.id.ll_go_collect);
        ll_go_edit = view.findViewById(R.id.ll_go_edit);
        ll_go_seting = view.findViewById(R.id.ll_go_seting);
        ll_go_music_history = view.findViewById(R.id.ll_go_music_history);
        tv_user_name = view.findViewById(R.id.tv_user_name);
        tv_user_desc = view.findViewById(R.id.tv_user_desc);
        tv_user_guanzhu = view.findViewById(R.id.tv_user_guanzhu);
        tv_vip_name = view.findViewById(R.id.tv_vip_name);
        tv_btn_text = view.findViewById(R.id.tv_btn_text);
        tv_vip_tips = view.findViewById(R.id.tv_vip_tips);
        head_img = view.findViewById(R.id.head_img);
        ll_myjieyue_card = view.findViewById(R.id.ll_myjieyue_card);
        ll_go_music_list = view.findViewById(R.id.ll_go_music_list);
    }

    @Override
    protected void initEvent() {
        ll_go_guanzhu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The follow screen needs the user's pkid as "puid", so with no user loaded the
                // tap is ignored.
                if (userInfo != null) {
                    new StartActivity(context, GuanZhuActivity.class)
                            .putExtra("puid", userInfo.getPkid())
                            .startActivity();
                }
            }
        });


        ll_go_edit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new StartActivity(context, AddBabyActivity.class).startActivity();
            }
        });

        // This is a plain OnClickListener, unlike the NoDoubleClickListener handlers around it, so
        // quick repeated taps can open the page more than once.
        ll_go_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new StartActivity(context, MyWebViewActivity2.class)
                        .putExtra("url", "file:///android_asset/rment.html")
                        .putExtra("title", "用户协议")
                        .startActivity();
            }
        });

        ll_go_seting.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new StartActivity(context, SettingActivity.class).startActivity();
            }
        });
        ll_go_music_history.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new StartActivity(context, MusicHistoryActivity.class)
                        .putExtra("type", 0)
                        .startActivity();
            }
        });
        ll_go_music_list.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                new StartActivity(context, MyWebViewActivity2.class)
                        .putExtra("url", "https://docs.example/file/h126.html")
                        .putExtra("title", "隐私政策")
                        .startActivity();
            }
        });


        // The refresh gesture loads nothing here: onRefresh only ends the indicator, and the
        // profile data is reloaded through initData when the tab becomes visible.
        smartRefreshLayout.autoRefresh();
        // Only pull-to-refresh is offered, so the empty onLoadMore below is never reached.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
        // Ends the refresh state started by autoRefresh above, since no request is tied to it.
        smartRefreshLayout.finishRefresh();


        ll_myjieyue.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new StartActivity(context, YijianfKActivity.class).startActivity();
            }
        });

        ll_myjieyue_card.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Shows a tips dialog anchored to the tapped view, using the host activity.
                new CommonDialog()
                        .tips("客服邮箱service@mail.example")
                        .show(activity, v);
            }
        });


        rl_buy_vip.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
            }
        });


        rl_go_msg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new StartActivity(context, MsgActivity.class).startActivity();
            }
        });


    }

    /**
     * Tabs switched with show/hide get onHiddenChanged rather than a visibility hint, so this
     * forwards the state; hidden == false leads to initData and a reload.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setUserVisibleHint(!hidden);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Each time the fragment becomes visible, profile and count are fetched again; becoming
     * invisible triggers nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            initData();
        }
    }

    /**
     * getUserInfo must run first because it sets userInfo, which decides whether setCount runs.
     */
    @Override
    protected void initData() {
        getUserInfo();
        if (userInfo != null) {
            setCount();
        }
    }

    /**
     * Sets tv_count to the length of the JSON array returned by play_list; for example, a
     * three-element array shows "3". A failed request leaves the previous count on screen.
     */
    public void setCount() {

        HttpModel.play_list(context, new OnResultListener() {
            @Override
            public void onSuccess(int code, String data) {
                List<HuibenBean> huibenBeans = new ArrayList<>();
                huibenBeans.addAll(JSON.parseArray(data, HuibenBean.class));
                // Checks tv_count because the response arrives asynchronously, after any view
                // changes that happened in the meantime.
                if (tv_count != null) {
                    tv_count.setText(huibenBeans.size() + "");
                }
            }

            @Override
            public void onFailure(int code, String message, int errorCode) {

            }
        });
    }

    /**
     * Shows the cached user at once, then asks the server for fresh data and shows that on
     * success. With no cached user it returns before making any request, and on failure the cached
     * values stay on screen.
     */
    private void getUserInfo() {
        userInfo = UserInfoBean.getUserInfo();
        if (userInfo == null) {
            return;
        }
        showUserInfo();
        HttpModel.getUserInfo(context, new OnResultListener() {
            @Override
            public void onSuccess(int code, String data) {
                // The bean returned here replaces the field, so later follow taps use the
                // refreshed pkid.
                userInfo = UserInfoBean.saveUserInfo(data);
                showUserInfo();
            }

            @Override
            public void onFailure(int code, String message, int errorCode) {

            }
        });
    }

    /**
     * Assumes userInfo is non-null and the views are bound; both callers reach it only after a
     * user has been assigned.
     */
    private void showUserInfo() {
        tv_user_name.setText(userInfo.getUserName());
        tv_user_desc.setText(userInfo.getDesc());
        // The placeholder image is shown in head_img while the avatar URL loads.
        ImageLoadreUtils.getInstance().loadImage(context, new ImageLoader.Builder()
                .url(userInfo.getAvatar()).placeHolder(R.mipmap.test1).imgView(head_img).bulid());
    }


}
