/*
 * Guide pager on WelcomeActivity: it supplies three guide images in display order, names
 * LoginActivity as the destination after the guide, and makes the status bar transparent.
 */
package cn.sytevan.uapp.pages.activity;

import android.os.Bundle;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.pages.activity.login.LoginActivity;

import com.module.base.activity.WelcomeActivity;
import com.module.base.util.StatusBarUtil;

public class Welcome extends WelcomeActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparentStatusBar(this);
    }

    @Override
    public int[] getmPics() {
        return new int[]{R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};
    }

    @Override
    public Class goClass() {

        return LoginActivity.class;
    }
}
