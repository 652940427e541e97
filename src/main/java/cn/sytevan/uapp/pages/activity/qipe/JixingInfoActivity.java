/*
 * Detail screen for one model received as a CgBean under the "text" extra. onCreate fills the
 * title, a main image, description tags and two lower images. getLocalPic, getPerformance and
 * getParam each hold a drawable resource id as a string. Tapping either lower image opens it full
 * screen in PhotoBrowse, titled with the model name. getJson reads an asset file into one string.
 */
package cn.sytevan.uapp.pages.activity.qipe;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.CgBean;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jph.takephoto.model.TResult;
import com.kevin.photo_browse.PhotoBrowse;
import com.kevin.photo_browse.ShowType;
import com.module.base.presenter.BasePresenter;
import com.stx.xhb.xbanner.OnDoubleClickListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 机型详情
 */
public class JixingInfoActivity extends BaseActionBarActivity {
    /**
     * Kept as a field because the two click listeners read it after onCreate has returned.
     */
    private CgBean mNewsBean;
    private TextView tvMytitle;
    private FixImageview iv_image;
    /**
     * Shows the getPerformance image.
     */
    private ImageView tvJxjs;
    /**
     * Shows the getParam image.
     */
    private ImageView tvJscs;
    private RecyclerView recyclerView;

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
        setContentView(R.layout.activity_jixing_details);
        tvMytitle = findViewById(R.id.tv_mtitle);
        iv_image = findViewById(R.id.fiv_good);
        recyclerView = findViewById(R.id.recyclerView);
        tvJxjs = findViewById(R.id.tv_jxjs);
        tvJscs = findViewById(R.id.tv_jscs);
        // The outer catch covers only reading the extra and setting the title. Everything after is
        // guarded by the inner try, where the first exception stops the remaining binding.
        try {
            mNewsBean = (CgBean) getIntent().getSerializableExtra("text");
            bar_title.setText("机型介绍");


            try {
                tvMytitle.setText(getNoNullString(mNewsBean.getModelName()));
                // If getLocalPic does not parse as an int, binding ends here and the tags and both
                // lower images stay unset.
                Glide.with(activity).load(Integer.valueOf(mNewsBean.getLocalPic())).placeholder(R.mipmap.icon_comr_pic).dontAnimate().into(iv_image);
                String description = mNewsBean.getDescription();
                if (!TextUtils.isEmpty(description)) {
                    // Each part between "、" marks becomes one tag. With an empty description, the
                    // RecyclerView gets no adapter.
                    String[] split = description.split("、");

                    List<String> datas = new ArrayList<>();
                    for (int i = 0; i < split.length; i++) {
                        datas.add(split[i]);
                    }

                    FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(activity, FlexDirection.ROW, FlexWrap.WRAP) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };

                    recyclerView.setLayoutManager(flexboxLayoutManager);
                    JixingFlexAdapter jixingFlexAdapter = new JixingFlexAdapter(R.layout.item_flowlayout);

                    recyclerView.setAdapter(jixingFlexAdapter);

                    jixingFlexAdapter.setNewData(datas);
                }

                DrawableCrossFadeFactory factory =
                        new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
                // Caches every variant on disk, decodes at the source size instead of the view
                // size, and prefers RGB_565, which uses 2 bytes per pixel against 4 for ARGB_8888.
                // Shows icon_comr_pic on error. setDefaultRequestOptions applies these to the
                // RequestManager for this activity, not just to this one load.
                RequestOptions requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .error(R.mipmap.icon_comr_pic);
                Glide.with(activity).setDefaultRequestOptions(requestOptions).load(Integer.valueOf(mNewsBean.getPerformance())).transition(DrawableTransitionOptions.with(factory))
                        .into(tvJxjs);
                tvJxjs.setOnClickListener(new OnDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        PhotoBrowse.with(activity).showType(ShowType.SINGLE_RES).title(getNoNullString(mNewsBean.getModelName())).res(Integer.valueOf(mNewsBean.getPerformance())).show();
                    }
                });

                Glide.with(activity).load(Integer.valueOf(mNewsBean.getParam())).placeholder(R.mipmap.icon_comr_pic).dontAnimate().into(tvJscs);
                tvJscs.setOnClickListener(new OnDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        PhotoBrowse.with(activity).showType(ShowType.SINGLE_RES).title(getNoNullString(mNewsBean.getModelName())).res(Integer.valueOf(mNewsBean.getParam())).show();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns null and "" into "", so the result can be shown or concatenated without a null check.
     */
    public static String getNoNullString(String content) {
        return TextUtils.isEmpty(content) ? "" : content;
    }

    /**
     * Appends the asset's lines without separators, so line breaks are lost: "a\nb" becomes "ab".
     * On an IOException it returns whatever was read before the error.
     */
    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // The reader and the asset stream are closed after reading and on an error.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
