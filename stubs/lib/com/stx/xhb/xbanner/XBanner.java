// Stand-in for XBanner: only the members this app calls.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages neither auto-play nor show an indicator, whereas the library banner turns pages on a timer
 * by default.
 */
public class XBanner extends FrameLayout {
    private final ViewPager pager;
    private List<?> data = new ArrayList<>();
    private XBannerAdapter bannerAdapter;
    private OnItemClickListener clickListener;

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBannerData(List<? extends BaseBannerInfo> models) {
        data = models == null ? new ArrayList<>() : models;
        pager.setAdapter(new Pages());
    }

    public void loadImage(XBannerAdapter adapter) {
        bannerAdapter = adapter;
        pager.setAdapter(new Pages());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    private class Pages extends PagerAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Object model = data.get(position);
            if (bannerAdapter != null) {
                bannerAdapter.loadBanner(XBanner.this, model, view, position);
            }
            // Every tap reaches the listener, whereas the library passes item clicks through
            // OnDoubleClickListener and drops taps that come within its delay.
            view.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(XBanner.this, model, v, position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }
}
