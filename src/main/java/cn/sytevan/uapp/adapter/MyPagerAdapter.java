/*
 * Drives a view pager from two lists kept by reference. The fragment list sets the page count and
 * which fragment each page shows. The title list only labels the pages and may be shorter than the
 * fragment list, or null.
 */
package cn.sytevan.uapp.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mList;
    private List<String> titles;

    public MyPagerAdapter(FragmentManager fm, Context context, List<Fragment> list, List<String> titles) {
        super(fm);
        this.mList = list;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title list or an index past its end gives an empty label instead of throwing.
        return titles == null || position >= titles.size() ? "" : titles.get(position);
    }
}
