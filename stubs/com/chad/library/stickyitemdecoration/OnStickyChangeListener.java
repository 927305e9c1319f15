// Stand-in for the sticky-header library's OnStickyChangeListener, written from the project's callers.
package com.chad.library.stickyitemdecoration;

/**
 * Told by {@link StickyItemDecoration} when the header row starts or stops being pinned.
 */
public interface OnStickyChangeListener {

    /**
     * The header row at this adapter position has scrolled past the top: show the pinned copy.
     */
    void onScrollable(int headerViewAdapterPosition);

    /**
     * The header row is in the list's view again, or there is none above: hide the pinned copy.
     */
    void onInVisible();
}
