/*
 * Binds each CgBean to a row: its name goes into tv_title, and tv_yuedu gets "地址：" plus the
 * address. String concatenation turns a null address into the text "null".
 */
package cn.sytevan.uapp.pages.activity.qipe;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.CgBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class QipeiMarketAdapter extends BaseQuickAdapter<CgBean, BaseViewHolder> {

    public QipeiMarketAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CgBean item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_yuedu, "地址：" + item.getAddress());
    }


}
