// Stand-in for the sticky-header library's StickyHeadContainer (the view that holds the pinned copy of
// a list's header row), written from the project's callers.
package com.chad.library.stickyitemdecoration;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds one child, the header as it shows pinned over the top of the list. {@link StickyItemDecoration} tells when to show
 * it. Taps on it stay here and do not reach the list below.
 */
public class StickyHeadContainer extends FrameLayout {

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    /**
     * Reset: puts the header back at the top of the container.
     */
    public void reset() {
        setTranslationY(0);
    }
}
