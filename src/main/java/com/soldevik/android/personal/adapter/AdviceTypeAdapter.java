/*
 * Shows a list of feedback types in a RecyclerView, one RoundTextView per type, and tracks which
 * one the user tapped. The list arrives through setAdvices or addAdvices. Binding reads the text
 * at each position and styles the row as selected when the position matches selectedPosition. Each
 * bind attaches a click handler that stores the tapped position and forwards it to the listener
 * given to setOnItemClickListener. The activity passed to the constructor supplies the colors.
 */
package com.soldevik.android.personal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldevik.android.R;
import com.soldevik.android.personal.bean.AdviceTypeBean;
import com.soldevik.android.personal.ui.AdviceFeedBackActivity;
import com.soldevik.android.util.Logger;
import com.soldevik.android.view.roundview.GradientDrawableDelegate;
import com.soldevik.android.view.roundview.RoundTextView;

import java.util.ArrayList;

/**
 * RecyclerView.Adapter is used raw here, so the two framework callbacks cast and forward to the
 * typed createItemViewHolder and bindViewHolder.
 */
public class AdviceTypeAdapter extends RecyclerView.Adapter {
    private ArrayList<AdviceTypeBean> advices;
    private AdviceFeedBackActivity activity;
    private static final String TAG = "AdviceTypeAdapter";
    /**
     * Index of the tapped row, or -1 before any tap; each bind reads it to pick the style.
     */
    private int selectedPosition = -1;
    private OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only returns AdviceTypeViewHolder instances.
        bindViewHolder((AdviceTypeViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    public AdviceTypeAdapter(AdviceFeedBackActivity activity) {
        this.activity = activity;
    }

    /**
     * After this call the adapter keeps a reference to the caller's list, not a copy, so later
     * changes to that list show up on the next notify; passing null gives zero rows.
     */
    public void setAdvices(ArrayList<AdviceTypeBean> advices) {
        if (this.advices == null) {
            this.advices = new ArrayList<>();
        } else if (this.advices != advices) {
            this.advices.clear();
        }
        this.advices = advices;
        notifyDataSetChanged();
    }

    /**
     * Needs an earlier setAdvices with a non-null list, because advices starts as null.
     */
    public void addAdvices(ArrayList<AdviceTypeBean> advices) {
        this.advices.addAll(advices);
        notifyDataSetChanged();
    }

    public AdviceTypeViewHolder createItemViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_advice_feedback_type_layout, viewGroup, false);
        return new AdviceTypeViewHolder(view);
    }

    public void bindViewHolder(AdviceTypeViewHolder viewHolder, int position) {
        // A null list or a position past the end leaves the row untouched instead of throwing.
        if (advices == null || advices.size() <= position) {
            return;
        }
        String adviceValue = advices.get(position).getAdviceValue();
        viewHolder.adviceTextView.setText(adviceValue);

        // Every row is restyled on each bind, so a recycled holder never keeps an old highlight.
        if (position == selectedPosition) {
            updateItemStyle(true, viewHolder);
        } else {
            updateItemStyle(false, viewHolder);
        }

        // The listener is reattached on every bind so that it captures this bind's position, not
        // one the holder had before recycling.
        viewHolder.bindClick(position);

    }

    private void updateItemStyle(boolean isSelect, AdviceTypeViewHolder viewHolder) {

        // Without a drawable delegate the row keeps its current look.
        GradientDrawableDelegate drawableDelegate = viewHolder.adviceTextView.getGradientDrawableDelegate();
        if (drawableDelegate != null) {
            if (isSelect) {
                viewHolder.adviceTextView.setTextColor(activity.getResources().getColor(R.color.white));
                drawableDelegate.setStartColor(activity.getResources().getColor(R.color.btn_start_color));
                drawableDelegate.setCenterColor(activity.getResources().getColor(R.color.btn_center_color));
                drawableDelegate.setEndColor(activity.getResources().getColor(R.color.btn_end_color));
            } else {
                viewHolder.adviceTextView.setEnabled(false);
                viewHolder.adviceTextView.setTextColor(activity.getResources().getColor(R.color.color_FF666666));
                drawableDelegate.setStartColor(activity.getResources().getColor(R.color.color_FFF5F5F5));
                drawableDelegate.setCenterColor(activity.getResources().getColor(R.color.color_FFF5F5F5));
                drawableDelegate.setEndColor(activity.getResources().getColor(R.color.color_FFF5F5F5));
            }
            // Applies the three colors set above to the gradient drawable.
            drawableDelegate.update();
        }
    }


    @Override
    public int getItemCount() {
        // A null list, as before the first setAdvices, counts as zero rows.
        if (advices != null) {
            return advices.size();
        }
        return 0;
    }

    public class AdviceTypeViewHolder extends RecyclerView.ViewHolder {
        private RoundTextView adviceTextView;

        public AdviceTypeViewHolder(View itemView) {
            super(itemView);
            adviceTextView = (RoundTextView) itemView.findViewById(R.id.rtv_text);
        }

        public void bindClick(final int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the field changes here and no notify is called, so the new highlight
                    // appears when rows are next bound.
                    selectedPosition = position;
                    Logger.log(TAG, "onClick: ");
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, position);
                    }
                }
            });
        }
    }

    /**
     * Receives the clicked item view and the position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }


}
