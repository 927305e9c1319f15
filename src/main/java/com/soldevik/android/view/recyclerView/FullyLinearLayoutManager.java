/*
 * A LinearLayoutManager that sizes the RecyclerView's height from its items. When vertical, it
 * sums every item's height plus margins; when horizontal, it uses the first item's height. An
 * EXACTLY height spec overrides the sum, and the incoming width spec value is passed through
 * unchanged.
 */
package com.soldevik.android.view.recyclerView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FullyLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = "FullyLinearLayoutManager";
    /**
     * Scratch output of measureChildAt: [0] is the width plus margins, [1] is the height plus
     * margins.
     */
    private int[] childSize = new int[2];

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * 按子ItemView的高度测量RecyclerView的高度
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int height = 0;

        // Example: three vertical items measuring 40, 50 and 60 px including margins give a height
        // of 150, unless the height spec is EXACTLY.
        for (int i = 0; i < getItemCount(); i++) {
            measureChildAt(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);
            // 0 为横向
            if (getOrientation() == HORIZONTAL) {
                //如果是横向滚动，取第一个子ItemView作为测量值
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                //如果是竖直排列，累加每个ItemView的高度
                height += childSize[1];
            }
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredDimension(widthSpec, height);
    }

    //测量子 view 宽高
    private void measureChildAt(RecyclerView.Recycler recycler, int i, int widthSize, int heightSize,
                                int[] childSize) {
        // Any exception from the recycler or from measuring is printed and swallowed, leaving
        // childSize as it was.
        try {
            View child = recycler.getViewForPosition(i);
            if (child != null) {
                // Child specs are built from the given specs minus this manager's padding,
                // combined with the item's own layout width and height.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                //计算子ItemView的宽高
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSize, getPaddingLeft() + getPaddingRight(), layoutParams.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSize, getPaddingTop() + getPaddingBottom(), layoutParams.height);
                //测量ItemView
                child.measure(childWidthSpec, childHeightSpec);
                //ItemView的宽高加上边距保存在childSize中
                childSize[0] = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
                childSize[1] = child.getMeasuredHeight() + layoutParams.bottomMargin + layoutParams.topMargin;
                recycler.recycleView(child);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
