/*
 * Lets the user search shops by name, shows the matches in a popup, and keeps a tappable history
 * of chosen shops. A search starts either from the keyboard's search action or from a history tag.
 * search() sends the name to HttpModel.searchshop and passes the parsed BorrowShop list to
 * showPop(). Picking a result saves the shop's user_name to history bucket 2, redraws the tags
 * through initHistory(), and opens ShopDeatilActivity with the BorrowShop as the "borrowShop"
 * extra.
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

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.Books;
import cn.sytevan.uapp.bean.BorrowShop;
import cn.sytevan.uapp.bean.SearchBean;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.shop.ShopDeatilActivity;
import cn.sytevan.uapp.util.StartActivity;
import cn.sytevan.uapp.view.popwindow.SearchPop;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.alibaba.fastjson.JSON;
import com.module.base.activity.BaseFragmentActivity;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.AutoSoftUtils;
import com.module.base.util.Toasts;
import com.module.base.util.okhttps.OnResultListener;

import java.util.ArrayList;
import java.util.List;

public class SearchShopActivity  extends BaseFragmentActivity {
    private EditText et_search;
    private String id;
    TagContainerLayout tagContainerLayout;
    LinearLayout ll_history;
    LinearLayout ll_nav;
    LinearLayout ll_line;
    SearchPop searchPop;
    private List<Books> list = new ArrayList<Books>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_shop);
    }

    @Override
    protected void initView() {
        ll_history = findViewById(R.id.ll_history);
        tagContainerLayout = findViewById(R.id.myFlowLayout);
        tagContainerLayout.setIsTagViewClickable(true);
        ll_line = findViewById(R.id.ll_line);
        et_search = findViewById(R.id.et_search);
        ll_nav = findViewById(R.id.ll_nav);
    }

    public void onFinish(View view){
        this.finish();
    }
    @Override
    protected void initEvent() {
        id = getIntent().getStringExtra("shop_id");
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the IME search action or on a key event whose code is KEYCODE_UNKNOWN.
                // The event is null for plain IME actions, so it must be null-checked before its
                // key code is read.
                if (actionId == EditorInfo.IME_ACTION_SEARCH||(event != null && event.getKeyCode()==KeyEvent.KEYCODE_UNKNOWN)){
                    String key = et_search.getText().toString().trim();
                    AutoSoftUtils.hideInput(et_search);
                    if (!TextUtils.isEmpty(key)) search(key);
                    // Returns true even when the trimmed text is empty, so an empty or all-space
                    // query only closes the keyboard and sends no request.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        initHistory();
    }

    /**
     * Flips the tag area's line limit between 2 and 0, so each tap switches the history between
     * the two limits.
     */
    public void onOpenHistory(View view){
        if (tagContainerLayout.getMaxLines() == 0) {
            tagContainerLayout.setMaxLines(2);
        } else {
            tagContainerLayout.setMaxLines(0);
        }
    }

    private void search(String name) {
        HttpModel.searchshop(context,name, new OnResultListener() {
            @Override
            public void onSuccess(int code, String result) {
                // The reply body is parsed as a JSON array of BorrowShop objects, and showPop()
                // handles both a null and an empty result.
                showPop(JSON.parseArray(result, BorrowShop.class));
            }

            @Override
            public void onFailure(int requestCode, String message, int errorCode) {

            }
        });
    }

    private void showPop(List<BorrowShop> list) {
        // A null or empty result only shows a "no results" toast and returns before any popup is
        // built.
        if (list == null || list.size() == 0) {
            Toasts.show(context,"没有搜到结果");
            return;
        }
        searchPop = null;
        if (searchPop == null) {
            searchPop = new SearchPop();
            searchPop.listener(new SearchPop.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position indexes the same list that was given to SearchPop.get2(), so it
                    // maps a row back to its BorrowShop. History is saved before initHistory() so
                    // that the redraw reads the new title.
                    SearchBean.saveHistory(2, list.get(position).getUser_name());
                    initHistory();
                    new StartActivity(context, ShopDeatilActivity.class).check().putExtra("borrowShop",list.get(position)).startActivity();
                }
            });
        }
        searchPop.data(SearchPop.get2(list));
        searchPop.show(activity,ll_nav);
    }


    private void initHistory() {
        List<SearchBean> list = SearchBean.getHistory(2);
        if (list == null || list.size() == 0) {
            ll_history.setVisibility(View.GONE);
        } else {
            ll_history.setVisibility(View.VISIBLE);
        }
        // Old tags are removed first so that each redraw, after a selection or a clear, does not
        // append duplicates.
        tagContainerLayout.removeAllTags();
        for (SearchBean bean : list) {
            tagContainerLayout.addTag(bean.getTitle());
        }
        tagContainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Tapping a tag copies its text into the box and searches at once, without the
                // editor path's empty-text check.
                et_search.setText(text);
                search(text);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {
            }
        });
        tagContainerLayout.setOnLineChangeListener(new TagContainerLayout.OnLineChangeListener() {
            @Override
            public void onChange(int line) {
                // Hides ll_line once the tag rows fit within the current line limit. Nothing in
                // this class shows it again.
                if (line <= tagContainerLayout.getMaxLines()) {
                    ll_line.setVisibility(View.GONE);
                }
            }
        });
    }


    public void delHistorys(View view){
        // Clears only bucket 2, the one this screen reads and writes, then redraws so that the
        // history section can hide.
        SearchBean.clearHistory(2);
        initHistory();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
