/*
 * Full-screen, title-less launch activity that ignores the back key and, through jump, opens
 * another activity after a delay and finishes itself. Subclasses do their work in doSomething,
 * which runs right after setContentView.
 */
package com.module.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public abstract class FirstActivity extends AppCompatActivity {

    protected Context context;
    public boolean has_jump = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        has_jump = false;

        // When the launch brought an existing task to the front, this instance finishes at once
        // without setting up its window.
        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)
        {
            finish();
            return;
        }
        // Must run before setContentView for the window feature to apply.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        doSomething();
    }

    public abstract void doSomething();

    public void jump(Class clazz){
        jump(clazz,3000L);
    }

    public void jump(final Class clazz,long num) {
        // The default delay is 3000 ms. Setting has_jump to true before the delay ends stops the
        // navigation and the finish.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!has_jump) {
                    Intent intent = new Intent();
                    intent.setClass(context,clazz);
                    startActivity(intent);
                    finish();
                }
            }
        }, num);
    }

}
