/*
 * Activity base that collects presenters registered through addPresenter and detaches each one
 * after the base onDestroy has disposed the activity's subscriptions.
 */
package com.soldevik.android.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract  class MVPActivity extends BaseActivity {
    private List<Presenter> presenters;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so presenters exist by the time the base onCreate calls
        // initViews and loadData.
        initPresenter();
        super.onCreate(savedInstanceState);
    }

    protected abstract void initPresenter();

    public void addPresenter(Presenter presenter) {
        if (presenters == null) {
            presenters = new ArrayList<>();
        }
        presenters.add(presenter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenters != null) {
            for (Presenter presenter : presenters) {
                presenter.detach();
            }
        }
    }
}
