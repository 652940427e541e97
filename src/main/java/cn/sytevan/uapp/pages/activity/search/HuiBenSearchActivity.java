/*
 * Search screen built from three sources. A hot list from HttpModel.search_hot_list fills a
 * two-column grid, saved searches in SearchBean history category 3 appear as tags, and results
 * from HttpModel.huiben_search open in a PopHuiBenSearch popup under ll_nav. Keyboard search and
 * tag taps both go through search. Picking a hot item or a search result opens MusicActivity with
 * a "musicBean" extra; picking a result also saves its name to history and redraws the tags.
 */
package cn.sytevan.uapp.pages.activity.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.GridTextAdapter;
import cn.sytevan.uapp.bean.HuibenBean;
import cn.sytevan.uapp.bean.SearchBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.music.MusicActivity;
import cn.sytevan.uapp.util.StartActivity;
import cn.sytevan.uapp.view.popwindow.PopHuiBenSearch;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.base.activity.BaseFragmentActivity;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.AutoSoftUtils;
import com.module.base.util.Toasts;
import com.module.base.util.okhttps.OnResultListener;

import java.util.ArrayList;
import java.util.List;

public class HuiBenSearchActivity extends BaseFragmentActivity {

    private EditText et_search;
    LinearLayout ll_history;
    LinearLayout ll_nav;

    TagContainerLayout tagContainerLayout;
    LinearLayout ll_line;
    RecyclerView recyclerView;
    PopHuiBenSearch popHuiBenSearch;

    GridTextAdapter gridTextAdapter;
    /**
     * list holds the hot HuibenBean objects and listTmp their names in the same order; the grid
     * shows listTmp but its clicks read list, so both must be rebuilt together.
     */
    private List<HuibenBean> list = new ArrayList<>();
    private List<String> listTmp = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hui_ben_search);
    }

    @Override
    protected void initView() {
        et_search = findViewById(R.id.et_search);
        ll_history = findViewById(R.id.ll_history);
        ll_nav = findViewById(R.id.ll_nav);
        tagContainerLayout = findViewById(R.id.myFlowLayout);
        tagContainerLayout.setIsTagViewClickable(true);
        ll_line = findViewById(R.id.ll_line);
        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
    }

    public void onFinish(View view) {
        finish();
    }

    @Override
    protected void initEvent() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action, or a key event with KEYCODE_UNKNOWN, is consumed
                // even when the trimmed text is empty; in that case the keyboard still hides but
                // no request is sent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_UNKNOWN)) {
                    String key = et_search.getText().toString().trim();
                    AutoSoftUtils.hideInput(et_search);
                    if (!TextUtils.isEmpty(key)) {
                        search(key);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // initHotAdapter also runs from getHot's success callback; whichever call comes first
        // creates the grid adapter over listTmp, and any later call only notifies it.
        getHot();
        initHistory();
        initHotAdapter();
    }

    private void search(String key) {
        HttpModel.huiben_search(context, key, new OnResultListener() {

            @Override
            public void onSuccess(int code, String data) {
                // A non-empty result list opens the popup; an empty one shows only a toast and
                // leaves any earlier popup and history untouched.
                List<HuibenBean> tmpList = JSON.parseArray(data, HuibenBean.class);
                if (tmpList.size() > 0) {
                    show(tmpList);
                } else {
                    Toasts.show(context, "没有搜索到结果");
                }
            }

            @Override
            public void onFailure(int code, String text, int errorCode) {

            }
        });

    }

    private void show(final List<HuibenBean> results) {
        // A new popup is built on every call, so its click listener always uses this call's list
        // results.
        popHuiBenSearch = null;
        if (popHuiBenSearch == null) {
            popHuiBenSearch = new PopHuiBenSearch();
            popHuiBenSearch.listener(new PopHuiBenSearch.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // Saving under category 3 and then calling initHistory makes the picked name
                    // appear as a tag at once. The "musicBean" extra is whatever HuibenBean.get
                    // builds from the chosen result.
                    SearchBean.saveHistory(3, results.get(pos).getName());
                    initHistory();

                    new StartActivity(context, MusicActivity.class).putExtra("musicBean", HuibenBean.get(results.get(pos))).check().startActivity();
                }
            });
        }
        popHuiBenSearch.data(results);
        popHuiBenSearch.show(activity, ll_nav);
    }

    private void getHot() {
        HttpModel.search_hot_list(context, new OnResultListener() {
            @Override
            public void onSuccess(int code, String data) {
                // Both lists are cleared before refilling so a repeated reply replaces the hot
                // items instead of appending, and names are added in list order so grid positions
                // line up.
                list.clear();
                listTmp.clear();
                list.addAll(JSON.parseArray(data, HuibenBean.class));
                for (HuibenBean d : list) {
                    listTmp.add(d.getName());
                }
                initHotAdapter();
            }

            @Override
            public void onFailure(int code, String text, int errorCode) {

            }
        });
    }

    private void initHotAdapter() {
        // The adapter is created once with listTmp; the else branch only notifies, which is why
        // getHot clears and refills listTmp in place rather than assigning a new list.
        if (gridTextAdapter == null) {
            gridTextAdapter = new GridTextAdapter(R.layout.item_hot_book, listTmp);
            gridTextAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped grid position indexes list directly, relying on list and listTmp
                    // sharing order.
                    new StartActivity(context, MusicActivity.class).putExtra("musicBean", HuibenBean.get(list.get(position))).check().startActivity();
                }
            });
            recyclerView.setAdapter(gridTextAdapter);
        } else {
            gridTextAdapter.notifyDataSetChanged();
        }
    }

    private void initHistory() {
        List<SearchBean> tagList = SearchBean.getHistory(3);
        // Null or empty history hides the history block. The tags are then removed and re-added
        // from scratch, so repeated calls never duplicate tags.
        if (tagList == null || tagList.size() == 0) {
            ll_history.setVisibility(View.GONE);
        } else {
            ll_history.setVisibility(View.VISIBLE);
        }
        tagContainerLayout.removeAllTags();
        for (SearchBean s : tagList) {
            tagContainerLayout.addTag(s.getTitle());
        }
        // The listeners are set again on every call, replacing the earlier ones. A tag tap copies
        // its text into the search box and runs the same search as the keyboard.
        tagContainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                et_search.setText(text);
                search(text);
            }

            @Override
            public void onTagLongClick(final int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
        tagContainerLayout.setOnLineChangeListener(new TagContainerLayout.OnLineChangeListener() {
            @Override
            public void onChange(int lineNum) {
                // ll_line is hidden once the tags fit within the max line count; nothing in this
                // class makes it visible again.
                if (lineNum <= tagContainerLayout.getMaxLines()) {
                    ll_line.setVisibility(View.GONE);
                }
            }
        });
    }

    public void delHistorys(View view) {
        // Clears history category 3 only and redraws the tags, which also hides the history block.
        SearchBean.clearHistory(3);
        initHistory();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
