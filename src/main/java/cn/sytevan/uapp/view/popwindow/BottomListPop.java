/*
 * Shows a list of strings in a popup anchored to the bottom of the screen. Each show builds a new
 * BottomListAdapter from the current list, so list() can change the entries between shows. Tapping
 * an item closes the popup and either reports its position to the listener or, with no listener,
 * hands the string at that position to CommonConfig.call. The bottom text only closes the popup.
 */
package cn.sytevan.uapp.view.popwindow;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.BottomListAdapter;
import cn.sytevan.uapp.common.CommonConfig;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.base.util.NoDoubleClickListener;

import java.util.List;

/**
 * Description:底部列表弹窗
 */
public class BottomListPop {

    OnItemClickListener onItemClickListener;
    private RecyclerView recycleView;
    private BasePopWindow basePopWindow;
    private TextView tv_top;
    private TextView tv_bottom;
    private List<String> list;
    public BottomListPop() {
    }

    public BottomListPop setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public BottomListPop list(List<String> list){
        this.list = list;
        return this;
    }
    public void show(Activity activity, View view) {
        if (basePopWindow == null) {
            basePopWindow = new BasePopWindow(activity, R.layout.pop_bottom_list, view) {
                @Override
                protected void initView(View view) {
                    recycleView = view.findViewById(R.id.recycleView);
                    tv_top = view.findViewById(R.id.tv_top);
                    tv_bottom = view.findViewById(R.id.tv_bottom);
                    // The layout manager is set once when the popup is created; initData only
                    // swaps adapters.
                    recycleView.setLayoutManager(new LinearLayoutManager(activity));
                }

                @Override
                protected void initEvent(PopupWindow window) {
                    tv_bottom.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            basePopWindow.dismiss();
                        }
                    });
                }

                @Override
                protected void initData(PopupWindow window) {
                    // The heading is set to this fixed text on each show, and callers cannot
                    // change it.
                    tv_top.setText("选择号码拨号");
                    BottomListAdapter adapter = new BottomListAdapter(R.layout.pop_bottom_list_item, list);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // position is the adapter index, which matches the index into list
                            // because the adapter was built from that list.
                            basePopWindow.dismiss();
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(position);
                            } else {
                                // Without a listener the tapped entry itself is passed on; for the
                                // list ["110", "120"] and position 1, that entry is "120".
                                CommonConfig.call(activity, list.get(position));
                            }
                        }
                    });
                    recycleView.setAdapter(adapter);
                }

                @Override
                protected void onDismisss(PopupWindow window) {

                }
            };

            basePopWindow.initPop();
        }

        basePopWindow.showBottom();
    }

    /**
     * Receives the zero-based index of the tapped entry in the list given to list().
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
