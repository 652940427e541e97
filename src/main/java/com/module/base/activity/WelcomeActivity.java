/*
 * Guide screen that pages through images from getmPics in a ViewPager. A tap on the last image
 * opens goClass and finishes this screen. onCreate reads the image ids before initData builds one
 * full-screen, center-cropped ImageView per id and hands them to ViewPagerAdapters. onKeyDown
 * consumes every key, so back does not leave this screen.
 */
package com.module.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.module.base.R;
import com.module.base.adapter.ViewPagerAdapters;

import java.util.ArrayList;
import java.util.List;

public abstract class WelcomeActivity extends AppCompatActivity {

    private Context context;
    private ViewPager mVp_Guide;
    private ViewPagerAdapters adapter;
    private List<View> guids;
    private int[] mPics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        context = this;
        // Must be read before initData, which loops over it.
        mPics = getmPics();
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mVp_Guide = findViewById(R.id.viewPager);
    }

    private void initData() {
        guids = new ArrayList<View>();

        for (int i = 0; i < mPics.length; i++) {
            ImageView iv = new ImageView(getApplicationContext());
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            iv.setScaleType(ScaleType.CENTER_CROP);
            iv.setImageResource(mPics[i]);
            iv.setLayoutParams(mParams);
            guids.add(iv);
            // Only the last page gets a click listener. With an empty array there are no pages and
            // no tap can reach go.
            if (i == mPics.length - 1) {
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        go();
                    }
                });
            }
        }
        adapter = new ViewPagerAdapters(guids);
        mVp_Guide.setAdapter(adapter);
    }

    public abstract int[] getmPics();

    public void go() {
        Intent intent = new Intent(context,goClass());
        startActivity(intent);
        // Finishing right after the slide transition removes the guide from the back stack.
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
        finish();
    }

    public abstract Class goClass();

    private void initEvent() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
}
