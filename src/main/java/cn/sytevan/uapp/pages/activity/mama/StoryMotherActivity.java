/*
 * Ranking screen with three tabs. Each tab is a StoryMotherFragment given type 1, 2 or 3 and
 * paired by index with the titles 点赞榜, 作品榜 and 关注榜. initEvent builds the fragment and title lists
 * in the same order, hands them to MyPagerAdapter, and links the tab strip to the pager so the
 * tabs follow the pages.
 */
package cn.sytevan.uapp.pages.activity.mama;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.MyPagerAdapter;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.pages.fragment.mama.StoryMotherFragment;

import com.androidkun.xtablayout.XTabLayout;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class StoryMotherActivity extends BaseActionBarActivity {


    XTabLayout xTabLayout;
    ViewPager viewPager;
    List<Fragment> fragmentList;
    private List<String> list_Title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_mother);
    }

    @Override
    public void initActionBarData() {
        bar_title.setText("排行榜");
        bar_title.setTextColor(context.getResources().getColor(R.color.white));
    }

    @Override
    public void setBarColor() {
        StatusBarUtil.transparentStatusBar(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initStatusBar(R.id.v_statusbar);
        xTabLayout = findViewById(R.id.xTablayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void initEvent() {
        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();
        StoryMotherFragment fragmentDianZan = new StoryMotherFragment();
        // The type is set before the fragment is handed to the pager, so it is in place when the
        // fragment is created.
        fragmentDianZan.setType(1);

        StoryMotherFragment fragmentShengJi = new StoryMotherFragment();
        fragmentShengJi.setType(2);

        StoryMotherFragment fragmentGuanZhu = new StoryMotherFragment();
        fragmentGuanZhu.setType(3);

        // This order must match the title order below, because the adapter pairs fragments and
        // titles by position.
        fragmentList.add(fragmentDianZan);
        fragmentList.add(fragmentShengJi);
        fragmentList.add(fragmentGuanZhu);

        list_Title.add("点赞榜");
        list_Title.add("作品榜");
        list_Title.add("关注榜");
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), context, fragmentList, list_Title));
        // With three pages, a limit of 2 keeps every tab's fragment alive from any position, so
        // switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(2);
        // Called after the adapter is set, so the tabs are built from the pager's pages and
        // titles.
        xTabLayout.setupWithViewPager(viewPager);
    }



}
