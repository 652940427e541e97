/*
 * Shows one item passed in as a serializable CgBean under the "text" extra. Its name becomes the
 * action-bar title, and its content string is rendered by RichText into a single TextView. All the
 * work happens in onCreate; the other overrides are empty or only call the base class.
 */
package cn.sytevan.uapp.pages.activity.qipe;

import android.os.Bundle;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.CgBean;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;

import com.jph.takephoto.model.TResult;
import com.module.base.presenter.BasePresenter;
import com.zzhoujay.richtext.RichText;

/**
 * 工程车详情
 */
public class GongchengcheInfoActivity extends BaseActionBarActivity {
    private TextView tvNoteContent;

    @Override
    public void initActionBarData() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongchengche_info);
        tvNoteContent = findViewById(R.id.tv_note_content);
        // Any exception is printed and the screen keeps its bare layout with no title or content.
        // For example, a missing extra makes getSerializableExtra return null, so getName throws.
        try {
            CgBean mNewsBean = (CgBean) getIntent().getSerializableExtra("text");
            bar_title.setText(mNewsBean.getName());
            String content = mNewsBean.getContent();
            RichText.from(content).showBorder(false).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(tvNoteContent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
