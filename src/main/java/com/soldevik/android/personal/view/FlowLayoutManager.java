package com.soldevik.android.personal.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Lays items left to right and wraps to a new row when the next one does not fit. Every item is
 * created and positioned in onMeasure. onLayoutChildren only applies the saved rectangles, moved up
 * by the scroll offset.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private final String TAG = getClass().getName();
    private SparseArray<View> childViews = new SparseArray<>();
    private SparseArray<Rect> childRects = new SparseArray<>();
    private int usedHeight;     //实际所有内容所占的高度(去除上下padding)
    private int contentWidth;   //内容的宽度(去除左右padding)
    private int contentHeight;  //内容的高度(去除上下padding)
    private int scrollOffset;   //滚动的偏移量
    private boolean scrollable; //是否总是消耗全部滚动距离

    public FlowLayoutManager(boolean scrollable){
        this.scrollable = scrollable;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // When onMeasure skipped a changed adapter (see there), the items are built here, where the
        // state is current.
        if (childViews.size() != getItemCount()) {
            onMeasure(recycler, state, View.MeasureSpec.makeMeasureSpec(getWidth(), getWidthMode()),
                    View.MeasureSpec.makeMeasureSpec(getHeight(), getHeightMode()));
        }
        //按保存的位置信息布局子view
        for(int i = 0; i < getItemCount(); i++){
            View childView = childViews.get(i);
            Rect rect = childRects.get(i);
            // Relies on onMeasure having stored a view and a rectangle for every position.
            // isAutoMeasureEnabled keeps measure running before layout.
            layoutDecorated(childView, rect.left, rect.top - scrollOffset, rect.right, rect.bottom - scrollOffset);
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        //算数移动的距离响应滑动
        int travel = 0;
        //超过一屏的内容,才允许滑动
        if(usedHeight - contentHeight > 0){
            //满足数据滚动的需求
            int willScroll = scrollOffset + dy;
            //顶部越界后的修正
            if(willScroll < 0){
                willScroll = 0;
            } else if(willScroll > usedHeight - contentHeight){
                //底部越界后的修正
                willScroll = usedHeight - contentHeight;
            }
            // The offset is clamped to [0, usedHeight - contentHeight]. With usedHeight 500,
            // contentHeight 300, offset 180 and dy 50, the target 230 is clamped to 200, so travel
            // is 20.
            travel = willScroll - scrollOffset;
            offsetChildrenVertical(-travel);
            scrollOffset = willScroll;
        }
        // When scrollable is true, the whole dy is reported as consumed even at the edges, so none
        // is passed on to a parent.
        return scrollable ? dy : travel;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // Drops the old adapter's views; the next measure pass rebuilds every item.
        removeAllViews();
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        // RecyclerView measures before it takes in an adapter change, so the state may still hold
        // the old item count, and getting the new items here would throw.
        if (state.getItemCount() != getItemCount()) {
            return;
        }
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        //将所有的view全部Detach并放入回收池
        detachAndScrapAttachedViews(recycler);
        //计算每个item的矩形并保存，布局时直接使用
        recycler.clear();
        childViews.clear();
        usedHeight = 0;
        contentWidth = widthSize - getPaddingRight() - getPaddingLeft();
        int offsetX = getPaddingLeft(); //将宽度偏移量提出
        int maxBottom = getPaddingTop(); //已布局内容的最底部
        for(int i = 0; i < getItemCount(); i++){
            View scrap = recycler.getViewForPosition(i);
            addView(scrap);
            // Measured with no extra used space, so each item gets its own wrap size.
            measureChild(scrap, 0 , 0);
            childViews.put(i, scrap);
        }
        int offsetY = maxBottom;  //将高度偏移量提出
        //布局子View
        for(int i = 0; i < getItemCount(); i++){
            View view = childViews.get(i);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            //换行
            if(width > contentWidth + getPaddingLeft() - offsetX){
                offsetX = getPaddingLeft();
                offsetY = maxBottom;
            }
            Rect rect = new Rect(offsetX, offsetY, offsetX + width, offsetY +  height);
            childRects.put(i, rect);
            offsetX += width;
            // Tracks the lowest bottom across all rows so that the next row clears the tallest
            // item.
            if(offsetY + height > maxBottom){
                maxBottom = offsetY + height;
            }
        }
        //处理高度问题,wrap_content、match_parent、具体数值
        usedHeight = maxBottom - getPaddingTop(); //内容的实际高度
        int realHeight = usedHeight + getPaddingTop() + getPaddingBottom(); //控件的实际高度
        // AT_MOST caps the height at the given size, EXACTLY takes it as is, and UNSPECIFIED keeps
        // the full content height. contentHeight then decides whether vertical scrolling is
        // possible.
        if(heightMode == View.MeasureSpec.AT_MOST){
            realHeight = realHeight > heightSize ? heightSize : realHeight;
        } else if(heightMode == View.MeasureSpec.EXACTLY){
            realHeight = heightSize;
        }
        //设置内容的实际可以布局区域
        contentHeight = realHeight - getPaddingTop() - getPaddingBottom();
        // The kept scroll offset is clamped to the new content, as scrollVerticallyBy clamps it.
        scrollOffset = Math.max(0, Math.min(scrollOffset, usedHeight - contentHeight));
        setMeasuredDimension(widthSize, realHeight);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Nothing moves horizontally, yet the whole dx is reported as consumed.
        return dx;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }
}
