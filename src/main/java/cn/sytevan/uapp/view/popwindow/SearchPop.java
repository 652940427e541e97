/*
 * Shows a drop-down list of SearchBean rows under an anchor view and reports the tapped index to a
 * listener, using the same build-once window pattern as the other popups here. data() refills a
 * list the class owns, which the adapter is bound to on the first show(). Three static helpers
 * turn Books, BorrowShop or CityBean lists into SearchBean rows ready for data().
 */
package cn.sytevan.uapp.view.popwindow;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.PopSearchAdapter;
import cn.sytevan.uapp.bean.Books;
import cn.sytevan.uapp.bean.BorrowShop;
import cn.sytevan.uapp.bean.CityBean;
import cn.sytevan.uapp.bean.SearchBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchPop {

    PopSearchAdapter adapter;
    private BasePopWindow basePopWindow;
    RecyclerView searchRecyclerView;
    OnItemClickListener onItemClickListener;
    /**
     * Never reassigned, so the adapter built over it keeps seeing whatever data() last copied in.
     */
    List<SearchBean> list = new ArrayList<>();

    public SearchPop data(List<SearchBean> list) {
        // Clears and copies instead of keeping the caller's list; a null argument throws
        // NullPointerException at addAll.
        this.list.clear();
        this.list.addAll(list);
        return this;
    }

    public void show(final Activity activity, View view) {

        if (basePopWindow == null) {
            basePopWindow = new BasePopWindow(activity, R.layout.pop_text_view, view) {

                @Override
                protected void initView(View contentView) {
                    searchRecyclerView = contentView.findViewById(R.id.searchRecyclerView);
                    searchRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                }

                @Override
                protected void initEvent(PopupWindow pop) {
                }

                @Override
                protected void initData(PopupWindow pop) {
                    // The adapter is created once; if the hook runs again it only notifies the
                    // existing adapter of changed data.
                    if (adapter == null) {
                        adapter = new PopSearchAdapter(R.layout.item_pop_text_view, list);
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Dismisses first, then passes the position, which indexes into
                                // the list last given to data().
                                basePopWindow.dismiss();
                                if (onItemClickListener != null)
                                    onItemClickListener.onItemClick(position);
                            }
                        });
                        searchRecyclerView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                protected void onDismisss(PopupWindow pop) {

                }
            };
            // Set before initPop so the setting is in place when the window is set up.
            basePopWindow.setAlpha(false);
            basePopWindow.initPop();
        }
        basePopWindow.showAsDropDown();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public SearchPop listener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * Maps each book to its title with type 1, keeping order; for example two books give two rows,
     * both of type 1. An empty list gives an empty result, and null throws NullPointerException in
     * the loop.
     */
    public static List<SearchBean> get(List<Books> list) {
        List<SearchBean> beans = new ArrayList<>();
        for (Books bean : list) {
            beans.add(new SearchBean(bean.getTitle(), 1));
        }
        return beans;
    }

    /**
     * Maps each shop to its user name with type 2, keeping order; null input throws
     * NullPointerException.
     */
    public static List<SearchBean> get2(List<BorrowShop> list) {
        List<SearchBean> beans = new ArrayList<>();
        for (BorrowShop bean : list) {
            beans.add(new SearchBean(bean.getUser_name(), 2));
        }
        return beans;
    }

    /**
     * Maps each city to its city name, also with type 2, so rows from get2 and get3 share a type;
     * null input throws NullPointerException.
     */
    public static List<SearchBean> get3(List<CityBean> list) {
        List<SearchBean> beans = new ArrayList<>();
        for (CityBean bean : list) {
            beans.add(new SearchBean(bean.getCity(), 2));
        }
        return beans;
    }
}
