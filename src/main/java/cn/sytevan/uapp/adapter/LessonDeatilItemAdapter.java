/*
 * Renders one test row inside a LessonDeatilAdapter group: progress text beside the title. The
 * backgrounds mark the first row and whether the test is finished.
 */
package cn.sytevan.uapp.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.LessonTest;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LessonDeatilItemAdapter extends BaseQuickAdapter<LessonTest,BaseViewHolder> {
    public LessonDeatilItemAdapter(int layoutResId, @Nullable List<LessonTest> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonTest item) {
        TextView tv_progress = helper.getView(R.id.tv_progress);
        TextView tv_title = helper.getView(R.id.tv_title);

        tv_progress.setText(item.getPro());
        tv_title.setText(item.getTitle());
        // Position 0 gets the corner drawables (the _rt title and _lt progress variants); every
        // later row gets flat background colours.
        if (helper.getAdapterPosition() == 0) {
            tv_title.setBackground(tv_title.getContext().getResources().getDrawable(R.drawable.jg_corner_bottom_white_rt));
            // Progress equal to max counts as complete and takes the white variant. Anything else,
            // for example progress 3 of max 5, takes the yellow one.
            if(item.getMax() == item.getProgress()){
                tv_progress.setBackground(tv_title.getContext().getResources().getDrawable(R.drawable.jg_corner_bottom_white_lt));
            }else{
                tv_progress.setBackground(tv_title.getContext().getResources().getDrawable(R.drawable.jg_corner_bottom_yellow_lt));
            }
        } else {
            tv_title.setBackgroundColor(tv_title.getContext().getResources().getColor(R.color.white));
            // Later rows use the same completion test, with white_trn for a finished test and
            // btn_normal_start otherwise.
            if(item.getMax() == item.getProgress()){
                tv_progress.setBackgroundColor(tv_title.getContext().getResources().getColor(R.color.white_trn));
            }else{
                tv_progress.setBackgroundColor(tv_title.getContext().getResources().getColor(R.color.btn_normal_start));
            }
        }
    }
}
