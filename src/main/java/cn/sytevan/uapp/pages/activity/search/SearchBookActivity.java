/*
 * Book search scoped to one shop, whose id comes from the "shop_id" extra and is sent with both
 * the hot-book request and every search. Hot books fill a two-column grid of titles, saved
 * searches in SearchBean history category 1 appear as tags that can be expanded or collapsed, and
 * search results open a SearchPop popup under ll_nav. Picking a hot book or a result opens
 * BookDeatilActivity with the shop id, book id and Books object; a result pick also records its
 * title in history. initData's requests read id, which initEvent sets.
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
import cn.sytevan.uapp.bean.Books;
import cn.sytevan.uapp.bean.SearchBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.book.BookDeatilActivity;
import cn.sytevan.uapp.util.StartActivity;
import cn.sytevan.uapp.view.popwindow.SearchPop;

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

public class SearchBookActivity extends BaseFragmentActivity {

    /**
     * Shop id from the "shop_id" extra, null if the extra is absent; it is passed to both requests
     * and forwarded to BookDeatilActivity.
     */
    private String id;
    LinearLayout ll_history;
    LinearLayout ll_nav;

    TagContainerLayout tagContainerLayout;
    LinearLayout ll_line;
    RecyclerView recyclerView;
    SearchPop searchPop;

    GridTextAdapter gridTextAdapter;
    /**
     * list holds the hot Books and listTmp their titles in the same order; the grid shows listTmp
     * while its clicks read list, so both must change together.
     */
    private List<Books> list = new ArrayList<>();
    private List<String> listTmp = new ArrayList<>();
    private EditText et_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_book);
    }

    @Override
    protected void initView() {
        ll_history = findViewById(R.id.ll_history);
        ll_nav = findViewById(R.id.ll_nav);
        tagContainerLayout = findViewById(R.id.myFlowLayout);
        tagContainerLayout.setIsTagViewClickable(true);
        ll_line = findViewById(R.id.ll_line);
        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        et_search = findViewById(R.id.et_search);


    }

    public void onFinish(View view) {
        finish();
    }

    @Override
    protected void initEvent() {
        id = getIntent().getStringExtra("shop_id");
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action, or a key event with KEYCODE_UNKNOWN, is consumed
                // even when the trimmed text is empty; then the keyboard hides but no request is
                // sent.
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
        // initHotAdapter is also called from getHotBook's reply; the first call creates the
        // adapter over listTmp, and later calls only notify it.
        getHotBook();
        initHistory();
        initHotAdapter();
    }

    /**
     * 点击展开或收起搜索记录
     *
     * @param view
     */
    public void onOpenHistory(View view) {
        // The code treats 0 and 2 as its two states: with maxLines 2 a tap sets 0, and the next
        // tap sets 2 again. Any other starting value is switched to 0 on the first tap.
        if (tagContainerLayout.getMaxLines() == 0) {
            tagContainerLayout.setMaxLines(2);
        } else {
            tagContainerLayout.setMaxLines(0);
        }

    }

    private void search(String key) {
        HttpModel.book_search(context, key, id, new OnResultListener() {

            @Override
            public void onSuccess(int code, String data) {
                // Parsed results go straight to showPop, which handles a null or empty list with a
                // toast.
                showPop(JSON.parseArray(data, Books.class));
            }

            @Override
            public void onFailure(int code, String text, int errorCode) {

            }
        });
    }

    private void showPop(final List<Books> list) {
        if (list == null || list.size() == 0) {
            Toasts.show(context, "没有搜到结果");
            return;
        }
        // searchPop is rebuilt on each call so its listener captures this call's results. The
        // parameter list shadows the hot-book field, so list inside the listener means the search
        // results.
        searchPop = null;
        if (searchPop == null) {
            searchPop = new SearchPop();
            searchPop.listener(new SearchPop.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // Category 1 is this screen's history; initHistory redraws the tags so the
                    // saved title shows at once.
                    SearchBean.saveHistory(1, list.get(pos).getTitle());
                    initHistory();

                    new StartActivity(context, BookDeatilActivity.class)
                            .putExtra("shop_id", id)
                            .putExtra("book_id", list.get(pos).getId())
                            .putExtra("book", list.get(pos))
                            .startActivity();
                }
            });
        }
        // onItemClick reads list.get(pos), so the popup built from SearchPop.get must keep the
        // results in their original order.
        searchPop.data(SearchPop.get(list));
        searchPop.show(activity, ll_nav);


    }

    private void getHotBook() {
        HttpModel.gethotbook(context, id, new OnResultListener() {
            @Override
            public void onSuccess(int code, String data) {
                // Both lists are cleared before refilling so a repeated reply replaces the hot
                // books, and titles are added in list order to keep grid positions aligned.
                list.clear();
                listTmp.clear();
                list.addAll(JSON.parseArray(data, Books.class));
                for (Books d : list) {
                    listTmp.add(d.getTitle());
                }
                initHotAdapter();
            }

            @Override
            public void onFailure(int code, String text, int errorCode) {

            }
        });
    }

    private void initHotAdapter() {
        // Created once with listTmp; the else branch only notifies, so getHotBook changes listTmp
        // in place rather than replacing it.
        if (gridTextAdapter == null) {
            gridTextAdapter = new GridTextAdapter(R.layout.item_hot_book, listTmp);
            gridTextAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Here list is the hot-book field, indexed by the tapped grid position.
                    new StartActivity(context, BookDeatilActivity.class)
                            .putExtra("shop_id", id)
                            .putExtra("book_id", list.get(position).getId())
                            .putExtra("book", list.get(position))
                            .startActivity();
                }
            });
            recyclerView.setAdapter(gridTextAdapter);
        } else {
            gridTextAdapter.notifyDataSetChanged();
        }
    }

    private void initHistory() {
        List<SearchBean> tagList = SearchBean.getHistory(1);
        // Null or empty history hides the block; the tags are then removed and re-added from
        // scratch, so repeated calls never duplicate them.
        if (tagList == null || tagList.size() == 0) {
            ll_history.setVisibility(View.GONE);
        } else {
            ll_history.setVisibility(View.VISIBLE);
        }
        tagContainerLayout.removeAllTags();
        for (SearchBean s : tagList) {
            tagContainerLayout.addTag(s.getTitle());
        }
        // Listeners are replaced on every call; a tag tap fills the search box with its text and
        // searches within the same shop id.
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
                // ll_line is hidden once the tags fit within the current max line count; nothing
                // in this class shows it again.
                if (lineNum <= tagContainerLayout.getMaxLines()) {
                    ll_line.setVisibility(View.GONE);
                }
            }
        });
    }

    public void delHistorys(View view) {
        // Clears history category 1 only and redraws the tags, which hides the history block.
        SearchBean.clearHistory(1);
        initHistory();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
