/*
 * Shows one story mother's profile: a header with avatar, name, description, like and fan counts,
 * and a three-column grid of her works that opens MusicActivity on tap. The id comes from the
 * "puid" intent extra. The first automatic refresh, pull-to-refresh and a
 * NOTIFY_COLLECT_MUSIC_CHANGE event all call getDeatil, which replaces the shared list and the
 * storyMotherDeatilBean field, then goes through initAdapter to initUserInfo. The follow and like
 * buttons post to the server, flip the cached flags and counts locally, and redraw the header
 * through initUserInfo rather than refetching.
 */
package cn.sytevan.uapp.pages.activity.mama;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.SampleApplicationLike;
import cn.sytevan.uapp.adapter.MotherInfoAdapter;
import cn.sytevan.uapp.bean.CodeSuccessBean;
import cn.sytevan.uapp.bean.HuibenBean;
import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.bean.StoryMotherDeatilBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.pages.activity.music.MusicActivity;
import cn.sytevan.uapp.util.StartActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.NoDoubleClickListener;
import com.module.base.util.StatusBarUtil;
import com.module.base.util.Toasts;
import com.module.base.util.imageloader.ImageLoader;
import com.module.base.util.imageloader.ImageLoadreUtils;
import com.module.base.util.okhttps.OnResultListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MotherInfoActivity extends BaseActionBarActivity {

    private CircleImageView head_img;
    private TextView tv_name;
    private TextView tv_desc;
    private TextView tv_isguanzhu;
    /**
     * Despite its name, this view is filled from getZan in initUserInfo, so it shows the like
     * count.
     */
    private TextView tv_guanzhu;//点赞数

    /**
     * Filled from getFans, so it shows the follower count.
     */
    private TextView tv_fans;//关注、粉丝数
    private ImageView iv_zan;

    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Server id of the mother, read from the intent in initEvent; it is -1 when the extra is
     * absent, and every request sends it unchanged.
     */
    private int puid;
    /**
     * Last parsed detail response. It stays null until the first getDeatil succeeds; while null,
     * initUserInfo draws nothing and follow clicks are ignored.
     */
    StoryMotherDeatilBean storyMotherDeatilBean;

    RecyclerView myRecycleView;
    MotherInfoAdapter adapter;
    /**
     * Backing list handed to MotherInfoAdapter. getDeatil clears and refills this same instance,
     * so notifyDataSetChanged picks up the new items.
     */
    private List<HuibenBean> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mother_info);
    }

    @Override
    public void initActionBarData() {
        bar_title.setText("故事妈妈");
        bar_title.setTextColor(context.getResources().getColor(R.color.white));
    }

    @Override
    public void setBarColor() {
        StatusBarUtil.transparentStatusBar(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {

       // At this point the list is empty and the bean is null, so this only installs the adapter;
       // it needs myRecycleView already set by initView.
       initAdapter();
    }
    @Override
    protected void initView() {
        initStatusBar(R.id.v_statusbar);
        head_img = findViewById(R.id.head_img);
        tv_name = findViewById(R.id.tv_name);
        tv_desc = findViewById(R.id.tv_desc);
        tv_isguanzhu = findViewById(R.id.tv_isguanzhu);
        tv_guanzhu = findViewById(R.id.tv_guanzhu);
        tv_fans = findViewById(R.id.tv_fans);
        iv_zan = findViewById(R.id.iv_zan);
        smartRefreshLayout = findViewById(R.id.swiperefreshlayout);
        myRecycleView = findViewById(R.id.myRecycleView);
        // Three works per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        myRecycleView.setLayoutManager(layoutManager);
        myRecycleView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initEvent() {
        puid = getIntent().getIntExtra("puid", -1);
        // Starts the first load: the refresh fires onRefresh, which calls getDeatil.
        smartRefreshLayout.autoRefresh();
        // Only pull-to-refresh is used, which is why onLoadMore below is empty.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDeatil();
            }
        });
        tv_isguanzhu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The toggle edits the loaded user info, so clicks before the first successful
                // load do nothing.
                if (storyMotherDeatilBean == null)
                    return;
                HttpModel.story_guanzhu(context, puid, new OnResultListener() {
                    @Override
                    public void onSuccess(int code, String respond) {

                        CodeSuccessBean bean = JSON.parseObject(respond, new TypeReference<CodeSuccessBean>() {
                        });
                        // A response code of 0 is taken as an unfollow: the flag goes to 0 and
                        // fans drop by one, e.g. 10 becomes 9. Any other code is taken as a follow
                        // and adds one.
                        if (storyMotherDeatilBean != null && bean.getCode() == 0) {//取消关注
                            storyMotherDeatilBean.getUser_info().setIs_guanzhu(0);
                            storyMotherDeatilBean.getUser_info().setFans(storyMotherDeatilBean.getUser_info().getFans() - 1);
                        } else {
                            storyMotherDeatilBean.getUser_info().setFans(storyMotherDeatilBean.getUser_info().getFans() + 1);
                            storyMotherDeatilBean.getUser_info().setIs_guanzhu(1);
                        }
                        Toasts.show(context, bean.getTips());
                        // Redraws the header from the edited bean without a new request.
                        initUserInfo();
                    }

                    @Override
                    public void onFailure(int code, String respond, int errorCode) {
                        Toasts.show(context, respond);
                    }
                });
            }
        });
    }

    public void goGuanzhu(View view) {
    }
    /**
     * EventBus handler run on the main thread at priority 100. A music-collection change elsewhere
     * reloads this whole page; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void onDataSynEvent(NotifyBean notifyBean) {
        switch (notifyBean.getType()){
            case NotifyBean.NOTIFY_COLLECT_MUSIC_CHANGE:
                getDeatil();
                break;
        }

    }

    /**
     * Creates the adapter on the first call and only notifies on later calls, then always redraws
     * the header. That makes it the shared end point of both setup and every reload.
     */
    private void initAdapter(){
        if(adapter==null){
            adapter = new MotherInfoAdapter(R.layout.item_mother_pro, list);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes the shared list, and that list is also the adapter's data,
                    // so the two line up.
                    new StartActivity(context, MusicActivity.class)
                            .putExtra("musicBean", HuibenBean.get(list.get(position)))
                            .check().startActivity();

                }
            });
            adapter.setHasStableIds(true);
            myRecycleView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }

        initUserInfo();
    }

    private void initUserInfo() {
        if (storyMotherDeatilBean != null) {
            StoryMotherDeatilBean.UserInfoBean user_info = storyMotherDeatilBean.getUser_info();
            ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(), new ImageLoader.Builder()
                    .url(user_info.getAvatar())
                    .placeHolder(R.mipmap.default_big)
                    .imgView(head_img).bulid());
            tv_name.setText(user_info.getUser_name());
            tv_desc.setText(user_info.getDesc());
            // is_guanzhu equal to 1 means followed; any other value shows the follow style.
            if (user_info.getIs_guanzhu() == 1) {//已关注
                tv_isguanzhu.setText("已关注");
                tv_isguanzhu.setBackground(context.getResources().getDrawable(R.drawable.corner_gray));
            } else {
                tv_isguanzhu.setText("关注");
                tv_isguanzhu.setBackground(context.getResources().getDrawable(R.drawable.corner_btn_5));
            }
            // Once liked, the icon is made inert by clearing both clickability and the listener,
            // so it stays that way until a later redraw sees is_zan change.
            if (user_info.getIs_zan() == 1) {
                iv_zan.setClickable(false);
                iv_zan.setOnClickListener(null);
                iv_zan.setImageResource(R.mipmap.mama_zan);
            } else {
                iv_zan.setClickable(true);
                iv_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabled before the request so repeated taps send only one request. It
                        // is re-enabled on failure; on success, initUserInfo sets it again from
                        // the new is_zan.
                        iv_zan.setClickable(false);
                        HttpModel.story_zan(context, puid, new OnResultListener() {
                            @Override
                            public void onSuccess(int code, String respond) {
                                CodeSuccessBean bean = JSON.parseObject(respond, new TypeReference<CodeSuccessBean>() {
                                });
                                // Same rule as follow: code 0 means the like was removed and the
                                // count drops by one; any other code adds one.
                                if (storyMotherDeatilBean != null && bean.getCode() == 0) {//取消点赞
                                    storyMotherDeatilBean.getUser_info().setIs_zan(0);
                                    storyMotherDeatilBean.getUser_info().setZan(storyMotherDeatilBean.getUser_info().getZan() - 1);
                                } else {
                                    storyMotherDeatilBean.getUser_info().setIs_zan(1);
                                    storyMotherDeatilBean.getUser_info().setZan(storyMotherDeatilBean.getUser_info().getZan() + 1);
                                }
                                Toasts.show(context, bean.getTips());
                                initUserInfo();
                            }

                            @Override
                            public void onFailure(int code, String respond, int errorCode) {
                                iv_zan.setClickable(true);
                                Toasts.show(context, respond);
                            }
                        });
                    }
                });
                iv_zan.setImageResource(R.mipmap.mama_no_zan);

            }
            // Concatenating with "" passes a String, because setText(int) would treat the number
            // as a resource id.
            tv_guanzhu.setText(user_info.getZan() + "");
            tv_fans.setText(user_info.getFans() + "");
        }
    }

    private void getDeatil() {
        HttpModel.mamaDetail(context, puid, new OnResultListener() {
            @Override
            public void onSuccess(int code, String respond) {
                // Stopped in both branches so the spinner never stays up after a response.
                smartRefreshLayout.finishRefresh();
                storyMotherDeatilBean = JSON.parseObject(respond, new TypeReference<StoryMotherDeatilBean>() {
                });
                // The list is replaced rather than appended to, so a refresh never duplicates
                // works.
                list.clear();
                list.addAll(storyMotherDeatilBean.getList());
                initAdapter();
            }

            @Override
            public void onFailure(int code, String respond, int errorCode) {
                smartRefreshLayout.finishRefresh();
                Toasts.show(context, respond);
            }
        });
    }


}
