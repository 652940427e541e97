/*
 * Binds VipCardBean items to the given layout; convert sets no views, so each row shows only the
 * layout's own content.
 */
package cn.sytevan.uapp.adapter;

import cn.sytevan.uapp.bean.VipCardBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VipCardAdapter extends BaseQuickAdapter<VipCardBean, BaseViewHolder> {

    public VipCardAdapter(int layoutResId, List data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, VipCardBean baseBean) {

    }


}
