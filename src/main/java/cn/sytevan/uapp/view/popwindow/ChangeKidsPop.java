/*
 * Shows a list of BabyBean entries in a popup anchored to the top of the screen, plus an icon that
 * closes the popup and opens AddBabyActivity. A spacer view is sized to the status bar height so
 * the list starts below the status bar. The popup is built on the first show and reused
 * afterwards, and each show rebuilds the adapter from the current list.
 */
package cn.sytevan.uapp.view.popwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.ChangeKidsAdapter;
import cn.sytevan.uapp.bean.BabyBean;
import cn.sytevan.uapp.pages.activity.my.AddBabyActivity;
import cn.sytevan.uapp.util.StartActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.base.util.NoDoubleClickListener;
import com.module.base.util.ScreenUtils;

import java.util.List;

public class ChangeKidsPop {
    /**
     * The field is public so callers can dismiss or query the popup directly.
     */
    public BasePopWindow basePopWindow;
    RecyclerView kidsRecyclerView;
    ImageView goToaddBaby;
    private List<BabyBean> list;
    View v_status;

    public ChangeKidsPop() {

    }

    public ChangeKidsPop list(List<BabyBean> list){
        this.list = list;
        return this;
    }

    /**
     * The item listener is captured by the popup built on the first call, so a different listener
     * passed later is ignored; the list, however, is reread on each show.
     */
    public void show(Activity activity, View toolbar, BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        if (basePopWindow == null) {
            basePopWindow = new BasePopWindow(activity, R.layout.pop_change_kids, toolbar) {
                @Override
                protected void initView(View view) {
                    goToaddBaby = view.findViewById(R.id.goToaddBaby);
                    kidsRecyclerView = view.findViewById(R.id.kidsRecyclerView);
                    kidsRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
                    v_status = view.findViewById(R.id.v_status);
                    // The spacer's height comes from ScreenUtils.getStatusBarHeight for this
                    // activity and replaces whatever height the layout declared.
                    ViewGroup.LayoutParams layoutParams = v_status.getLayoutParams();
                    layoutParams.height = ScreenUtils.getStatusBarHeight(activity);
                    v_status.setLayoutParams(layoutParams);
                }

                @Override
                protected void initEvent(PopupWindow window) {
                    goToaddBaby.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            basePopWindow.dismiss();
                            new StartActivity(activity, AddBabyActivity.class)
                                    .check().startActivity();
                        }
                    });
                }

                @Override
                protected void initData(PopupWindow window) {
                    ChangeKidsAdapter adapter = new ChangeKidsAdapter(R.layout.item_kids_pop, list);
                    adapter.setOnItemClickListener(onItemClickListener);
                    kidsRecyclerView.setAdapter(adapter);
                }

                @Override
                protected void onDismisss(PopupWindow window) {

                }
            };
            basePopWindow.initPop();
        }

        basePopWindow.showTop();
    }
}
