// Stand-in for SmartRefreshLayout's DefaultRefreshHeaderCreater, written from the project's callers.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreater {

    /** Makes the header of a new refresh layout. */
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
