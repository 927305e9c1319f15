// Stand-in for SmartRefreshLayout's RefreshHeader interface (the view shown above the list while it is
// pulled down and refreshing), written from the project's callers.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    /** The view the layout shows above its content. */
    View getView();

    /** Pull progress: 0 at rest, 1 at the distance that starts a refresh, more when pulled further. */
    void onPulling(float percent);

    /** The refresh has started. */
    void onStart();

    /** The refresh has finished. */
    void onFinish();
}
