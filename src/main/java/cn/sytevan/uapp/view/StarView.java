/*
 * Draws a five-star rating from a progress value in which each step is half a star. setProgress
 * stores the value, and change first resets all five stars to empty, then fills whole stars and at
 * most one half star. Because of that reset, no earlier state is ever left behind.
 */
package cn.sytevan.uapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sytevan.uapp.R;

public class StarView extends LinearLayout {

    ImageView iv_star1;
    ImageView iv_star2;
    ImageView iv_star3;
    ImageView iv_star4;
    ImageView iv_star5;


    private int max = 10;
    /**
     * The valid range is 0 to 10; zero, negative values and values above 10 match no case and
     * leave every star empty.
     */
    private int progress = 0;


    public StarView(Context context) {
        super(context);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflating into this view must come before the lookups, because the five ImageViews come from
     * star_view.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.star_view, this, true);

        iv_star1 = findViewById(R.id.iv_star1);
        iv_star2 = findViewById(R.id.iv_star2);
        iv_star3 = findViewById(R.id.iv_star3);
        iv_star4 = findViewById(R.id.iv_star4);
        iv_star5 = findViewById(R.id.iv_star5);


    }


    public void setProgress(int progress) {
        this.progress = progress;
        change();
    }

    /**
     * Odd values end in a half star and even values in full stars only: progress 7 gives three
     * full stars, a half fourth star and an empty fifth.
     */
    private void change() {

        // Without this reset, lowering the value, say from 10 to 3, would leave stars three to
        // five filled from before.
        reset();
        switch (progress) {
            // Case 1 gives a single half star, and each later pair of cases adds one more full
            // star before the next half star.
            case 1:
                iv_star1.setImageResource(R.mipmap.star_ban);
                break;
            case 2:
                iv_star1.setImageResource(R.mipmap.star_all);
                break;
            case 3:
                iv_star1.setImageResource(R.mipmap.star_all);
                iv_star2.setImageResource(R.mipmap.star_ban);
                break;
            case 4:
                iv_star1.setImageResource(R.mipmap.star_all);
                iv_star2.setImageResource(R.mipmap.star_all);
                break;
            case 5:
                iv_star1.setImageResource(R.mipmap.star_all);
                iv_star2.setImageResource(R.mipmap.star_all);
                iv_star3.setImageResource(R.mipmap.star_ban);
                break;

            case 6:
                iv_star1.setImageResource(R.mipmap.star_all);
                iv_star2.setImageResource(R.mipmap.star_all);
                iv_star3.setImageResource(R.mipmap.star_all);
                break;
            case 7:
                iv_star1.setImageResource(R.mipmap.star_all);
                iv_star2.setImageResource(R.mipmap.star_all);
                iv_star3.setImageResource(R.mipmap.star_all);
                iv_star4.setImageResource(R.mipmap.star_ban);
                break;
            case 8:
                iv_star1.setImageResource(R.mipmap.star_all);
                iv_star2.setImageResource(R.mipmap.star_all);
                iv_star3.setImageResource(R.mipmap.star_all);
                iv_star4.setImageResource(R.mipmap.star_all);
                break;
            case 9:
                iv_star1.setImageResource(R.mipmap.star_all);
                iv_star2.setImageResource(R.mipmap.star_all);
                iv_star3.setImageResource(R.mipmap.star_all);
                iv_star4.setImageResource(R.mipmap.star_all);
                iv_star5.setImageResource(R.mipmap.star_ban);
                break;
            case 10:
                iv_star1.setImageResource(R.mipmap.star_all);
                iv_star2.setImageResource(R.mipmap.star_all);
                iv_star3.setImageResource(R.mipmap.star_all);
                iv_star4.setImageResource(R.mipmap.star_all);
                iv_star5.setImageResource(R.mipmap.star_all);
                break;


        }
    }

    private void reset() {
        // star_null is the empty image used for every star the current progress does not cover.
        iv_star1.setImageResource(R.mipmap.star_null);
        iv_star2.setImageResource(R.mipmap.star_null);
        iv_star3.setImageResource(R.mipmap.star_null);
        iv_star4.setImageResource(R.mipmap.star_null);
        iv_star5.setImageResource(R.mipmap.star_null);
    }

}
