/*
 * Holds four LiveData slots. Each getter creates its slot on first use and returns that same
 * instance afterwards. ChoiceSubFragment writes the recycler and fragment slots whenever it
 * becomes the current page. Because each getter creates its slot when first called, observers and
 * writers can call it in either order and still share one LiveData.
 */
package com.soldevik.android.choice.model;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 在页面之间共享当前可见的列表和 Fragment
 */

public class NestedViewModel extends ViewModel {
    private MutableLiveData<RecyclerView> recyclerLiveData;
    private MutableLiveData<View> viewLiveData;
    private MutableLiveData<Fragment> fragmentLiveData;
    private MutableLiveData<Integer> heightLiveData;

    public MutableLiveData<Integer> getHeightLiveData() {
        if (heightLiveData == null) {
            heightLiveData = new MutableLiveData<>();
        }
        return heightLiveData;
    }

    public MutableLiveData<View> getViewLiveData() {
        if (viewLiveData == null) {
            viewLiveData = new MutableLiveData<>();
        }
        return viewLiveData;
    }

    public MutableLiveData<RecyclerView> getRecyclerLiveData() {
        if (recyclerLiveData == null) {
            recyclerLiveData = new MutableLiveData<>();
        }
        return recyclerLiveData;
    }

    public MutableLiveData<Fragment> getFragmentLiveData() {
        if (fragmentLiveData == null) {
            fragmentLiveData = new MutableLiveData<>();
        }
        return fragmentLiveData;
    }
}
