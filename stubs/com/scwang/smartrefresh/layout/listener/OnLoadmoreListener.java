// Stand-in for SmartRefreshLayout's OnLoadmoreListener, written from the project's callers.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {

    /** The list was pulled up far enough at its end: load more. */
    void onLoadmore(RefreshLayout refreshlayout);
}
