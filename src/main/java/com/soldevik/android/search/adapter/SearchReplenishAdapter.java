/*
 * Shows a list of suggested words in a RecyclerView, one row per word, with a divider under every
 * row except the last. Callers replace the whole list through updateWords, which redraws every
 * row. A click on a row is passed on as that row's adapter position to the registered
 * OnWordClickListener, if there is one. Every row is inflated from the same layout, whatever the
 * view type.
 */
package com.soldevik.android.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldevik.android.R;
import com.soldevik.android.search.bean.SearchReplenishWordBean;

import java.util.List;

public class SearchReplenishAdapter extends RecyclerView.Adapter {

    /**
     * Stays null until updateWords first runs, and getItemCount counts null as zero rows, so
     * binding cannot run before a list is set. The caller's list is kept by reference.
     */
    private List<SearchReplenishWordBean> words;
    private OnWordClickListener wordClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createWordViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever returns a WordViewHolder.
        bindWordViewHolder((WordViewHolder) holder, position);
    }

    public void updateWords(List<SearchReplenishWordBean> words) {
        this.words = words;
        // A full rebind is needed because the last row, the only one that hides its divider, can
        // change when the list changes.
        notifyDataSetChanged();
    }

    public WordViewHolder createWordViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.goods_search_adapter_item, parent, false);
        return new WordViewHolder(view);
    }

    public void bindWordViewHolder(WordViewHolder holder, int position) {
        // Example: with 3 words, positions 0 and 1 show the divider and position 2 hides it. A
        // position past the end leaves the row as it was.
        if (position < words.size()) {
            if (position == words.size() - 1) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
            holder.keywordView.setText(words.get(position).getName());
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so a word that moves in the list gets a different id.
        return position;
    }

    @Override
    public int getItemCount() {
        return words == null ? 0 : words.size();
    }

    public void setOnWordClickListener(OnWordClickListener wordClickListener) {
        this.wordClickListener = wordClickListener;
    }

    public interface OnWordClickListener {
        void onWordClick(int position);
    }

    class WordViewHolder extends RecyclerView.ViewHolder {

        TextView keywordView;
        ImageView dividerView;

        public WordViewHolder(View itemView) {
            super(itemView);
            keywordView = itemView.findViewById(R.id.search_keyword);
            dividerView = itemView.findViewById(R.id.space_line);
            // The listener is read when the click happens, so it can be set after the rows exist.
            // While it is null, clicks do nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(wordClickListener != null){
                        // Only the position is reported. The listener must look the word up in its
                        // own copy of the list.
                        wordClickListener.onWordClick(getPosition());
                    }
                }
            });
        }
    }
}
