// Stand-in for WrapLayout (am.widget.wraplayout: a ViewGroup that lays its children out in rows that
// wrap), written from the project's callers.
package am.widget.wraplayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Places the children left to right and starts a new row when the next one does not fit the width.
 * Children keep their own size and margins; rows are aligned by the gravity (left, centre or right).
 */
public class WrapLayout extends ViewGroup {

    private int horizontalSpacing;
    private int verticalSpacing;
    private int gravity = Gravity.LEFT;
    /** Number of children in each row, from the last measure. */
    private final List<Integer> rowCounts = new ArrayList<>();
    private final List<Integer> rowWidths = new ArrayList<>();
    private final List<Integer> rowHeights = new ArrayList<>();

    /**
     * This stub passes attrs only to the ViewGroup base and reads no spacing or gravity from the
     * XML attributes, unlike the library's WrapLayout, which takes them from its styled
     * attributes. Here both spacings start at 0 and gravity at Gravity.LEFT until the setters
     * change them.
     */
    public WrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Space between two children of a row, in pixels. */
    public void setHorizontalSpacing(int pixels) {
        horizontalSpacing = pixels;
        requestLayout();
    }

    /** Space between two rows, in pixels. */
    public void setVerticalSpacing(int pixels) {
        verticalSpacing = pixels;
        requestLayout();
    }

    /** Horizontal alignment of the rows: Gravity.LEFT (default), CENTER_HORIZONTAL or RIGHT. */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    public int getNumRows() {
        return rowCounts.size();
    }

    /** Number of children in this row. */
    public int getNumColumns(int row) {
        return rowCounts.get(row);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxRowWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        rowCounts.clear();
        rowWidths.clear();
        rowHeights.clear();
        int count = 0;
        int rowWidth = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int childHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            if (count > 0 && rowWidth + horizontalSpacing + childWidth > maxRowWidth) {
                rowCounts.add(count);
                rowWidths.add(rowWidth);
                rowHeights.add(rowHeight);
                count = 0;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += (count > 0 ? horizontalSpacing : 0) + childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
            count++;
        }
        if (count > 0) {
            rowCounts.add(count);
            rowWidths.add(rowWidth);
            rowHeights.add(rowHeight);
        }
        int contentWidth = 0;
        int contentHeight = 0;
        for (int row = 0; row < rowCounts.size(); row++) {
            contentWidth = Math.max(contentWidth, rowWidths.get(row));
            contentHeight += (row > 0 ? verticalSpacing : 0) + rowHeights.get(row);
        }
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int innerWidth = r - l - getPaddingLeft() - getPaddingRight();
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int index = 0;
        int top = getPaddingTop();
        for (int row = 0; row < rowCounts.size(); row++) {
            int left = getPaddingLeft();
            if (horizontal == Gravity.CENTER_HORIZONTAL) {
                left += (innerWidth - rowWidths.get(row)) / 2;
            } else if (horizontal == Gravity.RIGHT) {
                left += innerWidth - rowWidths.get(row);
            }
            int placed = 0;
            while (placed < rowCounts.get(row)) {
                View child = getChildAt(index++);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = left + params.leftMargin;
                int childTop = top + params.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                left += params.leftMargin + child.getMeasuredWidth() + params.rightMargin + horizontalSpacing;
                placed++;
            }
            top += rowHeights.get(row) + verticalSpacing;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
