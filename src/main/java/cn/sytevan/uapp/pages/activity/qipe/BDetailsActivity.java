/*
 * Shows one record passed in as a serializable CgBean under the extra "text": its name, address,
 * contact, market type, business range and description, with the name also in the action bar. A
 * button opens the dialer on the record's phone number. All the work happens in onCreate, and the
 * base class's init hooks are left empty.
 */
package cn.sytevan.uapp.pages.activity.qipe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.CgBean;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;

import com.module.base.presenter.BasePresenter;
import com.ruffian.library.widget.RTextView;

public class BDetailsActivity extends BaseActionBarActivity {
    TextView tvMytitle;
    TextView tvTime;
    TextView tvContent;
    TextView tvAddress;
    TextView tvLianxiren;
    RTextView tvLllx;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_details);

        tvMytitle=findViewById(R.id.tv_mytitle);
        tvTime=findViewById(R.id.tv_time);
        tvContent=findViewById(R.id.tv_content);
        tvAddress=findViewById(R.id.tv_address);
        tvLianxiren=findViewById(R.id.tv_lianxiren);
        tvLllx=findViewById(R.id.tv_lllx);

        CgBean mNewsBean=null;
        // Any failure, such as a missing extra giving a null bean, is caught, and the remaining
        // views keep what the layout defines.
        try {
            mNewsBean= (CgBean) getIntent().getSerializableExtra("text");
            tvMytitle.setText(getNoNullString(mNewsBean.getName()));
            tvAddress.setText(getNoNullString(mNewsBean.getAddress()));
            tvLianxiren.setText(getNoNullString(mNewsBean.getLianxiren()));
            // Built as two labelled lines; these two values do not go through getNoNullString and
            // are concatenated as they are.
            tvTime.setText("市场类别："+ mNewsBean.getType()+"\n经营范围："+ mNewsBean.getFanwei());
            bar_title.setText(mNewsBean.getName());
            tvContent.setText(mNewsBean.getDesc());
            // The listener needs an effectively final variable, and mNewsBean is reassigned, hence
            // this copy.
            CgBean finalMNewsBean = mNewsBean;
            tvLllx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        callPhone(finalMNewsBean.getPhone());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps null and "" to "" and returns any other text unchanged.
     */
    public  static String getNoNullString(final String text) {
           return TextUtils.isEmpty(text) ? "" : text;
       }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user places the call, so no
     * call permission is needed.
     */
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initActionBarData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }
}
