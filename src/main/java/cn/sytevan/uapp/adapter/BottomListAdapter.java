/*
 * Shows a list of strings, each followed by a divider line that is hidden on the last row only.
 */
package cn.sytevan.uapp.adapter;

import android.view.View;
import android.widget.TextView;

import cn.sytevan.uapp.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BottomListAdapter extends BaseQuickAdapter<String ,BaseViewHolder> {
    /**
     * Holds the same list given to the constructor, so its size tracks the adapter's data when
     * that list is changed in place.
     */
    List list;

    public BottomListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
        this.list=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView textView=helper.getView(R.id.textView);
        View view=helper.getView(R.id.v_line);

        textView.setText(item);
        // With three items, only position 2 hides the divider. The other branch sets it visible
        // again because rows are recycled.
        if(helper.getAdapterPosition()==list.size()-1){
            view.setVisibility(View.GONE);
        }else{
            view.setVisibility(View.VISIBLE);
        }
    }
}
