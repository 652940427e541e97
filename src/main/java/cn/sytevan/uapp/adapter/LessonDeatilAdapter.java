/*
 * Shows lesson test groups, each a coloured title over a vertical nested list of its tests
 * rendered by LessonDeatilItemAdapter. Type 1 groups use the yellow title bar with white text;
 * others use the white bar with btn_normal_end text. A tap on a nested test row is forwarded, as
 * the LessonTest itself, to the OnItemChildClicklisteners registered on this outer adapter.
 */
package cn.sytevan.uapp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.LessonTest;
import cn.sytevan.uapp.bean.LessonTestType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LessonDeatilAdapter extends BaseQuickAdapter<LessonTestType,BaseViewHolder> {
    public LessonDeatilAdapter(int layoutResId, @Nullable List<LessonTestType> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LessonTestType item) {
        RecyclerView recycleView = helper.getView(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(recycleView.getContext()));
        TextView tv_test = helper.getView(R.id.tv_test);
        tv_test.setText(item.getTitle());
        // A new inner adapter is made on every bind from item.getList(), so the nested rows always
        // match the bound group.
        LessonDeatilItemAdapter itemAdapter = new LessonDeatilItemAdapter(R.layout.item_lesson_item, item.getList());
        if (item.getType() == 1) {
            tv_test.setBackground(recycleView.getContext().getResources().getDrawable(R.drawable.jg_corner_bottom_yellow));
            tv_test.setTextColor(recycleView.getContext().getResources().getColor(R.color.white));
        } else {
            tv_test.setBackground(recycleView.getContext().getResources().getDrawable(R.drawable.jg_corner_bottom_white));
            tv_test.setTextColor(recycleView.getContext().getResources().getColor(R.color.btn_normal_end));
        }
        // The listener is checked at bind time. Rows bound before setOnItemChildClicklisteners get
        // no click handler until they are bound again, so it has to be set before the adapter is
        // attached to its list.
        if(onItemChildClicklisteners != null){
            itemAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes item.getList(), the same list the inner adapter was
                    // built from.
                    onItemChildClicklisteners.onItemChildClicklisteners(item.getList().get(position));
                }
            });
        }
        recycleView.setAdapter(itemAdapter);


    }

    OnItemChildClicklisteners onItemChildClicklisteners;

    public void setOnItemChildClicklisteners(OnItemChildClicklisteners onItemChildClicklisteners) {
        this.onItemChildClicklisteners = onItemChildClicklisteners;
    }

    public interface OnItemChildClicklisteners{
        void onItemChildClicklisteners(LessonTest lessonTest);
    }
}
