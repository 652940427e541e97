/*
 * An AppCompatImageView that adds no behaviour of its own, only the constructor used for XML
 * inflation.
 */
package cn.sytevan.uapp.pages.activity.qipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FixImageview extends AppCompatImageView {

    public FixImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
