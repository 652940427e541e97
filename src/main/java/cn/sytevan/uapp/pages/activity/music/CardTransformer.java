package cn.sytevan.uapp.pages.activity.music;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/** Stacked cards: the pages after the current one lie smaller behind it; type is how many show. */
public class CardTransformer implements ViewPager.PageTransformer {

    private static final float SCALE_STEP = 0.1f;
    private int type = 1;

    /** Returns the number of pages to keep alive beside the current one. */
    public int setTransformerType(int type) {
        this.type = type;
        return type;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position <= 0) {
            page.setTranslationX(0);
            page.setTranslationY(0);
            page.setScaleX(1);
            page.setScaleY(1);
            page.setAlpha(1);
        } else {
            float scale = 1 - SCALE_STEP * position;
            page.setTranslationX(-page.getWidth() * position);
            page.setTranslationY(page.getHeight() * SCALE_STEP * position);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(position > type ? 0 : 1);
        }
    }
}
