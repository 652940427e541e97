/*
 * Binds VipCardBean items to the given layout without setting any view, so rows show only the
 * layout's own content.
 */
package cn.sytevan.uapp.adapter;

import cn.sytevan.uapp.bean.VipCardBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UpHistoryDetailAdapter extends BaseQuickAdapter<VipCardBean, BaseViewHolder> {
    public UpHistoryDetailAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipCardBean item) {

    }
}
