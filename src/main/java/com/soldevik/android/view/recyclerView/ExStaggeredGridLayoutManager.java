/*
 * A StaggeredGridLayoutManager that measures the RecyclerView from its items instead of from the
 * spec alone. onMeasure measures every item through the recycler, adds each one's extent along the
 * scroll axis to whichever column is currently shortest, and takes the tallest column as the
 * measured extent. An EXACTLY spec on either axis overrides the computed size. The childSize and
 * columnHeights arrays are instance fields reused across measure passes.
 */
package com.soldevik.android.view.recyclerView;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * 扩展   瀑布 布局
 */

public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    /**
     * Scratch output of measureChildAt: [0] is the width plus horizontal margins, [1] is the
     * height plus vertical margins.
     */
    private int[] childSize=new int[2];
    /**
     * Running extent of each span, recreated on every onMeasure with getSpanCount() entries.
     */
    private int[] columnHeights;

    public ExStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    /**
     * @param widthSpec  父布局给子布局的宽度测量规则
     * @param heightSpec 父布局给子布局的高度测量规则
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int elementCount = getItemCount();

        int width = 0;
        int height = 0;

        columnHeights = new int[getSpanCount()];

        for (int i = 0; i < elementCount; i++) {
            measureChildAt(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);

            // Greedy placement example: with 2 spans and item heights 100, 60 and 50, the columns
            // go 100/0, then 100/60, then 100/110, so the measured height is 110.
            int shortestColumn = findShortestColumn(columnHeights);

            // 1 为竖直方向
            if (getOrientation() == VERTICAL) {
                //记录每一个Column的高度
                columnHeights[shortestColumn]
                        += childSize[1];
            } else {
                columnHeights[shortestColumn]
                        += childSize[0];
            }
        }

        // Only the extent along the axis chosen by getOrientation() is computed; the other stays 0 unless its
        // spec is EXACTLY.
        if (getOrientation() == VERTICAL) {
            height = maxValue(columnHeights);
        } else {
            width = maxValue(columnHeights);
        }

        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }

        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }

        setMeasuredDimension(width, height);
    }


    /**
     * Gets the view for position i from the recycler, measures it against the given specs minus
     * this manager's padding and the item's own layout params, records its size plus margins in
     * childSize, then hands it back to the recycler. Any exception is printed and swallowed,
     * leaving childSize as it was.
     */
    private void measureChildAt(RecyclerView.Recycler recycler, int i, int widthSpec, int heightSpec, int[] childSize) {
        if (i >= getItemCount()){
            return;
        }

        try {
            View child = recycler.getViewForPosition(i);
            if (child!=null){
                RecyclerView.LayoutParams childLayoutParams = (RecyclerView.LayoutParams)child.getLayoutParams();
                int childWidthSpec = ViewGroup.getChildMeasureSpec(
                        widthSpec, getPaddingLeft() + getPaddingRight(), childLayoutParams.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(
                        heightSpec, getPaddingTop() + getPaddingBottom(), childLayoutParams.height);
                child.measure(childWidthSpec,childHeightSpec);
                childSize[0] = child.getMeasuredWidth() + childLayoutParams.leftMargin
                        + childLayoutParams.rightMargin;
                childSize[1] = child.getMeasuredHeight() + childLayoutParams.topMargin
                        + childLayoutParams.bottomMargin;

                recycler.recycleView(child);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts from array[0], so the array must be non-empty.
     */
    private int maxValue(int[] array) {
        int m = array[0];
        for (int anArray : array) {
            if (anArray > m) {
                m = anArray;
            }
        }
        return m;
    }

    /**
     * Ties go to the lowest index, because only a strictly smaller height replaces the current
     * pick.
     */
    private int findShortestColumn(int[] columnHeights) {
        int shortestColumnIndex = 0;
        int shortestColumnHeight = columnHeights[0];
        for (int i = 0; i < columnHeights.length; i++) {
            int height = columnHeights[i];
            if (height < shortestColumnHeight) {
                shortestColumnHeight = height;
                shortestColumnIndex = i;
            }
        }
        return shortestColumnIndex;
    }
}
