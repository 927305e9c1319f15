// Stand-in for SmartRefreshLayout's DefaultRefreshFooterCreater, written from the project's callers.
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

public interface a_2 {

    /** Makes the footer of a new refresh layout. */
    d a(Context context, h layout);
}
