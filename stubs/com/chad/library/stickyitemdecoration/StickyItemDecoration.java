// Stand-in for the sticky-header library's StickyItemDecoration, written from the project's callers.
package com.chad.library.stickyitemdecoration;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Watches the list as it draws: once the last row of the given view type at or above the first visible
 * row has scrolled past the top, the listener is told to show the container's pinned copy, and when
 * that row is back in view (or there is none), to hide it.
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    private final int type;
    private OnStickyChangeListener listener;
    /** Whether the header was pinned at the last draw; null before the first. */
    private Boolean pinned;

    /**
     * The container is the one the listener shows and hides; rows of this view type are the headers.
     */
    public StickyItemDecoration(StickyHeadContainer container, int type) {
        this.type = type;
    }

    /**
     * Sets the listener told when the header is pinned and unpinned.
     */
    public void setOnStickyChangeListener(OnStickyChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || listener == null) {
            return;
        }
        int first = RecyclerView.NO_POSITION;
        for (int i = 0; i < parent.getChildCount(); i++) {
            int position = parent.getChildAdapterPosition(parent.getChildAt(i));
            if (position != RecyclerView.NO_POSITION && (first == RecyclerView.NO_POSITION || position < first)) {
                first = position;
            }
        }
        int header = RecyclerView.NO_POSITION;
        for (int position = Math.min(first, adapter.getItemCount() - 1); position >= 0; position--) {
            if (adapter.getItemViewType(position) == type) {
                header = position;
                break;
            }
        }
        boolean nowPinned = false;
        if (header != RecyclerView.NO_POSITION) {
            RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(header);
            View headerView = holder == null ? null : holder.itemView;
            nowPinned = headerView == null || headerView.getTop() < 0;
        }
        if (pinned == null || pinned != nowPinned) {
            pinned = nowPinned;
            if (nowPinned) {
                listener.onScrollable(header);
            } else {
                listener.onInVisible();
            }
        }
    }
}
