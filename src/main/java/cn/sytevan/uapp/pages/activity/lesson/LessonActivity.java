/*
 * Entry screen for the lesson section: it shows the title passed in the launching intent and has
 * two click handlers that open the lesson detail screen and the history screen. It loads no data
 * and has no presenter, so the view, event and data hooks stay empty.
 */
package cn.sytevan.uapp.pages.activity.lesson;

import android.os.Bundle;
import android.view.View;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.util.StartActivity;

import com.module.base.presenter.BasePresenter;

public class LessonActivity extends BaseActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson);
    }

    @Override
    public void initActionBarData() {
        // If the launching intent has no "title" extra, getStringExtra returns null.
        String title = getIntent().getStringExtra("title");
        bar_title.setText(title);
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

    /**
     * Takes a View argument so a layout onClick binding can call it. The view itself is not used.
     */
    public void lessonDeatil(View view) {
        new StartActivity(context,LessonDeatilActivity.class).startActivity();
    }

    public void upHistory(View view) {
        new StartActivity(context,UpHistoryActivity.class).startActivity();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
