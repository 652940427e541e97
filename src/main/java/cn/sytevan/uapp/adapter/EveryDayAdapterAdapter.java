/*
 * Binds each daily-listening group to a row with its title above a nested three-column grid of its
 * entries. For every bound row, convert builds a new HuiBenTypeAdapter over item.getData(), gives
 * it a click handler and attaches it to the row's inner RecyclerView. Tapping a grid cell opens
 * ListenListActivity with that entry's title and id as extras.
 */
package cn.sytevan.uapp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.EveryDayListenBean;
import cn.sytevan.uapp.pages.activity.listen.ListenListActivity;
import cn.sytevan.uapp.util.StartActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EveryDayAdapterAdapter extends BaseQuickAdapter<EveryDayListenBean, BaseViewHolder> {

    public EveryDayAdapterAdapter(int layoutResId, @Nullable List<EveryDayListenBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final EveryDayListenBean item) {
        TextView title = helper.getView(R.id.tv_title);
        title.setText(item.getTitle());
        final RecyclerView recycleView2 = helper.getView(R.id.recycleView2);

        // A new layout manager and a new inner adapter are set on every bind, so a recycled row
        // never keeps the previous group's grid.
        recycleView2.setLayoutManager(new GridLayoutManager(recycleView2.getContext(), 3));
        HuiBenTypeAdapter typeAdapter = new HuiBenTypeAdapter(R.layout.item_every_listen_type, item.getData());

        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes item.getData(), the same list the grid adapter was built
                // from, so cell 0 opens the first entry of this group.
                new StartActivity(recycleView2.getContext(), ListenListActivity.class)
                        .putExtra("title", item.getData().get(position).getTitle())
                        .putExtra("id", item.getData().get(position).getId())
                .startActivity();
            }
        });

        recycleView2.setAdapter(typeAdapter);
    }
}
