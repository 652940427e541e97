/*
 * Binds PopSelectBean options to a label and a MyCheckBox. The box's checked state follows the
 * bean's isChecked flag.
 */
package cn.sytevan.uapp.adapter;

import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.PopSelectBean;
import cn.sytevan.uapp.view.MyCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PopSelectAdapter extends BaseQuickAdapter<PopSelectBean, BaseViewHolder> {
    public PopSelectAdapter(int layoutResId, List data) {

        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PopSelectBean baseBean) {

        TextView tv_item_select = helper.getView(R.id.tv_item_select);
        tv_item_select.setText(baseBean.getTitle());

        MyCheckBox iv_item_select = helper.getView(R.id.iv_item_select);
        // Cleared first so a recycled row never keeps the previous item's check. It is set again
        // only when this bean is checked.
        iv_item_select.setChecked(false);
        if (baseBean.isChecked()) {
            iv_item_select.setChecked(true);
        }


    }
}
