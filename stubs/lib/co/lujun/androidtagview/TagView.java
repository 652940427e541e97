// Stand-in for AndroidTagView: only the members this app calls.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

public class TagView extends TextView {

    public TagView(Context context, String text) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF0F0F0);
        background.setCornerRadius(14 * density);
        setBackground(background);
        setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
        setTextColor(0xFF666666);
        setSingleLine();
        setText(text);
    }

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }
}
