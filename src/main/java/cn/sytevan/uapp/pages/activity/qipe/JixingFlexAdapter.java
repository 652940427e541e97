/*
 * Puts each tag string into tv_flexbox_item of an item_flowlayout row; JixingAdapter and
 * JixingInfoActivity build their tag lists with it. A binding error is printed and skipped.
 */
package cn.sytevan.uapp.pages.activity.qipe;

import cn.sytevan.uapp.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class JixingFlexAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public JixingFlexAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        try {
            helper.setText(R.id.tv_flexbox_item, item);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
