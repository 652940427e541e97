// Stand-in for AndroidTagView: only the members this app calls.
package co.lujun.androidtagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TagContainerLayout extends ViewGroup {
    private final int gap;
    private int maxLines;
    private int lines;
    private boolean tagClickable;
    private TagView.OnTagClickListener tagListener;
    private OnLineChangeListener lineListener;

    /**
     * The AttributeSet goes only to ViewGroup here, whereas AndroidTagView reads its own styling
     * attributes from it, such as tag intervals and max lines; in this stub, maxLines stays 0 (no
     * limit) until setMaxLines is called, and the gap is fixed at 8dp.
     */
    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setIsTagViewClickable(boolean clickable) {
        tagClickable = clickable;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    public void removeAllTags() {
        removeAllViews();
    }

    public void addTag(String text) {
        TagView tag = new TagView(getContext(), text);
        tag.setOnClickListener(v -> {
            if (tagClickable && tagListener != null) {
                tagListener.onTagClick(indexOfChild(v), text);
            }
        });
        tag.setOnLongClickListener(v -> {
            if (tagClickable && tagListener != null) {
                tagListener.onTagLongClick(indexOfChild(v), text);
                return true;
            }
            return false;
        });
        addView(tag);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        tagListener = listener;
    }

    public void setOnLineChangeListener(OnLineChangeListener listener) {
        lineListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = arrange(width - getPaddingLeft() - getPaddingRight(), false) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        arrange(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    private int arrange(int width, boolean layout) {
        int x = 0, y = 0, lineHeight = 0, line = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (line == 0 || x > 0 && x + w > width) {
                if (line > 0) {
                    y += lineHeight + gap;
                }
                x = 0;
                lineHeight = 0;
                line++;
            }
            lineHeight = Math.max(lineHeight, h);
            boolean shown = maxLines <= 0 || line <= maxLines;
            if (shown) {
                height = y + lineHeight;
            }
            if (layout) {
                int left = getPaddingLeft() + x, top = getPaddingTop() + y;
                if (shown) {
                    child.layout(left, top, left + w, top + h);
                } else {
                    child.layout(0, 0, 0, 0);
                }
            }
            x += w + gap;
        }
        if (!layout && line != lines) {
            lines = line;
            if (lineListener != null) {
                post(() -> lineListener.onChange(lines));
            }
        }
        return height;
    }

    public interface OnLineChangeListener {
        void onChange(int lines);
    }
}
