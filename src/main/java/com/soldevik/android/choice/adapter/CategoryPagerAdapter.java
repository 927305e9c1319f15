/*
 * Supplies one ChoiceSubFragment page for each ChoiceTopCategoryItem. Each page gets the item as a
 * Parcelable under "model" and its page index under "position". Being a FragmentStatePagerAdapter,
 * it lets pages that leave the window be destroyed with only their saved state kept, and getItem
 * is called again when a page must be rebuilt.
 */
package com.soldevik.android.choice.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.soldevik.android.choice.bean.ChoiceTopCategoryItem;
import com.soldevik.android.choice.fragment.ChoiceSubFragment;

import java.util.List;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    private List<ChoiceTopCategoryItem> items;

    public CategoryPagerAdapter(FragmentManager fm, List<ChoiceTopCategoryItem> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new ChoiceSubFragment();
        Bundle bundle = new Bundle();
        // The fragment reads its item back from this Bundle, so the item must stay Parcelable.
        bundle.putParcelable("model", items.get(position));
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return items != null ? items.size() : 0;
    }
}
