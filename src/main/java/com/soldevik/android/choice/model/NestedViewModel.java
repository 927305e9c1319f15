package com.soldevik.android.choice.model;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.o;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 在页面之间共享当前可见的列表和 Fragment
 */

public class NestedViewModel extends ViewModel {
    /**
     * Each holder is created on first request and then reused, so callers always get the same
     * non-null instance.
     */
    private o<RecyclerView> recyclerLiveData;
    private o<View> viewLiveData;
    private o<Fragment> fragmentLiveData;
    private o<Integer> positionLiveData;

    public o<Integer> getPositionLiveData() {
        if (positionLiveData == null) {
            positionLiveData = new o<>();
        }
        return positionLiveData;
    }

    public o<View> getViewLiveData() {
        if (viewLiveData == null) {
            viewLiveData = new o<>();
        }
        return viewLiveData;
    }

    public o<RecyclerView> getRecyclerLiveData() {
        if (recyclerLiveData == null) {
            recyclerLiveData = new o<>();
        }
        return recyclerLiveData;
    }

    public o<Fragment> getFragmentLiveData() {
        if (fragmentLiveData == null) {
            fragmentLiveData = new o<>();
        }
        return fragmentLiveData;
    }
}
