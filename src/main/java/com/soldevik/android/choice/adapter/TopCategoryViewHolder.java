/*
 * Holds a recycler row with a tab strip over a ViewPager of category pages. bindCategory builds
 * the pager adapter from the category's items, links the SlidingTabLayout to it using the
 * category's string list as titles, and makes the row's height follow a NestedViewModel shared
 * across the host activity. While the row is attached it publishes its own view into that view
 * model, and it clears the value on detach. Separately, applyTabColor repaints the tab container
 * and animates the tab strip's height.
 */
package com.soldevik.android.choice.adapter;

import android.animation.ValueAnimator;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.soldevik.android.R;
import com.soldevik.android.choice.bean.ChoiceTopCategory;
import com.soldevik.android.choice.event.RefreshFinishEvent;
import com.soldevik.android.choice.model.NestedViewModel;
import com.soldevik.android.util.DisplayUtil;
import com.soldevik.android.util.stat.EventTracker;

import org.greenrobot.eventbus.EventBus;

public class TopCategoryViewHolder extends RecyclerView.ViewHolder {
    SlidingTabLayout tabLayout;
    LinearLayout tabContainer;
    ViewPager viewPager;
    private ChoiceTopCategory category;

    public void applyTabColor(final String stringColor) {
        if (tabContainer != null) {
            tabContainer.setBackgroundColor(Color.parseColor(stringColor));

            if (tabLayout != null) {
                try {
                    // The tab bar grows on a white background and shrinks otherwise
                    ValueAnimator animator = null;
                    // The match is exact and case-sensitive: only "#FFFFFF" grows the strip from
                    // 30 to 45 dp, and any other string, "#ffffff" included, shrinks it from 45 to
                    // 30 dp over 200 ms.
                    if (stringColor.equals("#FFFFFF"))
                        animator = ValueAnimator.ofInt(30, 45);
                    else animator = ValueAnimator.ofInt(45, 30);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = (int) animation.getAnimatedValue();
                            // Each animation frame converts the dp value to pixels and lays the
                            // strip out again.
                            tabLayout.getLayoutParams().height = DisplayUtil.dp2px(value);
                            tabLayout.requestLayout();
                        }
                    });
                    animator.setDuration(200L);
                    animator.start();
                } catch (Exception e) {}
            }
        }
    }

    private NestedViewModel viewModel;

    /**
     * Height last applied by the observer; a repeated equal value skips the relayout, and a null
     * value is ignored.
     */
    private int currentHeight = 0;
    private Observer<Integer> heightObserver = new Observer<Integer>() {

        @Override
        public void onChanged(Integer integer) {
            if (integer != null && currentHeight != integer) {
                currentHeight = integer;
                itemView.getLayoutParams().height = integer;
                itemView.requestLayout();
            }
        }
    };

    public TopCategoryViewHolder(@NonNull final View itemView) {
        super(itemView);
        viewPager = itemView.findViewById(R.id.vg_choice_pager);
        tabContainer = itemView.findViewById(R.id.st_choice_tab_layout);
        tabLayout = itemView.findViewById(R.id.st_choice_tab);
        // Asks the pager to measure again each time it is reattached, for example when the row
        // scrolls back into view.
        viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                viewPager.requestLayout();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });

        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (viewModel != null) {
                    // Only set once bindCategory has fetched the view model; before that, attach
                    // and detach publish nothing.
                    viewModel.getViewLiveData().setValue(itemView);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (viewModel != null) {
                    viewModel.getViewLiveData().setValue(null);
                }
            }
        });
    }

    /**
     * Index of the last selected page, starting at 0, used to tell a real page change from a
     * repeated selection.
     */
    int position;

    public void bindCategory(TopCategoryViewHolder holder, ChoiceTopCategory category) {
        // Compares by identity: binding the same object again keeps the existing adapter and page,
        // while a different object, even one with equal contents, rebuilds both.
        if (this.category == category) return;
        this.category = category;
        Context context = itemView.getContext();
        // When the context is not a FragmentActivity, the category is still stored but no pager,
        // tabs or height binding are set up.
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            CategoryPagerAdapter adapter = new CategoryPagerAdapter(activity.getSupportFragmentManager(), this.category.getChoiceTopCategoryItemList());
            holder.viewPager.setAdapter(adapter);
            holder.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        // Tracks the title at the selected index; any failure, such as a shorter
                        // title list, is ignored.
                        EventTracker.trackChannelButtonClick(TopCategoryViewHolder.this.category.getStringList().get(position));
                    } catch (Exception e) {}

                    // Moving from page 0 to page 2 posts a RefreshFinishEvent, while selecting the
                    // index already recorded posts nothing.
                    if (TopCategoryViewHolder.this.position != position) {
                        EventBus.getDefault().post(new RefreshFinishEvent());
                    }
                    TopCategoryViewHolder.this.position = position;
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            adapter.notifyDataSetChanged();
            tabLayout.setViewPager(holder.viewPager, category.getStringList().toArray(new String[0]));
            // Scoped to the activity, so every holder and fragment in that activity shares one
            // instance.
            viewModel = ViewModelProviders.of(activity).get(NestedViewModel.class);
            // LiveData refuses an observer already added with a different owner, so removing it
            // first lets a rebind re-register it with the current activity.
            viewModel.getHeightLiveData().removeObserver(heightObserver);
            viewModel.getHeightLiveData().observe(activity, heightObserver);
            if (viewModel.getHeightLiveData().getValue() != null) {
                // Applies a height that is already known right away, without updating
                // currentHeight or requesting a layout.
                itemView.getLayoutParams().height = viewModel.getHeightLiveData().getValue();
            }
        }
    }
}
