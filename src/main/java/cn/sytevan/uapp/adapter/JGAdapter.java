/*
 * Holds JGLesson items and reports each bean's id as its item id. Convert binds nothing, so rows
 * show only what the layout itself defines.
 */
package cn.sytevan.uapp.adapter;

import cn.sytevan.uapp.bean.JGLesson;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class JGAdapter extends BaseQuickAdapter<JGLesson,BaseViewHolder> {

    List<JGLesson> list;
    public JGAdapter(int layoutResId, List<JGLesson> list) {
        super(layoutResId, list);
        this.list = list;
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).getId();
    }

    @Override
    protected void convert(BaseViewHolder helper, JGLesson item) {


    }
}
