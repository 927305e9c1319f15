// Stand-in for SmartRefreshLayout's OnLoadmoreListener, written from the project's callers.
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.h;

public interface b_2 {

    /** The list was pulled up far enough at its end: load more. */
    void a(h refreshlayout);
}
