package cn.sytevan.uapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Supplies a fixed list of fragments as ViewPager pages. The page count follows the list size, a
 * null list gives zero pages, and every page reports the same title.
 */
public class CardViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mList;

    public CardViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for a null or empty list; getCount reports zero pages in those cases.
        if (mList == null || mList.size() == 0) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public int getCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page gets the constant "title", whatever its position.
        return "title";
    }
}
