/*
 * Abstract base screen that wires a shared title bar into whatever layout a subclass sets. Right
 * after inflation, it finds the bar views, binds the back button to exit, and calls
 * initActionBarData so the subclass can fill the bar.
 */
package cn.sytevan.uapp.pages.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sytevan.uapp.R;

import com.module.base.activity.BaseFragmentActivity;
import com.module.base.presenter.BasePresenter;

public abstract class BaseActionBarActivity<V, T extends BasePresenter> extends BaseFragmentActivity {

    public LinearLayout titleBack;
    public TextView bar_title;
    public TextView bar_right;

    @Override
    public void setContentView(int layoutResID) {
        // Every layout passed here must contain titleBack, bar_title and bar_right. If titleBack
        // is missing, setting its click listener throws.
        super.setContentView(layoutResID);
        initActionBar();
    }

    private void initActionBar() {
        titleBack = findViewById(R.id.titleBack);
        bar_title = findViewById(R.id.bar_title);
        bar_right = findViewById(R.id.bar_right);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit();
            }
        });
        // Runs inside setContentView, so fields a subclass assigns later in its onCreate are still
        // unset here.
        initActionBarData();
    }

    public void hideBack() {
        titleBack.setVisibility(View.GONE);
    }

    public void exit() {
        finish();
    }

    public abstract void initActionBarData();

    public void setBarTitle(String title) {
        bar_title.setText(title);
    }

    public void setBarRight(String text) {
        bar_right.setText(text);
        bar_right.setVisibility(View.VISIBLE);
    }

    public void onFinish(View view) {
        finish();
    }
}
