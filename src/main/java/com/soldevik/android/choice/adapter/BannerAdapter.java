/*
 * Shows banner images in a RecyclerView that scrolls as if endless: unless there is exactly one
 * banner the item count is Integer.MAX_VALUE, and each position is mapped back onto the list with
 * a modulo. The constructor computes one item size from the screen width, and both the holder's
 * ImageView layout and Glide's decode size use it. A click reports the wrapped list index, not the
 * adapter position, to the supplied listener.
 */
package com.soldevik.android.choice.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.soldevik.android.R;
import com.soldevik.android.app.MApplication;
import com.soldevik.android.view.banner.BannerItem;
import com.soldevik.android.view.banner.RecyclerViewBannerBase;
import com.soldevik.android.view.glide_image.GlideRoundTransform;

import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {

    private Context context;
    private List<? extends BannerItem> banners;
    private RecyclerViewBannerBase.OnBannerClickListener listener;
    private int itemWidth;
    private int itemHeight;

    public BannerAdapter(Context context, List<? extends BannerItem> banners, RecyclerViewBannerBase.OnBannerClickListener listener) {
        this.context = context;
        this.banners = banners;
        this.listener = listener;
        Resources resources = MApplication.getInstance().getResources();
        // Screen width minus the margin dimension taken twice, one for each side. For example, a
        // 1080 px screen with the margin resolving to 30 px gives 1020 px wide and 1020 / 3 = 340
        // px high.
        itemWidth = (int) (resources.getDisplayMetrics().widthPixels - resources.getDimension(R.dimen.choice_banner_maragin)
                - resources.getDimension(R.dimen.choice_banner_maragin));
        itemHeight = itemWidth / 3;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the RecyclerView's, so the later Glide calls are
        // tied to the parent's context.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.choice_banner_item, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        // Wraps the huge adapter position onto the real list; with 3 banners, position 7 becomes 7
        // % 3 = 1, the second banner.
        final int index = position % banners.size();
        if (index < banners.size()) {
            String url = banners.get(index).picUrl();
            try {
            // Decodes at exactly the item size, shows the error drawable if the load fails and
            // rounds the bitmap corners; any exception thrown while starting the load is
            // swallowed, and the view keeps whatever it showed before.
            Glide.with(context).
                    asBitmap()
                    .load(url)
                    .override(itemWidth, itemHeight)
                    .error(R.drawable.placeholder_banner_error)
                    .transform(new GlideRoundTransform(context, 8))
                    .into(holder.image);
            } catch (Exception e) {}
            // A new listener is set on each bind and captures this bind's index, so a recycled
            // view always reports the banner it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                       listener.onBannerClick(index);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A single banner does not loop; otherwise the list is effectively endless
        if (banners != null && banners.size() == 1) {
            return 1;
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Non-static so it can read the adapter's itemWidth and itemHeight; the cast needs the image's
     * parent in the layout to be a FrameLayout.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public BannerViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_choice_banner);

            //适配
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) image.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            image.setLayoutParams(layoutParams);
        }

    }

}
