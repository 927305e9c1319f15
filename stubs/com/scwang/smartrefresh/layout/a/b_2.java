// Stand-in for SmartRefreshLayout's DefaultRefreshHeaderCreater, written from the project's callers.
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

public interface b_2 {

    /** Makes the header of a new refresh layout. */
    e a(Context context, h layout);
}
