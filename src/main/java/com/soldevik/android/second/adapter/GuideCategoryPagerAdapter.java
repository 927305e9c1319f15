/*
 * Serves one SecondListFragment per category as the pages of a view pager. Each new fragment gets
 * the category id under "materialId" or "catId", depending on materialMode, and its page position.
 * The page count comes straight from the category list, with a null or empty list giving zero
 * pages. getItem reads materialMode only when the pager creates a page, so setMaterialMode has to
 * be called before the pages are built.
 */
package com.soldevik.android.second.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.soldevik.android.second.bean.GuideCategoryBean;
import com.soldevik.android.second.list.SecondListFragment;

import java.util.ArrayList;
import java.util.List;

public class GuideCategoryPagerAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = "GuideCategoryViewPagerAdapter";

    private FragmentManager fragmentManager;
    private FragmentTransaction currentTransaction;
    private ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<GuideCategoryBean> categories;
    /**
     * Picks the argument key that getItem writes. Pages created before a change keep the key they
     * were built with.
     */
    private boolean materialMode;

    public GuideCategoryPagerAdapter(FragmentManager fm, List<GuideCategoryBean> categories) {
        super(fm);
        this.categories = categories;
    }

    public void setMaterialMode(boolean materialMode) {
        this.materialMode = materialMode;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new SecondListFragment();
        Bundle bundle = new Bundle();
        // For example, with materialMode true and a category whose id is "7", the bundle holds
        // materialId="7" and position.
        if (materialMode) {
            bundle.putString("materialId", categories.get(position).getId());
        } else {
            bundle.putString("catId", categories.get(position).getId());
        }
        bundle.putInt("position", position);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than throwing, so getItem is never asked for a
        // position.
        if (categories != null && categories.size() > 0) {
            return categories.size();
        }
        return 0;
    }
}
