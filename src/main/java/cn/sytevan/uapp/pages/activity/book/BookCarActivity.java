/*
 * Tab host with five tabs that share one frame layout. Each tab lazily creates its fragment and
 * keeps it in a field, so switching tabs hides and reshows existing fragments instead of
 * rebuilding them. Tabs change through user clicks or through NotifyBean events on the main
 * thread. shop_id comes from the launching intent and is stored statically.
 */
package cn.sytevan.uapp.pages.activity.book;

import android.os.Bundle;

import cn.sytevan.uapp.R;
import cn.sytevan.uapp.bean.NotifyBean;
import cn.sytevan.uapp.pages.activity.BaseActionBarActivity;
import cn.sytevan.uapp.pages.fragment.book.BookEditFragment;
import cn.sytevan.uapp.pages.fragment.borrow.FragmentBorrHistory;
import cn.sytevan.uapp.pages.fragment.borrow.FragmentBorrHistory1;

import com.androidkun.xtablayout.XTabLayout;
import com.module.base.presenter.BasePresenter;
import com.module.base.util.QTLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookCarActivity extends BaseActionBarActivity {
    XTabLayout xTabLayout;
    /**
     * Static, so it outlives this activity, and the most recently opened BookCarActivity
     * overwrites it for every reader.
     */
    public static String shop_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_car);
    }

    @Override
    public void initActionBarData() {
        bar_title.setText(R.string.my_bookcar);
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(NotifyBean notifyBean) {
        // NOTIFY_3 to NOTIFY_6 map to tabs 0 to 3; other types are ignored, and tab 4 is never
        // selected by an event. Selecting the tab that is already current goes to onTabReselected,
        // which does nothing.
        switch (notifyBean.getType()) {

            case NotifyBean.NOTIFY_3:
                xTabLayout.getTabAt(0).select();
                break;
            case NotifyBean.NOTIFY_4:
                xTabLayout.getTabAt(1).select();
                break;
            case NotifyBean.NOTIFY_5:

                xTabLayout.getTabAt(2).select();
                break;
            case NotifyBean.NOTIFY_6:
                xTabLayout.getTabAt(3).select();
                break;


        }


    }

    @Override
    protected void initView() {
        xTabLayout = findViewById(R.id.xTablayout);
    }

    @Override
    protected void initEvent() {
        shop_id = getIntent().getStringExtra("shop_id");
        // The order of the addTab calls fixes the positions that selectTab and the event switch
        // rely on. The listener is added only after all tabs exist.
        xTabLayout.addTab(xTabLayout.newTab().setText(R.string.my_bookcar));
        xTabLayout.addTab(xTabLayout.newTab().setText(R.string.bookcar_dinged));
        xTabLayout.addTab(xTabLayout.newTab().setText(R.string.bookcar_wait_back));
        xTabLayout.addTab(xTabLayout.newTab().setText(R.string.bookcar_cancled));
        xTabLayout.addTab(xTabLayout.newTab().setText(R.string.bookcar_history));
        xTabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                selectTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    /**
     * Each position is created once and later reused. The type values passed are 1 and 2 for
     * FragmentBorrHistory1 and 4 for the cancelled list; the history fragment keeps its default
     * type. Every other fragment is hidden before the chosen one is shown.
     */
    public void selectTab(int position) {
        QTLog.e("onTabSelected" + position);
        hideFragmentF();
        switch (position) {
            case 0:
                // Unlike the other tabs, this fragment is shown through the overload without a tag
                // string.
                if (null == bookEditFragment)
                    bookEditFragment = new BookEditFragment();
                showFragmentF(bookEditFragment);
                break;
            case 1:
                if (null == yudingFragment) {
                    yudingFragment = new FragmentBorrHistory1();
                    yudingFragment.setType(1);
                }
                showFragmentF(yudingFragment, "yudingFragment");
                break;
            case 2:
                if (null == bookReturnFragment) {
                    QTLog.e("type2");
                    bookReturnFragment = new FragmentBorrHistory1();
                    bookReturnFragment.setType(2);
                }
                showFragmentF(bookReturnFragment, "bookReturnFragment");
                break;
            case 3:
                if (null == cancleFragment) {
                    cancleFragment = new FragmentBorrHistory();
                    cancleFragment.setType(4);
                }
                showFragmentF(cancleFragment, "cancleFragment");
                break;
            case 4:
                if (null == hisFragment) {
                    hisFragment = new FragmentBorrHistory();
                }
                showFragmentF(hisFragment, "hisFragment");
                break;
        }
    }

    BookEditFragment bookEditFragment;
    FragmentBorrHistory1 yudingFragment, bookReturnFragment;
    FragmentBorrHistory cancleFragment, hisFragment;

    @Override
    protected void initData() {
        // The first tab becomes selected before the listener is attached, so its content is shown
        // explicitly here.
        selectTab(0);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getFrameLayoutId() {
        return R.id.frameLayout;
    }
}
