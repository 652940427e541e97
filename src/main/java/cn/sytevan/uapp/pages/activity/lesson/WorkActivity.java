/*
 * Shows one lesson's homework. The LessonTest passed under "work" gives the bar title, a star view
 * is set to a fixed value of 5, and three click handlers open the voice homework screen, each with
 * its own title. initView reads the lesson object that the title code depends on.
 */
package cn.sytevan.uapp.pages.activity.lesson;

import android.os.Bundle;
import android.view.View;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.LessonTest;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.util.StartActivity;
import cn.sytevan.uapp.view.StarView;

import com.module.base.presenter.BasePresenter;

public class WorkActivity extends BaseActionBarActivity {
    LessonTest lessonTest;
    StarView starView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);
    }

    @Override
    public void initActionBarData() {
        // lessonTest is set only in initView. If this ran before initView, the getTitle call would
        // throw a NullPointerException.
        bar_title.setText(lessonTest.getTitle());
    }

    @Override
    protected void initView() {
        // The cast expects the LessonTest that LessonDeatilActivity sends. A missing extra gives
        // null.
        lessonTest = (LessonTest) getIntent().getSerializableExtra("work");
        starView  = findViewById(R.id.starView);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        starView.setProgress(5);
    }

    /**
     * The three handlers differ only in the title extra, which WorkVoiceActivity shows in its bar.
     */
    public void work1(View view) {
        new StartActivity(context,WorkVoiceActivity.class).putExtra("title","作业一").startActivity();
    }

    public void work2(View view) {
        new StartActivity(context,WorkVoiceActivity.class).putExtra("title","作业二").startActivity();
    }

    public void work3(View view) {
        new StartActivity(context,WorkVoiceActivity.class).putExtra("title","作业三").startActivity();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
