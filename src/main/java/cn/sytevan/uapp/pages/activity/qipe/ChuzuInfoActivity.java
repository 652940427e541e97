/*
 * Shows the details of one CgBean passed under the intent extra "text". onCreate binds the views,
 * fills them from the bean, loads its local picture with Glide, opens that picture full-screen on
 * tap, and opens the dialer with the bean's phone from the contact view. All setup runs inside one
 * try block, so the first exception (missing extra, null price) is printed and every later step is
 * skipped, leaving the remaining views unfilled. The presenter and init hooks do nothing.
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
import com.kevin.photo_browse.PhotoBrowse;
import com.kevin.photo_browse.ShowType;
import com.module.base.presenter.BasePresenter;
import com.stx.xhb.xbanner.OnDoubleClickListener;

public class ChuzuInfoActivity extends BaseActionBarActivity {

    private CgBean mNewsBean;

    TextView tvMytitle;
    TextView tvTime;
    TextView tvPrice;
    TextView tvPinpai;
    TextView tvChuchangnainfen;
    TextView tvChanpinxian;
    TextView tvJixing;
    TextView tvGongzuoshijian;
    TextView tvSuozaidiqu;
    TextView tvLianxiren;
    TextView tvBeizhu;
    ImageView iamge;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiaoliu_details);

        tvMytitle = findViewById(R.id.tv_mytitle);
        tvTime = findViewById(R.id.tv_time);
        iamge = findViewById(R.id.iamge);

        tvPrice = findViewById(R.id.tv_price);
        tvPinpai = findViewById(R.id.tv_pinpai);
        tvChuchangnainfen = findViewById(R.id.tv_chuchangnainfen);
        tvChanpinxian = findViewById(R.id.tv_chanpinxian);
        tvJixing = findViewById(R.id.tv_jixing);
        tvGongzuoshijian = findViewById(R.id.tv_gongzuoshijian);
        tvSuozaidiqu = findViewById(R.id.tv_suozaidiqu);
        tvLianxiren = findViewById(R.id.tv_lianxiren);
        tvBeizhu = findViewById(R.id.tv_beizhu);
        try {
            // A missing extra yields null here, so the next line throws and control jumps to the
            // outer catch.
            mNewsBean = (CgBean) getIntent().getSerializableExtra("text");
            tvMytitle.setText(getNoNullString(mNewsBean.getName()));
            tvTime.setText(mNewsBean.getTime());
            bar_title.setText("详情");

            // Exactly "面议" is shown alone; otherwise price and unit are joined, e.g. "500" and
            // "/h" give "500/h".
            tvPrice.setText(mNewsBean.getPrice().equals("面议") ? "面议" : mNewsBean.getPrice() + mNewsBean.getUnit());
            tvPinpai.setText(getNoNullString(mNewsBean.getBrandName()));
            tvChuchangnainfen.setText(getNoNullString(mNewsBean.getProductYear()));
            tvChanpinxian.setText(getNoNullString(mNewsBean.getProductName()));
            tvJixing.setText(getNoNullString(mNewsBean.getModelName()));
            // The "小时" suffix is appended even when the work hour is empty, giving just "小时".
            tvGongzuoshijian.setText(getNoNullString(mNewsBean.getWorkHour()) + "小时");
            tvLianxiren.setText(getNoNullString(mNewsBean.getPersonName()));
            // No null guard here: string concatenation renders a null part as the text "null".
            tvSuozaidiqu.setText(mNewsBean.getProvince() + mNewsBean.getCity() + mNewsBean.getDistrictName());
            // A null or empty description shows "无备注" instead.
            tvBeizhu.setText(TextUtils.isEmpty(mNewsBean.getDescription()) ? "无备注" : mNewsBean.getDescription());

            // The local picture value is boxed to an Integer and loaded as a drawable resource id,
            // with the placeholder shown until it loads.
            Glide.with(activity).load(Integer.valueOf(mNewsBean.getLocalPic()))
                    .placeholder(R.mipmap.icon_comr_pic)
                    .dontAnimate().into(iamge);
            iamge.setOnClickListener(new OnDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Reuses the same resource id and title as the inline image, so the browser
                    // shows the same picture.
                    PhotoBrowse.with(activity)
                            .showType(ShowType.SINGLE_RES)
                            .title(getNoNullString(mNewsBean.getName()))
                            .res(Integer.valueOf(mNewsBean.getLocalPic()))
                            .show();
                }
            });
            findViewById(R.id.tv_dianhualx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A failure while dialing is printed instead of crashing the activity.
                    try {
                        if (mNewsBean == null) return;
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

    /**
     * 调用拨号功能
     *
     * @param phone 电话号码
     */
    public void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // A null phone becomes "tel:null".
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }


    @Override
    protected BasePresenter createPresenter() {
        // Returning null means this screen has no presenter.
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void initActionBarData() {
    }

    /**
     * Null or empty input becomes "", any other string is returned unchanged.
     */
    public static String getNoNullString(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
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
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }
}
