// Stand-in for XTabLayout: only the members this app calls.
package com.androidkun.xtablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFFFF8A00;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicator = new Paint();
    private Tab selected;
    private ViewPager viewPager;

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        indicator.setColor(SELECTED_COLOR);
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (selected == null) {
            selectTab(tab);
        }
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = null;
        tabs.clear();
        removeAllViews();
        selected = null;
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(newTab().setText(adapter.getPageTitle(i)));
        }
        if (count > 0 && tabs.get(pager.getCurrentItem()) != selected) {
            selectTab(tabs.get(pager.getCurrentItem()));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position < tabs.size() && tabs.get(position) != selected) {
                    selectTab(tabs.get(position));
                }
            }
        });
        viewPager = pager;
    }

    private void selectTab(Tab tab) {
        if (tab == selected) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabReselected(tab);
            }
            return;
        }
        Tab old = selected;
        selected = tab;
        if (old != null) {
            old.view.setSelected(false);
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabUnselected(old);
            }
        }
        tab.view.setSelected(true);
        invalidate();
        if (viewPager != null) {
            viewPager.setCurrentItem(tab.getPosition());
        }
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            l.onTabSelected(tab);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selected != null) {
            float h = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(selected.view.getLeft(), getHeight() - h, selected.view.getRight(), getHeight(), indicator);
        }
    }

    public class Tab {
        final TextView view;

        Tab() {
            view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{SELECTED_COLOR, 0xFF666666}));
            view.setOnClickListener(v -> select());
        }

        public Tab setText(int resId) {
            return setText(getContext().getText(resId));
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public void select() {
            selectTab(this);
        }

        public int getPosition() {
            return tabs.indexOf(this);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
