/*
 * Shows the signed-in user's avatar, name and description above a two-column grid of the user's
 * babies, which is fetched from the server on each refresh. Each load refills one shared list in
 * place. While there are fewer than three babies, the list is padded with a null entry so the grid
 * ends with an add cell. Tapping a cell opens BabyEditActivity, with the baby attached for editing
 * or without it for adding. NotifyBean events reload the grid after baby changes and redraw the
 * header after profile changes.
 */
package cn.sytevan.uapp.pages.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.SampleApplicationLike;
import cn.sytevan.uapp.adapter.BabyAdapter;
import cn.sytevan.uapp.bean.BabyBean;
import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.bean.UserInfoBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.util.StartActivity;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.StatusBarUtil;
import com.module.base.util.imageloader.ImageLoader;
import com.module.base.util.imageloader.ImageLoadreUtils;
import com.module.base.util.okhttps.OnResultListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddBabyActivity extends BaseActionBarActivity {


    ImageView head_img;
    TextView tv_name,tv_desc;

    RecyclerView myRecycleView;
    BabyAdapter adapter;
    UserInfoBean userInfo;
    /**
     * Backing list passed by reference to the adapter, so it must be cleared and refilled in
     * place; assigning a new list would leave the adapter showing the old object.
     */
    private List<BabyBean> list = new ArrayList<>();
    SmartRefreshLayout smartRefreshLayout;

    @Override
    public void initActionBarData() {
        bar_title.setText("添加宝贝");
        bar_title.setTextColor(context.getResources().getColor(R.color.white));
    }

    @Override
    public void setBarColor() {
        StatusBarUtil.transparentStatusBar(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_baby);

    }

    @Override
    protected void initView() {
        initStatusBar(R.id.v_statusbar);
        head_img = findViewById(R.id.head_img);
        tv_name = findViewById(R.id.tv_name);
        tv_desc = findViewById(R.id.tv_desc);

        myRecycleView = findViewById(R.id.myRecycleView);
        myRecycleView.setLayoutManager(new GridLayoutManager(context, 2));
        smartRefreshLayout = findViewById(R.id.swiperefreshlayout);
    }

    @Override
    protected void initEvent() {
        // Paging is switched off, so only a refresh loads data, and each load fetches the whole
        // list.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.autoRefresh();

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getBabyList();
            }
        });

    }

    @Override
    protected void initData() {
        initUserInfo();
        initAdapter();
    }

    /**
     * Main-thread EventBus handler: BABY_CHANGE refetches the grid and USERINFOCHANGE rereads the
     * stored user info into the header; other types are ignored.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(NotifyBean bean) {
        if (bean.getType() == NotifyBean.BABY_CHANGE) {
            getBabyList();
        }
        if (bean.getType() == NotifyBean.USERINFOCHANGE) {
            initUserInfo();
        }
    }

    /**
     * Rereads UserInfoBean on every call rather than relying on the cached field, so a
     * USERINFOCHANGE event picks up the new avatar, name and description; the placeholder shows
     * until the avatar loads.
     */
    private void initUserInfo() {
        userInfo = UserInfoBean.getUserInfo();
        ImageLoadreUtils.getInstance().loadImage(SampleApplicationLike.getInstance(), new ImageLoader.Builder()
                .url(userInfo.getAvatar()).placeHolder(R.mipmap.test1).imgView(head_img).bulid());
        tv_name.setText(userInfo.getUserName());
        tv_desc.setText(userInfo.getDesc());
    }

    private void getBabyList() {
        HttpModel.babyList(context, new OnResultListener() {
            @Override
            public void onSuccess(int code, String data) {
                // The refresh indicator is stopped on both success and failure, otherwise the
                // spinner would stay visible.
                smartRefreshLayout.finishRefresh();
                list.clear();
                list.addAll(JSON.parseArray(data, BabyBean.class));
                // a null entry shows the "add baby" cell
                if (list.size() < 3) {
                    list.add(null);
                }
                initAdapter();
            }

            @Override
            public void onFailure(int code, String msg, int errorCode) {
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * The first call creates the adapter and its click listener over the shared list; later calls
     * only notify it, since it already holds the same list object.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new BabyAdapter(R.layout.item_add_baay, list);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The null padding entry opens BabyEditActivity with no extra, which puts it
                    // in add mode; a real entry is passed as the serializable "baby" extra, which
                    // selects edit mode there.
                    if (list.get(position) == null) {
                        new StartActivity(context, BabyEditActivity.class).startActivity();
                    } else {
                        new StartActivity(context, BabyEditActivity.class).putExtra("baby", list.get(position)).startActivity();
                    }
                }
            });
            myRecycleView.setAdapter(adapter);
        } else adapter.notifyDataSetChanged();
    }

    /**
     * Opens the profile editor for the user shown in the header.
     */
    public void goInfoEdit(View view) {
        new StartActivity(context, MyInfoEditActivity.class).startActivity();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
