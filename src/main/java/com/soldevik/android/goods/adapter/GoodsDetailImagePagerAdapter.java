/*
 * Supplies one page per image address. instantiateItem inflates a page layout, starts a Glide load
 * into its image view and adds the view to the container, and destroyItem removes that same view.
 * Because the page view is its own key object, isViewFromObject matches by identity. A null list
 * gives zero pages.
 */
package com.soldevik.android.goods.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.soldevik.android.R;
import com.soldevik.android.util.DisplayUtil;

import java.util.List;

/**
 * 商品详情，主图轮播Adapter
 */

public class GoodsDetailImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> images;
    public GoodsDetailImagePagerAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With no context nothing is inflated or added, and the container itself is returned as
        // the page object.
        if (context == null) return container;
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_details_pager_layout, null, false);
        ImageView imageView = view.findViewById(R.id.image);
        try {
            // Both sizes take index 0, the screen width, so each picture decodes as a square, for
            // example 1080 by 1080.
            int width = DisplayUtil.getScreenSize()[0];
            int height = DisplayUtil.getScreenSize()[0];
            Glide.with(context).asBitmap().load(images.get(position))
                    .error(R.drawable.placeholder_error)
                    .thumbnail(0.1f)
                    .override(width, height)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
