// Stand-in for SmartRefreshLayout's OnRefreshListener, written from the project's callers.
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.h;

public interface d {

    /** The list was pulled down far enough (or autoRefresh was called): refresh it. */
    void a_(h refreshlayout);
}
