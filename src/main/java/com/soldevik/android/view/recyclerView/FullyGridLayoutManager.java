/*
 * A GridLayoutManager that measures the RecyclerView's height from its items rather than from the
 * parent alone. Each item is measured through the recycler; when vertical, the height is the sum
 * of the first item's height in each row, and when horizontal it is the first item's height. An
 * EXACTLY height spec overrides the computed height, and the incoming width spec value is passed
 * through as the width.
 */
package com.soldevik.android.view.recyclerView;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 扩展 grid
 */

public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Scratch output of measureChildAt: [0] is the width plus margins, [1] is the height plus
     * margins.
     */
    private int[] childSize = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount,
                                  int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * 按子ItemView的高度测量RecyclerView的高度
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int elementCount = getItemCount();
        int spanCount = getSpanCount();

        int height = 0;

        // Vertical example with spanCount 3 and 7 items: rows start at positions 0, 3 and 6, so
        // three heights are summed, and the other items in a row do not affect the result.
        for (int i = 0; i < elementCount; i++) {

            measureChildAt(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);

            // 0 为横向
            if (getOrientation() == HORIZONTAL) {

                //如果是横向滚动，取第一个子ItemView作为测量值
                if (i == 0) {
                    height = childSize[1];
                }
            } else if (i % spanCount == 0) {
                //如果是竖直排列，累加每一行第一个ItemView的高度
                height = height + childSize[1];
            }
        }

        // An EXACTLY height wins; AT_MOST and UNSPECIFIED both use the computed height as is.
        setMeasuredDimension(widthSpec, heightMode == View.MeasureSpec.EXACTLY ? heightSize : height);
    }

    /**
     * Measures the item at position i; an index past getItemCount() measures nothing.
     */
    private void measureChildAt(RecyclerView.Recycler recycler, int i, int widthSpec, int heightSpec, int[] childSize) {

        if (i >= getItemCount()) {
            return;
        }

        // Exceptions during view creation or measurement are printed and swallowed, so childSize
        // keeps its previous values.
        try {
            View child = recycler.getViewForPosition(i);
            if (child != null) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                //计算子ItemView的宽高
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), layoutParams.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), layoutParams.height);
                //测量ItemView
                child.measure(childWidthSpec, childHeightSpec);
                //ItemView的宽高加上边距保存在childSize中
                childSize[0] = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
                childSize[1] = child.getMeasuredHeight() + layoutParams.bottomMargin + layoutParams.topMargin;
                // Returns the view to the recycler once its size is recorded.
                recycler.recycleView(child);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
