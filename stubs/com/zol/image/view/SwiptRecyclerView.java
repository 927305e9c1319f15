// Stand-in for the picture-picking library's SwiptRecyclerView (the grid of picked pictures, reordered
// by long-press and drag), written from the project's callers.
package com.zol.image.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

import com.zol.image.listener.PicSelectCallback;
import com.zol.image.model.SelectpicItem;

import java.util.ArrayList;

/**
 * A long-pressed picture can be dragged to another place among the pictures (the "add" tile stays
 * last). The list given to {@link #setImageData} (the adapter's list) is reordered in place.
 */
public class SwiptRecyclerView extends RecyclerView {

    private PicSelectCallback callback;
    private ArrayList<SelectpicItem> data;

    public SwiptRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwiptRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new ItemTouchHelper(new DragCallback()).attachToRecyclerView(this);
    }

    public void setRexycleyListener(PicSelectCallback callback) {
        this.callback = callback;
    }

    public void setImageData(ArrayList<SelectpicItem> data) {
        this.data = data;
    }

    private boolean isPicture(int position) {
        return data != null && position >= 0 && position < data.size() && !data.get(position).isAddItem();
    }

    private class DragCallback extends ItemTouchHelper.Callback {

        private boolean moved;

        @Override
        public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
            if (!isPicture(viewHolder.getAdapterPosition())) {
                return 0;
            }
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            if (!isPicture(from) || !isPicture(to)) {
                return false;
            }
            data.add(to, data.remove(from));
            getAdapter().notifyItemMoved(from, to);
            moved = true;
            if (callback != null) {
                callback.onPositionChanged(to);
            }
            return true;
        }

        @Override
        public void onSwiped(ViewHolder viewHolder, int direction) {
        }

        @Override
        public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (moved) {
                moved = false;
                if (callback != null) {
                    callback.onListChanged(data);
                }
            }
        }
    }
}
