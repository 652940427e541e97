/*
 * Shows a full-screen splash image whose address arrives in the "url" intent extra, then opens
 * MainActivity and closes itself. onCreate sets up views, then the skip button, then the data,
 * because initData needs iv_ad and tv_jump already found. Two delayed tasks run on the main
 * thread: a once-a-second countdown that rewrites the skip label, and one timer that navigates
 * after jump_time seconds. Both check has_jump, so after the first navigation the timer does not
 * navigate again and the countdown stops.
 */
package cn.sytevan.uapp.pages.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.sytevan.uapp.MainActivity;
import cn.sytevan.uapp.R;
import cn.sytevan.uapp.util.StartActivity;

import com.bumptech.glide.Glide;
import com.module.base.util.NoDoubleClickListener;
import com.module.base.util.ScreenUtils;
import com.module.base.util.StatusBarUtil;

/**
 * 闪屏广告页
 */

public class AdActivity extends AppCompatActivity {
    private Context context;
    ImageView iv_ad;

    private String url;

    View v_statusbar;

    TextView tv_jump;
    private boolean has_jump = false;
    /**
     * Countdown length in seconds. It feeds the label as jump_time - curr_time and, times 1000,
     * the auto-jump delay, which keeps the two in step.
     */
    private final int jump_time = 3;
    private int curr_time = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        context = this;

        StatusBarUtil.transparentStatusBar(this);
        StatusBarUtil.setBarTextColor(this);
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        initStatusBar(R.id.v_statusbar);

        url = getIntent().getStringExtra("url");
        has_jump = false;
        iv_ad = findViewById(R.id.iv_ad);
        tv_jump = findViewById(R.id.tv_jump);
    }

    public void initStatusBar(final int statusBarId) {
        v_statusbar = findViewById(statusBarId);
        ViewGroup.LayoutParams layoutParams = v_statusbar.getLayoutParams();
        layoutParams.height = ScreenUtils.getStatusBarHeight(this);
        v_statusbar.setLayoutParams(layoutParams);
    }

    private void initEvent() {
        tv_jump.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                jump();
            }
        });
    }

    private void initData() {
        Glide.with(context).load(url).into(iv_ad);
        change();
        jump(jump_time * 1000);
    }

    private void change(){
        tv_jump.setText("跳过(" + (jump_time - curr_time) + ")");
        // The +2 bound ends the loop after curr_time passes 5 even if has_jump is never set; in
        // that case the label counts down to -3.
        if(!has_jump && curr_time <= jump_time + 2){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    curr_time ++;
                    change();
                }
            }, 1 * 1000);
        }
    }

    public void jump(long time) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped when a tap already navigated, so the timer does not start MainActivity a
                // second time.
                if (!has_jump) {
                    jump();
                }
            }
        }, time);
    }

    private void jump() {
        has_jump = true;
        new StartActivity(context, MainActivity.class).startActivity();
        finish();
    }

    /**
     * Left empty so the back key cannot leave the splash before it moves on.
     */
    @Override
    public void onBackPressed() {

    }
}
