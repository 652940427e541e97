/*
 * Shows one of three server-backed lists of picture-book audio items in a two-column grid, chosen
 * by the "type" intent extra: 0 for play history, 1 for the play list, 2 for favourites. A refresh
 * calls getPlayList, which sends the matching HttpModel request; async parses the JSON reply into
 * the shared list and redraws it through initAdapter. The "管理" bar button toggles ll_container,
 * and that visibility is the edit-mode flag that isShow reads and passes to the adapter. In edit
 * mode, select-all and delete work on each item's is_select flag. The play actions copy the list
 * into PlayerUtils as MusicBean items.
 */
package cn.sytevan.uapp.pages.activity.music;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.CollectHuiBenAdapter;
import cn.sytevan.uapp.bean.HuibenBean;
import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.util.LoadingDialogUtils;
import cn.sytevan.uapp.util.StartActivity;
import cn.sytevan.uapp.view.MyRecycleView;
import cn.sytevan.uapp.view.popwindow.CommonDialog;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.libmusic.MusicBean;
import com.example.libmusic.PlayerUtils;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.EventBusUtils;
import com.module.base.util.NoDoubleClickListener;
import com.module.base.util.Toasts;
import com.module.base.util.okhttps.OnResultListener;

import java.util.ArrayList;
import java.util.List;

