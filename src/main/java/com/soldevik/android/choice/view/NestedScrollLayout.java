/*
 * Acts as the nested-scroll parent for both the home list and the current inner list. It splits
 * each vertical delta between them in onNestedPreScroll, before the child scrolls, and in
 * onNestedScroll, with whatever the child left over. rootList comes from setRootList, while
 * childList and categoryView follow NestedViewModel's live data through setTarget, so setTarget
 * must be called with the hosting activity before the inner list can take part. Every scroll of
 * either list recomputes whether both lists are at their top.
 */
package com.soldevik.android.choice.view;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.NestedScrollingParent2;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.soldevik.android.choice.event.SmartEnableEvent;
import com.soldevik.android.choice.model.NestedViewModel;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页外层列表与当前分类页内层列表的联动：
 * 向上滑先滚外层，直到分类区（外层最后一行，高度等于本布局）顶到顶部，剩下的交给内层；
 * 向下滑先把内层滚回顶部，再滚外层。两层都在顶部时才允许下拉刷新（SmartEnableEvent）。
 */
public class NestedScrollLayout extends FrameLayout implements NestedScrollingParent2 {

    private final NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    private RecyclerView rootList;
    private RecyclerView childList;
    private View categoryView;
    /**
     * Boxed so that null means nothing has been posted yet, which makes the first check always
     * post its result.
     */
    private Boolean refreshEnabled;

    /**
     * Shared by both lists, so any movement of either one, flings included, re-checks the refresh
     * state.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            updateRefreshEnabled();
        }
    };

    public NestedScrollLayout(Context context) {
        super(context);
    }

    public NestedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call adds the listener again. A duplicate only repeats a check that posts on change
     * alone.
     */
    public void setRootList(RecyclerView rootList) {
        this.rootList = rootList;
        rootList.addOnScrollListener(scrollListener);
    }

    /**
     * 跟随页面共享的当前内层列表和分类区视图
     */
    public void setTarget(FragmentActivity activity) {
        NestedViewModel viewModel = ViewModelProviders.of(activity).get(NestedViewModel.class);
        viewModel.getRecyclerLiveData().observe(activity, new Observer<RecyclerView>() {
            @Override
            public void onChanged(@Nullable RecyclerView recyclerView) {
                // Detaches from the previous inner list so it stops driving the refresh state once
                // another page's list takes over. A null value clears the inner list.
                if (childList != null) {
                    childList.removeOnScrollListener(scrollListener);
                }
                childList = recyclerView;
                if (childList != null) {
                    childList.addOnScrollListener(scrollListener);
                }
                // Checks at once, because the new list may already be scrolled away from its top
                // before any scroll event happens.
                updateRefreshEnabled();
            }
        });
        viewModel.getViewLiveData().observe(activity, new Observer<View>() {
            @Override
            public void onChanged(@Nullable View view) {
                // Only stored here; onNestedPreScroll reads it to cap how far the outer list
                // moves.
                categoryView = view;
            }
        });
    }

    private void updateRefreshEnabled() {
        // canScrollVertically(-1) is false when a list sits at its top. A missing list counts as
        // being at the top, so with neither list set, refresh is enabled.
        boolean enabled = (rootList == null || !rootList.canScrollVertically(-1))
                && (childList == null || !childList.canScrollVertically(-1));
        // Posts only when the value changes, so continuous scrolling does not flood the bus.
        if (refreshEnabled == null || refreshEnabled != enabled) {
            refreshEnabled = enabled;
            EventBus.getDefault().post(new SmartEnableEvent(enabled));
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Accepts any gesture with a vertical part; horizontal-only gestures are left to other
        // parents.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        parentHelper.onNestedScrollAccepted(child, target, axes, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        parentHelper.onStopNestedScroll(target, type);
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Upward content motion coming from a non-root target, while the outer list can still
        // move.
        if (dy > 0 && target != rootList && rootList != null && rootList.canScrollVertically(1)) {
            // 内层上滑：外层先滚到分类区顶部
            int step = dy;
            if (categoryView != null && categoryView.getParent() == rootList) {
                // Caps the outer step at the category area's distance from the top. For example,
                // dy 50 with getTop 30 moves the outer list 30 and leaves 20 for the inner one,
                // and a getTop of 0 or less gives a step of 0. If the category view is not a
                // direct child of rootList, the outer list takes the whole dy.
                step = Math.min(dy, Math.max(0, categoryView.getTop()));
            }
            rootList.scrollBy(0, step);
            // Reporting the step as consumed means the inner list scrolls only the rest.
            consumed[1] = step;
        } else if (dy < 0 && target == rootList && childList != null && childList.canScrollVertically(-1)) {
            // 外层下滑：内层先回到顶部
            childList.scrollBy(0, dy);
            // Consumes all of dy, so the outer list stays put until the inner list is back at its
            // top.
            consumed[1] = dy;
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // dyUnconsumed is what the target could not scroll itself. Horizontal remainders are
        // ignored.
        if (dyUnconsumed > 0 && target == rootList && childList != null) {
            // 外层已到底：余下的交给内层
            childList.scrollBy(0, dyUnconsumed);
        } else if (dyUnconsumed < 0 && target != rootList && rootList != null) {
            // 内层已到顶：余下的交给外层
            rootList.scrollBy(0, dyUnconsumed);
        }
        // Also re-checked after each nested step; a duplicate check with the listener is harmless
        // because posting happens only on change.
        updateRefreshEnabled();
    }
}
