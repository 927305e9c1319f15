// Stand-in for SmartRefreshLayout's OnRefreshListener, written from the project's callers.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    /** The list was pulled down far enough (or autoRefresh was called): refresh it. */
    void onRefresh(RefreshLayout refreshlayout);
}
