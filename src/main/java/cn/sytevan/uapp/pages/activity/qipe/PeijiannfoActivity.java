/*
 * Detail screen for one parts entry received as a CgBean under "text". onCreate fills the picture,
 * the name, the address with contact person, the price, the parameters with usage, and a
 * description. Tapping tv_lllx opens the phone dialer with the entry's number.
 */
package cn.sytevan.uapp.pages.activity.qipe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.CgBean;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;

import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TResult;
import com.module.base.presenter.BasePresenter;
import com.ruffian.library.widget.RTextView;

public class PeijiannfoActivity extends BaseActionBarActivity {
    private TextView tvMytitle;
    private TextView tvTime;
    private TextView tvContent;
    private TextView tvAddress;
    private TextView tvLianxiren;
    private RTextView tvLllx;
    private ImageView image;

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
        setContentView(R.layout.activity_e_details);
        tvMytitle = findViewById(R.id.tv_mytitle);
        tvTime = findViewById(R.id.tv_time);
        tvContent = findViewById(R.id.tv_content);
        tvAddress = findViewById(R.id.tv_address);
        tvLianxiren = findViewById(R.id.tv_lianxiren);
        tvLllx = findViewById(R.id.tv_lllx);
        image = findViewById(R.id.image);
        // Any failure is printed. For example, a missing extra leaves mNewsBean null and throws at
        // the first getter, so every view keeps its layout default.
        try {
            CgBean mNewsBean = (CgBean) getIntent().getSerializableExtra("text");
            bar_title.setText("详情");
            Glide.with(activity).load(mNewsBean.getPic()).placeholder(R.mipmap.icon_comr_pic).dontAnimate().into(image);


            tvMytitle.setText(getNoNullString(mNewsBean.getName()));
            // The labels appear even when the values are empty; an entry with no address still
            // shows "地址：" and the contact label.
            tvAddress.setText("地址：" + getNoNullString(mNewsBean.getAddress()) + "\n\n联系人：" + getNoNullString(mNewsBean.getLianxiren()));
            // This view shows the price; the contact person is already part of tvAddress.
            tvLianxiren.setText(getNoNullString(mNewsBean.getPrice()));
            tvTime.setText("参数：" + getNoNullString(mNewsBean.getCanshu()) + "\n\n适用:" + getNoNullString(mNewsBean.getShiyong()));
            String content = mNewsBean.getDesc();
            // Uses desc, falls back to qiye, and falls back again to "暂无简介" when both are null or
            // empty.
            if (TextUtils.isEmpty(content))
                content = mNewsBean.getQiye();
            if (TextUtils.isEmpty(content)) {
                content = "暂无简介";
                tvContent.setText(content);
            } else {

                tvContent.setText(content);

            }
            tvLllx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A null phone makes the data "tel:null". The catch also covers
                        // startActivity throwing when no app handles the intent.
                        callPhone(mNewsBean.getPhone());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void callPhone(String phone) {

        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL); // 系统默认的action，拨号

        intent.setData(Uri.parse("tel:" + phone));  //设置data

        startActivity(intent);  //开启拨号器

    }

    /**
     * null and "" both become "".
     */
    public static String getNoNullString(String content) {
        return TextUtils.isEmpty(content) ? "" : content;
    }
}
