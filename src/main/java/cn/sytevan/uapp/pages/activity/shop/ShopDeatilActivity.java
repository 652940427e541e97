/*
 * Shows one shop picked elsewhere: its details, photo banner, a paged book list narrowed by four
 * filter popups, and cart actions. initData() reads the BorrowShop from the "borrowShop" extra,
 * preloads filter options with getSelect(0), and starts getBookList(). The list field is the
 * single list the adapter shows; getBookList() fills it page by page and filter changes reset it
 * to page 1. Filter taps go through getSelect() and showPop(), which collapse the app bar and hand
 * a tab number to the Handler, which opens the matching SelectPop. Cart changes posted as
 * BookCarBean events update each book's added flag.
 */
package cn.sytevan.uapp.pages.activity.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.BookAdapter;
import cn.sytevan.uapp.bean.BookCarBean;
import cn.sytevan.uapp.bean.BookSelect;
import cn.sytevan.uapp.bean.Books;
import cn.sytevan.uapp.bean.BorrowBanner;
import cn.sytevan.uapp.bean.BorrowShop;
import cn.sytevan.uapp.common.HttpModel;
import cn.sytevan.uapp.pages.activity.book.BookCarActivity;
import cn.sytevan.uapp.pages.activity.book.LessonTableActivity;
import cn.sytevan.uapp.pages.activity.search.SearchBookActivity;
import cn.sytevan.uapp.util.StartActivity;
import cn.sytevan.uapp.view.EmptyView;
import cn.sytevan.uapp.view.popwindow.BottomListPop;
import cn.sytevan.uapp.view.popwindow.SelectPop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.module.base.activity.BaseFragmentActivity;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.NoDoubleClickListener;
import com.module.base.util.QTLog;
import com.module.base.util.okhttps.OnResultListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopDeatilActivity extends BaseFragmentActivity {

    XBanner banner;
    TextView tv_name;
    LinearLayout ll_select;
    LinearLayout ll_base_search;
    RecyclerView recycleView;
    TextView bar_title;
    TextView tv_count;
    TextView tv_time;
    TextView tv_address;

    /**
     * 店铺信息
     */
    BorrowShop borrowShop;
    private AppBarLayout appBarLayout;
    private CoordinatorLayout coordinatorLayout;
    private NestedScrollView nestedScrollView;
    EmptyView emptyView;

    /**
     * True only while the app bar has collapsed exactly as far as ll_select's y position, i.e. the
     * filter bar is pinned. showPop() uses it to skip the wait for the collapse animation.
     */
    private  boolean is_float = false;

    /**
     * 筛选条件
     */
    public static BookSelect bookSelect;
    /**
     * The one list instance the adapter is built on. It is cleared and refilled in place, never
     * replaced, so notifyDataSetChanged() always sees current rows.
     */
    List<Books> list = new ArrayList<>();
    /**
     * Each popup is built on first use from bookSelect's list at that moment and then reused. Its
     * checked state therefore persists across openings on this screen.
     */
    SelectPop selectPop1 = null;
    SelectPop selectPop2 = null;
    SelectPop selectPop3 = null;
    SelectPop selectPop4 = null;
    private TextView tv_most;
    private TextView tv_theme;
    private TextView tv_age;
    private TextView tv_lang;
    SmartRefreshLayout smartRefreshLayout;

    /**
     * 适配器
     */
    BookAdapter adapter;
    private ImageView iv_shop_car;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_deatil);
    }

    /**
     * Finds the first book whose id equals the event's numeric book_id turned into a string,
     * copies its added flag, and redraws. Events for books not on the loaded pages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void onDataSynEvent(BookCarBean bean) {
        for (int i = 0; i < list.size(); i++) {
            if (("" + bean.getBook_id()).equals(list.get(i).getId())) {
                list.get(i).setIs_add(bean.getIs_add());
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
    @Override
    protected void initView() {
        iv_shop_car = findViewById(R.id.iv_shop_car);
        tv_name = findViewById(R.id.tv_name);
        tv_most = findViewById(R.id.tv_most);
        tv_age = findViewById(R.id.tv_age);
        tv_lang = findViewById(R.id.tv_lang);
        tv_theme = findViewById(R.id.tv_theme);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        appBarLayout = findViewById(R.id.appBarLayout);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        emptyView = findViewById(R.id.emptyView);
        emptyView.hide();
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        banner = findViewById(R.id.xbanner);
        ll_select = findViewById(R.id.ll_select);
        ll_base_search = findViewById(R.id.ll_base_search);
        recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
        // Turns off the list's own nested scrolling so that it does not act as a separate
        // nested-scrolling child inside the coordinated scrolling layout.
        recycleView.setNestedScrollingEnabled(false);
        bar_title = findViewById(R.id.bar_title);
        bar_title.setText("挑选图书");
        tv_count = findViewById(R.id.tv_count);
        tv_time = findViewById(R.id.tv_time);
        tv_address = findViewById(R.id.tv_address);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page. If that request fails, getBookList() steps page back so
                // the next load-more retries the same number.
                page++;
                getBookList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getBookList();
            }
        });
    }

    @Override
    protected void initEvent() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is expanded and grows negative as it collapses,
                // so negating it gives the scrolled distance. Example: ll_select at y=300 and a
                // 300px scroll gives is_float true; a 150px scroll gives false.
                int offset = -verticalOffset;
                int y = (int) ll_select.getY();
                if (offset == 0 || y == 0) {
                    is_float =false;
                } else {
                    is_float = offset ==y;
                }
            }
        });
        ll_base_search.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(context, SearchBookActivity.class);
                // The shop id is passed as a String here, while goLessonTable() parses it to an
                // int for the same key.
                intent.putExtra("shop_id", borrowShop.getId());
                startActivity(intent);
            }
        });
        emptyView.setOnRefreshLisener(new EmptyView.OnRefreshLisener() {
            @Override public void onRefresh() {
                // Retries with the current page value; the error view is shown only when the list
                // is empty.
                getBookList();
            }
        });
    }

    @Override
    protected void initData() {
        // Resets the shared filter options so that the getSelect(0) below fetches them again for
        // this shop screen.
        if (bookSelect != null) {
            bookSelect = null;
        }
        // Tab 0 only loads the filter options: showPop(0) returns before opening any popup.
        getSelect(0);
        HttpModel.getBookCount(context);
        borrowShop = (BorrowShop) getIntent().getSerializableExtra("borrowShop");
        tv_count.setText(borrowShop.getBook_num() + "本");
        tv_time.setText(borrowShop.getBusiness_hours() + "");
        tv_address.setText(borrowShop.getAddress() + "  |   距离您" + borrowShop.getDistance());
        tv_name.setText(borrowShop.getUser_name());
        // The floating cart icon shows only when show_float is exactly 1; any other value hides
        // it.
        if (borrowShop.getShow_float() == 1) {
            iv_shop_car.setVisibility(View.VISIBLE);
        } else {
            iv_shop_car.setVisibility(View.GONE);
        }
        getBookList();
        List<BorrowBanner> banners = new ArrayList<>();
        // Each photo string becomes one BorrowBanner image entry, in the same order as the shop's
        // photo list.
        for (int i = 0; i < borrowShop.getPhoto().size(); i++) {
            BorrowBanner bannerItem = new BorrowBanner();
            bannerItem.setImage(borrowShop.getPhoto().get(i));
            banners.add(bannerItem);
        }
        banner.setBannerData(banners);
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {

            }
        });
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {

            }
        });
        // Whichever runs first, this call or the first successful getBookList() reply, creates the
        // adapter; the other only refreshes it.
        initAdapter();
    }


    private void initAdapter() {
        // The adapter is created once over the shared list, and later calls just redraw it.
        if (adapter == null) {
            adapter = new BookAdapter(R.layout.item_books, list);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    // Passes the shop id, the book id and the Books row to
                    // StartActivity.goShopDeatil.
                    StartActivity.goShopDeatil(context, borrowShop.getId(), list.get(i).getId(),list.get(i));
                }
            });
            adapter.setOnBookListener(new BookAdapter.OnBookListener() {
                @Override
                public void onClick(Books book, int position) {
                    HttpModel.addBookCar(context, book.getId(), borrowShop.getId());
                }
            });
            // Stable ids must be set before setAdapter(), because RecyclerView rejects the change
            // once the adapter has registered observers.
            adapter.setHasStableIds(true);
            recycleView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 屏蔽返回键
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Closing is left to this view callback, since the back key is ignored.
     */
    public void onFinish(View view){
        this.finish();
    }
    public void goLessonTable(View view){
        Intent intent = new Intent(context, LessonTableActivity.class);
        QTLog.e(borrowShop.getId());
        // Integer.parseInt throws NumberFormatException unless the shop id is a plain decimal
        // number.
        intent.putExtra("shop_id",Integer.parseInt(borrowShop.getId()));
        startActivity(intent);
    }


    /**
     * 去购物车
     */
    public void goBookCar(View view){
        new StartActivity(context, BookCarActivity.class).check().putExtra("shop_id",borrowShop.getId()).startActivity();
    }

    public void showPop1() {
        if (selectPop1 == null) {
            // Only the sort popup is single-choice. The other three use SelectPop's default mode.
            selectPop1 = new SelectPop().single(true).list(bookSelect.getPaixu()).listener(new SelectPop.OnSelectChangeListener() {
                @Override
                public void onSelect() {
                    // Joins the checked titles with commas and drops the trailing comma: checked
                    // "A" and "B" build "A,B," and then become "A,B".
                    String title = "";
                    for (int i = 0; i < bookSelect.getPaixu().size(); i++) {
                        if (bookSelect.getPaixu().get(i).isChecked()) {
                            title += bookSelect.getPaixu().get(i).getTitle() + ",";
                        }
                    }
                    if (title.length() >1) {
                        title = title.substring(0, title.length() - 1);
                    }
                    // When nothing is checked the title stays empty, so the label keeps its old
                    // text and no reload is made.
                    if (!"".equals(title)) {
                        tv_most.setText(title);
                        // A filter change restarts from page 1, so the reply clears the list
                        // before adding rows.
                        page = 1;
                        getBookList();
                    }
                }
            });
        }
        selectPop1.show(activity,ll_select);
    }
    public void showPop2() {
        if (selectPop2 == null) {
            selectPop2 = new SelectPop().list(bookSelect.getAges()).listener(new SelectPop.OnSelectChangeListener() {
                @Override
                public void onSelect() {
                    String title = "";
                    for (int i = 0; i < bookSelect.getAges().size(); i++) {
                        if (bookSelect.getAges().get(i).isChecked()) {
                            title += bookSelect.getAges().get(i).getTitle() + ",";
                        }
                    }
                    if (title.length() >1) {
                        title = title.substring(0, title.length() - 1);
                    }
                    if (!"".equals(title)) {
                        tv_age.setText(title);
                        page = 1;
                        getBookList();
                    }
                }
            });
        }
        selectPop2.show(activity,ll_select);
    }
    public void showPop3() {
        if (selectPop3 == null) {
            selectPop3 = new SelectPop().list(bookSelect.getLanguages()).listener(new SelectPop.OnSelectChangeListener() {
                @Override
                public void onSelect() {
                    String title = "";
                    for (int i = 0; i < bookSelect.getLanguages().size(); i++) {
                        if (bookSelect.getLanguages().get(i).isChecked()) {
                            title += bookSelect.getLanguages().get(i).getTitle() + ",";
                        }
                    }
                    if (title.length() >1) {
                        title = title.substring(0, title.length() - 1);
                    }
                    if (!"".equals(title)) {
                        tv_lang.setText(title);
                        page = 1;
                        getBookList();
                    }
                }
            });
        }
        selectPop3.show(activity,ll_select);
    }
    public void showPop4() {
        if (selectPop4 == null) {
            selectPop4 = new SelectPop().list(bookSelect.getThemes()).listener(new SelectPop.OnSelectChangeListener() {
                @Override
                public void onSelect() {
                    String title = "";
                    for (int i = 0; i < bookSelect.getThemes().size(); i++) {
                        if (bookSelect.getThemes().get(i).isChecked()) {
                            title += bookSelect.getThemes().get(i).getTitle() + ",";
                        }
                    }
                    if (title.length() >1) {
                        title = title.substring(0, title.length() - 1);
                    }
                    if (!"".equals(title)) {
                        tv_theme.setText(title);
                        page = 1;
                        getBookList();
                    }
                }
            });
        }
        selectPop4.show(activity,ll_select);
    }

    /**
     * Tab numbers 1 to 4 match the Handler's cases and pick the sort, age, language and theme
     * popups in that order.
     */
    public void selectMost(View view){
        getSelect(1);
    }
    public void selectAge(View view){
        getSelect(2);
    }
    public void selectLanguage(View view){
        getSelect(3);
    }
    public void selectTheme(View view){
        getSelect(4);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showPop1();
                    break;
                case 2:
                    showPop2();
                    break;
                case 3:
                    showPop3();
                    break;
                case 4:
                    showPop4();
                    break;
            }
        }
    };


    public  void  callPhone(View view){
        List<String> phones = new ArrayList<>();
        phones.add(borrowShop.getMobile());
        // The emergency contact number is offered only when it is non-empty; the main mobile
        // number is always listed first.
        if (!TextUtils.isEmpty(borrowShop.getE_contact_mobile())) {
            phones.add(borrowShop.getE_contact_mobile());
        }
        new BottomListPop().list(phones).show(activity,view);
    }

    public void getSelect(int tab) {
        // Filter options are fetched at most once per cached bookSelect. A later tap reuses them
        // and opens the popup at once.
        if (bookSelect == null) {
            HttpModel.getbookSelect(context, new OnResultListener() {
                @Override
                public void onSuccess(int code, String result) {
                    // The whole reply body is parsed as one BookSelect before the requested popup
                    // is opened.
                    bookSelect = JSON.parseObject(result, new TypeReference<BookSelect>() {

                    });
                    showPop(tab);
                }

                @Override
                public void onFailure(int requestCode, String message, int errorCode) {

                }
            });
        } else {
            showPop(tab);
        }
    }

    private void showPop(int tab) {
        // Tab 0 comes from the preload in initData() and opens nothing.
        if (tab == 0 ){
            return;
        }
        // The app bar is collapsed first because the popup is anchored to ll_select. That bar only
        // reaches its pinned place after the collapse.
        scrollTop();
        if (is_float){
            // Already pinned, so the popup can open immediately; otherwise it waits 400 ms for the
            // animated collapse.
            handler.sendEmptyMessage(tab);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(tab);
                }
            },400);
        }

    }
    /**
     * The 1-based page number of the most recent request. Refresh and filter changes set it to 1,
     * and load-more increments it.
     */
    private int page = 1;

    public void getBookList() {
        emptyView.hide();
        // Starting over from page 1 clears the no-more-data state, so load-more works again after
        // a refresh or a filter change.
        if (page == 1) smartRefreshLayout.resetNoMoreData();
        // Captures the page this request asked for, so the callbacks can tell whether page has
        // moved on since.
        final int requested = page;
        HttpModel.getbook_list(context, borrowShop.getId(), page, bookSelect, new OnResultListener() {
            @Override
            public void onSuccess(int code, String result) {
                // A reply for a page that a refresh or filter change has since replaced is dropped.
                if (requested != page) {
                    // The load-more spinner is still stopped so it does not keep spinning for a
                    // dropped reply.
                    smartRefreshLayout.finishLoadMore();
                    return;
                }
                // The reply is parsed as a JSON array of Books.
                List<Books> list = JSON.parseArray(result, Books.class);
                if (page == 1) {
                    ShopDeatilActivity.this.list.clear();
                    smartRefreshLayout.finishRefresh();
                } else {
                    // A later page with fewer than 10 books is taken as the last one. For example,
                    // 7 books on page 3 end paging until the next refresh.
                    if (list.size() < 10) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefreshLayout.finishLoadMore();
                    }
                }
                // New rows are appended after any cleared or earlier pages, then the adapter is
                // created or redrawn.
                ShopDeatilActivity.this.list.addAll(list);
                initAdapter();

            }

            @Override
            public void onFailure(int requestCode, String message, int errorCode) {
                if (requested != page) {
                    smartRefreshLayout.finishLoadMore();
                    return;
                }
                if (page == 1) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    // Steps back so the failed page is asked for again. For example, a failed page
                    // 3 returns page to 2, and the next load-more requests 3.
                    page--;
                    smartRefreshLayout.finishLoadMore();
                }
                // The error view, whose refresh calls getBookList(), appears only when no rows are
                // shown at all.
                if (ShopDeatilActivity.this.list.size() == 0) {
                    emptyView.showError();
                }
            }
        });
    }

    /**
     * 滚动到顶部
     */
    private void scrollTop() {
        // Collapsing the app bar with animation moves ll_select into its pinned place, which is
        // where the offset listener sets is_float.
        appBarLayout.setExpanded(false,true);
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
