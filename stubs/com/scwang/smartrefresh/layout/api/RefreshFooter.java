// Stand-in for SmartRefreshLayout's RefreshFooter interface (the view shown below the list while it is
// pulled up and loading more), written from the project's callers.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    /** The view the layout shows below its content. */
    View getView();
}
