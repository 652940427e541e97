/*
 * Shows each SearchBean as a single text row with its title; this adapter sets no click handling.
 */
package cn.sytevan.uapp.adapter;

import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.SearchBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PopSearchAdapter extends BaseQuickAdapter<SearchBean, BaseViewHolder> {
    public PopSearchAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean item) {

        TextView tvName = helper.getView(R.id.tv_name);

        tvName.setText(item.getTitle());

    }
}