public class MusicHistoryActivity extends BaseActionBarActivity {
    MyRecycleView myRecycleView;
    /**
     * The adapter is built over this same list object, so the clear and addAll in async change
     * what the grid shows; the field must not be reassigned.
     */
    private List<HuibenBean> list = new ArrayList<>();
    CollectHuiBenAdapter adapter;
    private LinearLayout ll_container;
    private TextView tv_count, ll_all, ll_del;
    /**
     * Only 0, 1 and 2 are handled. Any other value sets no title, and getPlayList and del then
     * send no request.
     */
    private int type;
    private LinearLayout ll_opera_container;
    LinearLayout ll_left;
    /**
     * Comma-separated ids of the selected items, rebuilt on each delete tap and read later when
     * the confirm dialog fires.
     */
    String ids = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_history);
    }

    @Override
    public void initActionBarData() {
        ll_left = findViewById(R.id.ll_left);
        if (type == 0) {
            ll_left.setVisibility(View.INVISIBLE);
            ll_opera_container.setVisibility(View.GONE);
            setBarTitle("播放记录");
        } else if (type == 1) {
            ll_left.setVisibility(View.VISIBLE);
            setBarTitle("播放列表");
        } else if (type == 2) {
            ll_left.setVisibility(View.VISIBLE);
            setBarTitle("收藏");
        }

        setBarRight("管理");
        bar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When edit mode ends, only the history screen also hides the operation row; for
                // types 1 and 2 that row stays visible. initAdapter then pushes the new isShow
                // value to the adapter.
                if (isShow()) {
                    ll_container.setVisibility(View.GONE);
                    if (type == 0)
                        ll_opera_container.setVisibility(View.GONE);
                } else {
                    ll_opera_container.setVisibility(View.VISIBLE);
                    ll_container.setVisibility(View.VISIBLE);
                }
                initAdapter();

            }
        });

    }

    @Override
    protected void initView() {
        ll_opera_container = findViewById(R.id.ll_opera_container);
        tv_count = findViewById(R.id.tv_count);
        ll_all = findViewById(R.id.ll_all);
        ll_del = findViewById(R.id.ll_del);
        ll_container = findViewById(R.id.ll_container);
        myRecycleView = findViewById(R.id.myRecycleView);
        myRecycleView.getRecyclerView().setLayoutManager(new GridLayoutManager(context, 2));
        myRecycleView.setEnableLoadMores(false);
    }

    @Override
    protected void initEvent() {
        // With no extra the screen falls back to 0, the play history.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1)
            myRecycleView.setEnableLoadMores(false);
        myRecycleView.setAutoRefresh(true);
        // Refresh and load-more both call getPlayList, which reloads the whole list with no page
        // parameter.
        myRecycleView.setOnRefreshLoadLintener(new MyRecycleView.OnRefreshLoadMoreLintenrer() {
            @Override
            public void onRefresh() {
                getPlayList();
            }

            @Override
            public void onLoadMore() {
                getPlayList();
            }
        });
        ll_all.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The select state lives only in the button text: "全选" means the next tap selects
                // every item, and any other text means it clears them all.
                if (ll_all.getText().toString().equals("全选")) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setIs_select(true);
                    }
                    ll_all.setText("全不选");
                } else {
                    ll_all.setText("全选");
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setIs_select(false);
                    }
                }
                initAdapter();
            }
        });
        ll_del.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Example: selected ids 3 and 7 give "3,7". A comma is added only when ids is
                // already non-empty, so there is no leading comma.
                ids = "";
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isIs_select()) {
                        if (!TextUtils.isEmpty(ids)) {
                            ids += ",";
                        }
                        ids += list.get(i).getId();
                    }
                }
                // With nothing selected, no dialog opens and no request is sent.
                if (TextUtils.isEmpty(ids)) {
                    Toasts.show(context, "请选择要删除的项");
                    return;
                }
                new CommonDialog().tips("确认删除选中的项？").listener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        // Uses the ids field as it stands when the user confirms, not a copy taken
                        // when the dialog opened.
                        del(ids);
                    }
                }).show(activity, view);
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter; every request goes straight through HttpModel.
        return null;
    }

    @Override
    protected void initData() {
        // Creates the adapter over the still-empty list, so the grid has an adapter before the
        // first reply arrives.
        initAdapter();

    }

    private void getPlayList() {
        getPlayList(false);
    }

    /**
     * finish is true only after a history delete, so async closes the screen once the history is
     * empty. Every other caller passes false.
     */
    private void getPlayList(final boolean finish) {
        if (type == 0) {
            HttpModel.play_history(context, new OnResultListener() {
                @Override
                public void onSuccess(int what, String result) {
                    async(result, finish);
                }

                @Override
                public void onFailure(int what, String error, int errorCode) {
                    asyncError();

                }
            });
        } else if (type == 1) {

            HttpModel.play_list(context, new OnResultListener() {
                @Override
                public void onSuccess(int what, String result) {
                    async(result, finish);
                }

                @Override
                public void onFailure(int what, String error, int errorCode) {
                    asyncError();

                }
            });
        } else if (type == 2) {

            HttpModel.play_collect(context, new OnResultListener() {
                @Override
                public void onSuccess(int what, String result) {
                    async(result, finish);

                }

                @Override
                public void onFailure(int what, String error, int errorCode) {
                    asyncError();

                }
            });
        }
    }

    private void del(String idList) {
        // The loading dialog is dismissed in both the success and failure callbacks of each
        // branch.
        LoadingDialogUtils.show(context, "正在删除");
        if (type == 0) {
            HttpModel.del_playHistory(context, idList, new OnResultListener() {
                @Override
                public void onSuccess(int what, String result) {
                    LoadingDialogUtils.dismissDialog_ios();
                    // Posts a change event so that other screens can refresh after the history
                    // changes.
                    EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_HOME_CHANGE));
                    ll_container.setVisibility(View.GONE);
                    ll_opera_container.setVisibility(View.GONE);
                    // Also hides the operation row, then reloads with finish set, so deleting the
                    // last record closes the activity.
                    getPlayList(true);
                }

                @Override
                public void onFailure(int what, String error, int errorCode) {
                    LoadingDialogUtils.dismissDialog_ios();
                    Toasts.show(context, "删除失败");
                }
            });
        } else if (type == 1) {
            HttpModel.del_playList(context, idList, new OnResultListener() {
                @Override
                public void onSuccess(int what, String result) {
                    LoadingDialogUtils.dismissDialog_ios();
                    // Play-list deletes post their own change event and leave the operation row
                    // visible.
                    EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_PLAY_LIST_CHANGE));
                    ll_container.setVisibility(View.GONE);
                    getPlayList();
                }

                @Override
                public void onFailure(int what, String error, int errorCode) {
                    LoadingDialogUtils.dismissDialog_ios();
                    Toasts.show(context, "删除失败");
                }
            });
        } else if (type == 2) {
            // Favourite deletes post no event and just reload.
            HttpModel.del_playCollect(context, idList, new OnResultListener() {
                @Override
                public void onSuccess(int what, String result) {
                    LoadingDialogUtils.dismissDialog_ios();
                    ll_container.setVisibility(View.GONE);
                    getPlayList();
                }

                @Override
                public void onFailure(int what, String error, int errorCode) {
                    LoadingDialogUtils.dismissDialog_ios();
                    Toasts.show(context, "删除失败");
                }
            });
        }
    }


    private void async(String data, boolean finish) {
        // Ends the refresh indicator first, whatever the reply turns out to contain.
        myRecycleView.finishRefreshs();
        list.clear();
        // The reply is parsed as a JSON array of HuibenBean, and it fully replaces the old
        // contents rather than adding to them.
        list.addAll(JSON.parseArray(data, HuibenBean.class));
        tv_count.setText("" + list.size());
        initAdapter();
        // An empty history or favourites list gets its own image and text; the play list keeps the
        // view's default empty state.
        if (list.size() == 0) {
            if (type == 0) {
                myRecycleView.setNo_data_text(R.mipmap.no_data_play, "无播放记录");
                // Closes the screen only when the history is empty and the reload came from a
                // delete.
                if (finish)
                    finish();
            } else if (type == 2) {
                myRecycleView.setNo_data_text(R.mipmap.no_data_collect, "您还没有收藏，快去逛逛吧~");
            }
            myRecycleView.showNoData();
        }
    }

    private void asyncError() {
        myRecycleView.finishRefreshs();
        // On failure any items already shown stay on screen; the error view appears only when
        // nothing is loaded.
        if (list.size() == 0)
            myRecycleView.showError();
    }

    private void initAdapter() {
        // Built once. Later calls only refresh the show flag and redraw every row.
        if (adapter == null) {
            adapter = new CollectHuiBenAdapter(R.layout.item_home_huiben, list);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Loads the whole list into the player before opening MusicActivity with the
                    // tapped item.
                    playAll();
                    new StartActivity(context, MusicActivity.class).putExtra("musicBean", HuibenBean.get(list.get(position))).check().startActivity();
                }
            });
            // Gives the adapter this activity plus the type and edit-mode flag it needs for the
            // rows.
            adapter.setMusicHistoryActivity(this);
            adapter.setType(type);
            adapter.setShow(isShow());
            adapter.setHasStableIds(true);
            myRecycleView.getRecyclerView().setAdapter(adapter);
        } else {
            adapter.setShow(isShow());
            adapter.notifyDataSetChanged();
        }
    }


    public boolean isShow() {
        // There is no separate boolean for edit mode; it is derived from the container's
        // visibility.
        return ll_container.getVisibility() == View.VISIBLE;
    }

    public void playAll(View view) {
        // With an empty list no dialog opens. On confirm the list is loaded into the player and
        // playback starts at index 0.
        if (list.size() == 0)
            return;
        new CommonDialog().tips("确认全部播放？").listener(new CommonDialog.OnClickListener() {
            @Override
            public void onClick() {

                playAll();
                PlayerUtils.getInstance().play(0);
            }
        }).show(activity, view);

    }

    public void playAll() {
        // Converts each item in list order, so player index i matches grid position i.
        List<MusicBean> musicList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            musicList.add(HuibenBean.get(list.get(i)));
        }
        // Only the play list calls the one-argument setList and announces the change to the
        // floating player. History and favourites pass false to the two-argument form.
        if (type == 1) {
            PlayerUtils.getInstance().setList(musicList);
            EventBusUtils.post(new NotifyBean(NotifyBean.NOTIFY_FLOAT_MUSIC_CHANGE));
        } else
            PlayerUtils.getInstance().setList(musicList, false);
    }


}
