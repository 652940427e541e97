/*
 * Shows a drop-down list of HuibenBean rows under an anchor view and reports the tapped row's
 * index to a listener. data() refills a list the class owns, the first show() builds the window
 * and an adapter bound to that same list, and later shows re-use both. Tapping a row closes the
 * popup before the listener is called.
 */
package cn.sytevan.uapp.view.popwindow;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.HuiBenSearchAdapter;
import cn.sytevan.uapp.bean.HuibenBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘本检索列表
 */
public class PopHuiBenSearch {

    HuiBenSearchAdapter adapter;
    private BasePopWindow basePopWindow;
    RecyclerView searchRecyclerView;
    OnItemClickListener onItemClickListener;
    /**
     * Never reassigned, so the adapter built over it keeps seeing whatever data() last copied in.
     */
    List<HuibenBean> list = new ArrayList<>();

    public PopHuiBenSearch data(List<HuibenBean> list) {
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
                        adapter = new HuiBenSearchAdapter(R.layout.item_huiben_search, list);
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

    /**
     * An interface, so callers must implement onItemClick.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public PopHuiBenSearch listener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }
}
