// Stand-in for BaseRecyclerViewAdapterHelper's SimpleLoadMoreView (the load-more footer row and its
// state), written from the project's callers. The footer is a plain TextView built in code.
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class SimpleLoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int status = STATUS_DEFAULT;
    /** The footer row currently showing this state, if any. */
    private TextView footer;

    public void setLoadMoreStatus(int status) {
        this.status = status;
        show();
    }

    public int getLoadMoreStatus() {
        return status;
    }

    /**
     * Builds the footer row.
     */
    public View createView(Context context) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setTextSize(13);
        return view;
    }

    /**
     * Shows the current state in this footer row, and in it again whenever the state changes.
     */
    public void bindView(View view) {
        footer = (TextView) view;
        show();
    }

    private void show() {
        if (footer == null) {
            return;
        }
        switch (status) {
            case STATUS_LOADING:
                footer.setText("正在加载...");
                break;
            case STATUS_FAIL:
                footer.setText("加载失败，点击重试");
                break;
            case STATUS_END:
                footer.setText("没有更多了");
                break;
            default:
                footer.setText("加载更多");
                break;
        }
    }
}
