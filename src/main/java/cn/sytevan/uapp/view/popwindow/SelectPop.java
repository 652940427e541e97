/*
 * Shows a reusable popup list of PopSelectBean items whose checked flags the user toggles, in
 * single or multiple choice. Callers chain single(), listener() and list() before show(). show()
 * builds the BasePopWindow only on its first call and reuses it afterwards, so the activity and
 * anchor passed to later calls are not used. The anonymous subclass finds the views in initView,
 * wires cancel and confirm in initEvent, and sets up the adapter in initData. No result is passed
 * to the listener: the beans in the list given to list() are changed in place, so onSelect callers
 * read their checked flags.
 */
package cn.sytevan.uapp.view.popwindow;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.PopSelectAdapter;
import cn.sytevan.uapp.bean.PopSelectBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.base.util.NoDoubleClickListener;
import com.module.base.util.QTLog;

import java.util.List;

public class SelectPop {

    private BasePopWindow basePopWindow;
    private List<PopSelectBean> list;

    private LinearLayout ll_bottom;
    private TextView tv_cancle;
    private TextView tv_confirm;

    private RecyclerView selectRecyclerView;
    /**
     * When true, the bottom confirm bar is hidden, and tapping an item picks it and closes the
     * window, provided a listener is set.
     */
    private boolean single = false;
    PopSelectAdapter popSelectAdapter;

    private OnSelectChangeListener onSelectChangeListener;


    public SelectPop single(boolean single) {
        this.single = single;
        return this;
    }

    public SelectPop listener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
        return this;
    }

    public SelectPop list(List<PopSelectBean> list) {
        this.list = list;
        return this;
    }

    public void show(Activity activity, View view) {
        // Built once per SelectPop; later calls skip this block and just show the existing window
        // again.
        if (basePopWindow == null) {
            basePopWindow = new BasePopWindow(activity, R.layout.pop_select, view) {
                @Override
                protected void onDismisss(PopupWindow popupWindow) {

                }

                @Override
                protected void initView(View view) {
                    ll_bottom = view.findViewById(R.id.ll_bottom);
                    selectRecyclerView = view.findViewById(R.id.selectRecyclerView);
                    selectRecyclerView.setLayoutManager(new LinearLayoutManager(selectRecyclerView.getContext()));
                    tv_cancle = view.findViewById(R.id.tv_cancle);
                    tv_confirm = view.findViewById(R.id.tv_confirm);
                }

                @Override
                protected void initEvent(PopupWindow pop) {
                    tv_cancle.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            if (pop != null) {
                                pop.dismiss();
                            }
                        }
                    });
                    tv_confirm.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            // Multiple-choice result: closes the window and tells the listener,
                            // which reads the checked flags itself.
                            if (pop != null) {
                                pop.dismiss();
                            }
                            if (onSelectChangeListener != null) {
                                onSelectChangeListener.onSelect();
                            }
                        }
                    });
                }

                @Override
                protected void initData(PopupWindow pop) {
                    if (single) {
                        ll_bottom.setVisibility(View.GONE);
                    }

                    // The adapter is made once. When the window is reused, it is given the current
                    // list, which list() may have replaced.
                    if (popSelectAdapter == null) {
                        popSelectAdapter = new PopSelectAdapter(R.layout.item_select_pop, list);
                        popSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                QTLog.e(position);
                                // Single choice clears every flag first, so the toggle below
                                // always ends checked: with item 2 already checked, tapping it
                                // clears all and then sets item 2 again, leaving exactly one
                                // checked item.
                                if (single == true) {
                                    checkFalseAll();
                                }
                                // position indexes the field list, which the adapter also holds
                                // after construction or setNewData, so both refer to the same
                                // beans.
                                if (list.get(position).isChecked()) {
                                    list.get(position).setChecked(false);
                                } else {
                                    list.get(position).setChecked(true);
                                }
                                popSelectAdapter.notifyDataSetChanged();

                                // Without a listener the window stays open in single mode, with
                                // the tapped item checked.
                                if (single == true) {
                                    if (null != onSelectChangeListener) {
                                        basePopWindow.dismiss();
                                        onSelectChangeListener.onSelect();
                                    }
                                }
                            }
                        });

                        selectRecyclerView.setAdapter(popSelectAdapter);
                    } else {
                        popSelectAdapter.setNewData(list);
                    }

                }
            };
            basePopWindow.setAlpha(false);
            basePopWindow.initPop();
        }
        basePopWindow.showAsDropDown();
    }


    /**
     * Clears every bean's checked flag without refreshing the adapter; list must have been set.
     */
    public void checkFalseAll() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(false);
        }
    }

    public interface OnSelectChangeListener {
        void onSelect();
    }
}
