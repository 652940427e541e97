/*
 * Binds plain strings into a grid by setting each item's text on the tv_gridtext view of the given
 * layout, with no click handling of its own.
 */
package cn.sytevan.uapp.adapter;

import androidx.annotation.Nullable;

import cn.sytevan.uapp.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GridTextAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public GridTextAdapter(int layoutResId,  @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_gridtext,item);
    }

}
