// Stand-in for SmartRefreshLayout's DefaultRefreshFooterCreater, written from the project's callers.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreater {

    /** Makes the footer of a new refresh layout. */
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
