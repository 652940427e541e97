/*
 * Shows a row of months for lesson selection, with each bean's checked flag deciding its look.
 * Checked months get the jianbian_start background with white text; others get a white background
 * with text_color. The adapter never changes the flag, so the highlight only moves when the owner
 * updates the beans and refreshes.
 */
package cn.sytevan.uapp.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.LessonBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LessonAdapter extends BaseQuickAdapter<LessonBean,BaseViewHolder> {
    public LessonAdapter(int layoutResId, @Nullable List<LessonBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonBean item) {
        TextView tv_month = helper.getView(R.id.tv_month);
        // The month number is shown with a 月 suffix.
        tv_month.setText(item.getMonth()+"月");
        if (item.isChecked()) {
            tv_month.setBackgroundColor(tv_month.getContext().getResources().getColor(R.color.jianbian_start));
            tv_month.setTextColor(tv_month.getContext().getResources().getColor(R.color.white));

        } else {
            tv_month.setBackgroundColor(tv_month.getContext().getResources().getColor(R.color.white));
            tv_month.setTextColor(tv_month.getContext().getResources().getColor(R.color.text_color));

        }
    }
}
