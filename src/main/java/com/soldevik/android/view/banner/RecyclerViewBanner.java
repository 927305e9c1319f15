/*
 * A banner view that leaves building its page adapter to a factory the caller sets. It then hands
 * that adapter, with the item count, to the base class, which handles snapping, start position and
 * auto-play.
 */
package com.soldevik.android.view.banner;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.List;

/**
 * 轮播控件：条目视图由调用方提供的 BannerAdapterFactory 创建
 */
public class RecyclerViewBanner extends RecyclerViewBannerBase {

    public interface BannerAdapterFactory {
        RecyclerView.Adapter createAdapter(Context context, List<? extends BannerItem> items, OnBannerClickListener itemClickListener);
    }

    private BannerAdapterFactory adapterFactory;

    public RecyclerViewBanner(Context context) {
        super(context);
    }

    public RecyclerViewBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerAdapterFactory(BannerAdapterFactory factory) {
        this.adapterFactory = factory;
    }

    public void setBanners(List<? extends BannerItem> banners, OnBannerClickListener listener) {
        // The call is skipped when no factory is set or the list is null or empty, so the factory
        // must be set before the banners. In that case whatever adapter was set earlier stays in
        // place.
        if (adapterFactory == null || banners == null || banners.isEmpty()) {
            return;
        }
        setBannerAdapter(adapterFactory.createAdapter(getContext(), banners, listener), banners.size());
    }
}
