// Stand-in for SmartRefreshLayout 1.x: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshInitializer {
    void initialize(Context context, RefreshLayout layout);
}
