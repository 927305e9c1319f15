// Stand-in for the picture-picking library's SelectedPicAdapter (the grid of picked pictures with an
// "add" tile), written from the project's callers. The cells are built in code.
package com.zol.image.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zol.image.listener.ImageItemListener;
import com.zol.image.listener.PhotoSourceListener;
import com.zol.image.model.SelectpicItem;
import com.zol.image.util.PhotoFileManager;

import java.util.ArrayList;

/**
 * Square cells: a picture with a delete mark (tap: preview), or the "add" tile (tap: camera or
 * gallery). The activity is told through the listener interfaces it implements.
 */
public class SelectedPicAdapter extends RecyclerView.Adapter<SelectedPicAdapter.PicHolder> {

    private final Activity activity;
    private ArrayList<SelectpicItem> items = new ArrayList<>();

    public SelectedPicAdapter(Activity activity) {
        this.activity = activity;
        items.add(SelectpicItem.newAddItem());
    }

    /** Shows this list (the adapter keeps this very list). */
    public void setItems(ArrayList<SelectpicItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /** Takes the list after a drag reorder; the cells already show the moves, so only another list is redrawn. */
    public void updateItems(ArrayList<SelectpicItem> items) {
        if (this.items != items) {
            setItems(items);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PicHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(final PicHolder holder, int position) {
        SelectpicItem item = items.get(position);
        boolean add = item.isAddItem();
        holder.add.setVisibility(add ? View.VISIBLE : View.GONE);
        holder.delete.setVisibility(add ? View.GONE : View.VISIBLE);
        holder.image.setImageBitmap(add ? null : PhotoFileManager.decodeBitmap(item.getPath(), 300));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (items.get(position).isAddItem()) {
                    chooseSource();
                } else if (activity instanceof ImageItemListener) {
                    ((ImageItemListener) activity).onPicPreview(position);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    remove(position);
                }
            }
        });
    }

    /** Asks for camera or gallery. */
    private void chooseSource() {
        if (!(activity instanceof PhotoSourceListener)) {
            return;
        }
        final PhotoSourceListener listener = (PhotoSourceListener) activity;
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            listener.showEmpty();
                        } else {
                            listener.initStatusBar();
                        }
                    }
                })
                .show();
    }

    /**
     * Puts the "add" tile back at the end, as there is room again, then tells the activity (it counts
     * the list with the tile) and drops the picture (if the activity's list is another one).
     */
    private void remove(int position) {
        SelectpicItem item = items.get(position);
        if (!items.get(items.size() - 1).isAddItem()) {
            items.add(SelectpicItem.newAddItem());
        }
        if (activity instanceof ImageItemListener) {
            ((ImageItemListener) activity).onPicRemoved(position);
        }
        items.remove(item);
        notifyDataSetChanged();
    }

    static class PicHolder extends RecyclerView.ViewHolder {

        final ImageView image;
        final TextView add;
        final TextView delete;

        PicHolder(Context context) {
            super(new SquareCell(context));
            FrameLayout cell = (FrameLayout) itemView;
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
            cell.setPadding(padding, padding, padding, padding);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            add = new TextView(context);
            add.setText("+");
            add.setTextSize(32);
            add.setTextColor(Color.GRAY);
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(Color.parseColor("#F2F2F2"));
            cell.addView(add, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            delete = new TextView(context);
            delete.setText("×");
            delete.setTextColor(Color.WHITE);
            delete.setBackgroundColor(0x99000000);
            delete.setGravity(Gravity.CENTER);
            delete.setPadding(padding * 2, 0, padding * 2, 0);
            cell.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
    }

    /** A cell as high as it is wide. */
    private static class SquareCell extends FrameLayout {

        SquareCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
