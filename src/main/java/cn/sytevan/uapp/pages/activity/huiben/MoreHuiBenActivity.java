/*
 * Hosts two HuiBenFragment pages in a ViewPager with tabs, plus a search bar that opens
 * HuiBenSearchActivity. All setup happens in initEvent: the fragments get types 1 and 2 and
 * matching titles, the pager adapter is set, and the tab layout is bound to the pager. initData
 * does nothing.
 */
package cn.sytevan.uapp.pages.activity.huiben;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.adapter.MyPagerAdapter;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.pages.activity.search.HuiBenSearchActivity;
import cn.sytevan.uapp.pages.fragment.huiben.HuiBenFragment;
import cn.sytevan.uapp.util.StartActivity;

import com.androidkun.xtablayout.XTabLayout;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @name MoreHuiBenActivity
 * @class の更多绘本
 */
public class MoreHuiBenActivity extends BaseActionBarActivity {
    ViewPager viewPager;
    XTabLayout xTabLayout;
    List<Fragment> fragmentList;
    private List<String> list_Title;
    private LinearLayout ll_base_search;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_hui_ben);
    }

    @Override
    public void initActionBarData() {
        bar_title.setText("绘本王国");
    }

    @Override
    protected void initView() {
        xTabLayout = findViewById(R.id.xTablayout);
        viewPager = findViewById(R.id.viewPager);
        ll_base_search = findViewById(R.id.ll_base_search);
    }

    @Override
    protected void initEvent() {
        // Opens the search screen through NoDoubleClickListener's onNoDoubleClick callback rather
        // than a plain click handler.
        ll_base_search.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new StartActivity(context, HuiBenSearchActivity.class).startActivity();
            }
        });
        fragmentList = new ArrayList<>();
        list_Title = new ArrayList<>();
        HuiBenFragment hot = new HuiBenFragment();
        hot.setType(1);
        HuiBenFragment news = new HuiBenFragment();
        news.setType(2);

        // Fragments and titles are added in the same order, so position 0 holds the type 1
        // fragment and the first title, and position 1 holds the type 2 fragment and the second
        // title.
        fragmentList.add(hot);
        fragmentList.add(news);

        list_Title.add("播放最多");
        list_Title.add("最新上架");
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), context, fragmentList, list_Title));
        // Called after the adapter is set so the tabs match the pager's pages.
        xTabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onDestroy() {
        // Only delegates to the base class; no extra cleanup is done here.
        super.onDestroy();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
