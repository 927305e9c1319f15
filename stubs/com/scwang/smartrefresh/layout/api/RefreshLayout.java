// Stand-in for SmartRefreshLayout's RefreshLayout interface (the layout as handed to listeners and to
// the header/footer creators), written from the project's callers.
package com.scwang.smartrefresh.layout.api;

/**
 * Implemented by {@link com.scwang.smartrefresh.layout.SmartRefreshLayout}.
 */
public interface RefreshLayout {
}
