/*
 * Asks a view whether its content can scroll further horizontally: direction 1 checks for more
 * content to the right, and -1 checks for more to the left.
 */
package cn.sytevan.uapp.view.widget;

import android.view.View;

public class ScrollBoundaryHorizontal {

    public static boolean canScrollRight(View view) {
        return view.canScrollHorizontally(1);
    }

    public static boolean canScrollLeft(View view) {
        return view.canScrollHorizontally(-1);
    }
}
