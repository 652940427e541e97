// Stand-in for SmartRefreshLayout 1.x header module: only the members this app calls.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class WaveSwipeHeader extends ProgressBar implements RefreshHeader {

    public WaveSwipeHeader(Context context) {
        super(context);
    }
}
