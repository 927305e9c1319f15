/*
 * Operations a screen offers to show loading, show a given state, or hide it.
 */
package com.soldevik.android.base;

import com.soldevik.android.view.DataStatusView;

public interface StatusDisplay {
    void showLoading();

    void hideStatus();

    void showStatus(DataStatusView.LoadState status);
}
