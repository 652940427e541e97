// Stand-in for SmartRefreshLayout 1.x: only the members this app calls.
package com.scwang.smartrefresh.layout.util;

import android.widget.AbsListView;

public class SmartUtil {

    public static void scrollListBy(AbsListView listView, int y) {
        listView.scrollListBy(y);
    }
}
