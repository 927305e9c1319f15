/*
 * Shows each CategoryItem as a grid cell with its alias name and an icon. The icon is loaded
 * through Glide, scoped to the given fragment. SubListAdapter places these cells in a five-column
 * grid and handles the clicks.
 */
package com.soldevik.android.choice.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldevik.android.R;
import com.soldevik.android.choice.bean.CategoryItem;

import java.util.List;

public class ChoiceSubBoardAdapter extends BaseQuickAdapter<CategoryItem, BaseViewHolder> {

    private Fragment fragment;

    public ChoiceSubBoardAdapter(Fragment fragment, @Nullable List<CategoryItem> data) {
        super(R.layout.choice_sub_board_item, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryItem item) {
        bindItem(helper, item);
    }

    /**
     * The title is set first. Any exception thrown while starting the icon load is swallowed, so
     * the cell keeps its title and its image view is left unchanged.
     */
    protected void bindItem(BaseViewHolder helper, CategoryItem item) {
        helper.setText(R.id.choice_sub_board_title, item.getAlias_name());
        try {
            Glide.with(fragment)
                    .load(item.getIcon())
                    .into((ImageView) helper.getView(R.id.choice_sub_board_img));
        } catch (Exception ignore) {
        }
    }
}
