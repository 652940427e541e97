/*
 * Shows one article passed in as a serialized GuwanBean under the "text" intent extra. The title
 * and time go into plain TextViews, and the content is rendered as rich text into tvContent
 * through the RichText library. All setup happens in onCreate; any exception there, such as a
 * missing extra, is logged and leaves the screen partly filled.
 */
package cn.sytevan.uapp.pages.activity.qipe;

import android.os.Bundle;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;

import com.jph.takephoto.model.TResult;
import com.module.base.presenter.BasePresenter;
import com.zzhoujay.richtext.RichText;

public class ZhishibkInfoActivity extends BaseActionBarActivity{
    private TextView tvMytitle;
    private TextView tvTime;
    private TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zshe_info);
        tvMytitle = findViewById(R.id.tv_mytitle);
        tvTime = findViewById(R.id.tv_time);
        tvContent = findViewById(R.id.tv_content);

        try {
            // The bar title is set directly here because initActionBarData does nothing for this
            // screen.
            bar_title.setText("详情");
            GuwanBean guwanBean = (GuwanBean) getIntent().getSerializableExtra("text");
            tvMytitle.setText(guwanBean.getTitle());
            tvTime.setText(guwanBean.getInputtime().replace("2022","2023"));
            String content = guwanBean.getContentx();
            // A null body returns early, leaving the title and time already shown and the content
            // view empty.
            if(content ==null){
                return;
            }
            RichText.from(content).showBorder(false).size(Integer.MAX_VALUE, Integer.MIN_VALUE).into(tvContent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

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
    protected void initView() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

}
