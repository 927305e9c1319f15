/*
 * Turns a list of ChoiceItem rows into three kinds of row: a banner carousel, a five-column grid
 * of fixed entries and a top-category view. Each row's kind comes from its item's getType, which
 * ChoiceParser sets to 1, 2 or 3 to match the view type constants here. onCreateViewHolder
 * inflates a layout per type, and onBindViewHolder dispatches on the same type to bind it. The
 * last bound top-category holder is kept so that applyTabColor can reach it after binding.
 */
package com.soldevik.android.choice.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldevik.android.R;
import com.soldevik.android.choice.bean.ChoiceBannerItem;
import com.soldevik.android.choice.bean.ChoiceHotMoelItem;
import com.soldevik.android.choice.bean.ChoiceItem;
import com.soldevik.android.view.banner.BannerItem;
import com.soldevik.android.view.banner.RecyclerViewBanner;
import com.soldevik.android.view.banner.RecyclerViewBannerBase;

import java.util.List;

/**
 * 精选适配器
 * 实现三种布局
 * */
public class ChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values must equal the type numbers ChoiceParser assigns (banner 1, five-entry grid 2,
     * top category 3), since getItemViewType returns the item's type unchanged.
     */
    private static final int VIEW_TYPE_BANNER = 1;
    private static final int VIEW_TYPE_BROAD = 2;
    private static final int VIEW_TYPE_BOARD = 3;
    private Context context;
    private LayoutInflater inflater;
    private List<ChoiceItem> items;
    /**
     * The top category holder bound most recently. applyTabColor does nothing until one has been
     * bound.
     */
    private TopCategoryViewHolder topCategoryHolder;

    public ChoiceAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The list is stored by reference and every row is redrawn, so later changes to the same list
     * show only after another notify call.
     */
    public void setItems(List<ChoiceItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The colour string is passed through as given. Until a type 3 row has been bound, the call is
     * dropped and not replayed later.
     */
    public void applyTabColor(String color) {
        if (topCategoryHolder != null) {
            topCategoryHolder.applyTabColor(color);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch(viewType){
            case VIEW_TYPE_BANNER:
                viewHolder = new BannerViewHolder(inflater.inflate(R.layout.choice_banner_layout, parent, false));
                break;
            case VIEW_TYPE_BROAD:
                viewHolder = new BroadViewHolder(inflater.inflate(R.layout.choice_broad_layout, parent, false));
                break;
            case VIEW_TYPE_BOARD:
                viewHolder = new TopCategoryViewHolder(inflater.inflate(R.layout.choice_view_page_layout, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch uses the item's type again, so each cast holds only because onCreateViewHolder
        // built the holder for that same type.
        switch(getItemViewType(position)){
            case VIEW_TYPE_BANNER:
                bindBannerHolder((BannerViewHolder)holder,position);
                break;
            case VIEW_TYPE_BROAD:
                bindBroadHolder((BroadViewHolder)holder,position);
                break;
            case VIEW_TYPE_BOARD:
                // Kept so that later applyTabColor calls reach the visible top category holder.
                topCategoryHolder = (TopCategoryViewHolder) holder;
                topCategoryHolder.bindCategory(topCategoryHolder,items.get(position).getChoiceTopCategory());
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list, meaning setItems has not been called yet, counts as zero rows, so nothing
        // is bound before data arrives.
        return items != null ? items.size() : 0;
    }

    /**
     * A new BroadAdapter is built on every bind. The grid has five columns, so the five entries
     * from ChoiceParser fill exactly one line.
     */
    private void bindBroadHolder(final BroadViewHolder holder, int position) {
        final List<ChoiceHotMoelItem> choiceHotMoelItemList = items.get(position).getChoiceBroadItemList();
        BroadAdapter adapter = new BroadAdapter(context, choiceHotMoelItemList);
        holder.boardRecycler.setLayoutManager(new GridLayoutManager(context, 5));
        holder.boardRecycler.setAdapter(adapter);
    }

    /**
     * The factory must be set before setBanners, so the banner builds its pages with
     * BannerAdapter.
     */
    private void bindBannerHolder(BannerViewHolder holder, int position) {
        final ChoiceItem choiceItem = items.get(position);
        holder.banner.setBannerAdapterFactory(new RecyclerViewBanner.BannerAdapterFactory() {
            @Override
            public RecyclerView.Adapter createAdapter(Context context, List<? extends BannerItem> items, RecyclerViewBannerBase.OnBannerClickListener itemClickListener) {
                return new BannerAdapter(context, items, itemClickListener);
            }
        });
        holder.banner.setBanners(choiceItem.getChoiceBannerItems(), new RecyclerViewBannerBase.OnBannerClickListener() {
            @Override
            public void onBannerClick(int index) {
                // The click handler reads the list again from the captured item and checks the
                // bounds. With three banners, index 3 does nothing; an entry with an empty url is
                // also ignored. Otherwise the web view route opens with that url.
                List<ChoiceBannerItem> choiceBannerItemList = choiceItem.getChoiceBannerItems();
                if (choiceBannerItemList != null && choiceBannerItemList.size() > index) {
                    ChoiceBannerItem item = choiceBannerItemList.get(index);
                    if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                        ARouter.getInstance().build("/public/webview")
                                .withString("url", item.getUrl())
                                .navigation();
                    }
                }
            }
        });
    }

    /**
     * Holds the inner RecyclerView that shows the five-entry grid.
     */
    static class BroadViewHolder extends RecyclerView.ViewHolder {

        RecyclerView boardRecycler;

        public BroadViewHolder(@NonNull View itemView) {
            super(itemView);
            boardRecycler = itemView.findViewById(R.id.rv_choice_board);
        }
    }

    /**
     * Holds the banner view that setBanners fills.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {

        RecyclerViewBanner banner;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.rv_banner);
        }
    }
}
