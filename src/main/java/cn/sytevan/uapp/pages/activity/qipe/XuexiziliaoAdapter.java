/*
 * List adapter for GuwanBean rows: the caller supplies the layout, which must contain tv_title and
 * tv_time; each row shows the title and input time, never contentx.
 */
package cn.sytevan.uapp.pages.activity.qipe;

import cn.sytevan.uapp.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class XuexiziliaoAdapter extends BaseQuickAdapter<GuwanBean, BaseViewHolder> {

    public XuexiziliaoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuwanBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, item.getInputtime());
    }
}
