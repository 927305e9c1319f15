/*
 * Fragment counterpart of MVPActivity: presenters added through addPresenter are detached in
 * onDestroy, after the base fragment disposes its subscriptions.
 */
package com.soldevik.android.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class MvpFragment extends BaseFragment {

    private List<Presenter> presenters;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate, which inflates the views and calls loadData, so presenters
        // are ready by then.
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
    public void onDestroy() {
        super.onDestroy();
        if (presenters != null) {
            for (Presenter presenter : presenters) {
                presenter.detach();
            }
        }
    }
}
