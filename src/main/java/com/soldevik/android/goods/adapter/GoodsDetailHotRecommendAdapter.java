/*
 * Binds MerchandiseItem rows for a recommendation list. The constructor fixes a square picture
 * size and a small icon size once, and convert hands each row to bindItem. bindItem fills the
 * price, volume and coupon texts, sizes the picture view and starts a Glide load. The title goes
 * through loadIcon, which tags the name view with the row's item so that a late icon result only
 * touches rows still showing that item. Both Glide calls sit in try blocks that print and swallow
 * exceptions.
 */
package com.soldevik.android.goods.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldevik.android.R;
import com.soldevik.android.app.MApplication;
import com.soldevik.android.choice.bean.MerchandiseItem;
import com.soldevik.android.util.DisplayUtil;
import com.soldevik.android.view.DrawableSpan;

/**
 * 商品详情，热门推荐的列表adapter
 */
public class GoodsDetailHotRecommendAdapter extends BaseQuickAdapter<MerchandiseItem, BaseViewHolder> {
    /**
     * Width and height share one value: what remains of the screen width after subtracting dp_20,
     * halved. With widthPixels 1080 and dp_20 at 60px, (int)(1080 - 60.0) is 1020, and 1020 / 2
     * gives 510.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * The 14dp icon size in pixels serves both as the Glide decode size and as the drawable
     * bounds, so the span draws the icon at exactly that size.
     */
    private int iconWidth, iconHeight;

    public GoodsDetailHotRecommendAdapter(int layoutResId) {
        super(layoutResId, null);
        // Sizes come from the application's display metrics and are read only here, so a later
        // change in screen width is not picked up.
        Resources resources = MApplication.getInstance().getResources();
        imageHeight = imageWidth = (int) (resources.getDisplayMetrics().widthPixels -
                resources.getDimension(R.dimen.dp_20)) / 2;
        iconWidth = iconHeight = DisplayUtil.dp2px(14.0f);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchandiseItem item) {
        // convert only forwards, so a subclass can change row binding by overriding the protected
        // bindItem.
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, MerchandiseItem item) {
        loadIcon(holder, item);
        holder.setText(R.id.tv_price, "¥" + item.getZk_final_price());
        holder.setText(R.id.tv_final_price, item.getAfter_coupon_price());
        holder.setText(R.id.tv_rush_buy_number, "已抢" + item.getVolume());
        holder.setText(R.id.choice_sub_item_right, item.getCoupon_amount() + "元");

        ImageView image = holder.getView(R.id.round_image);
        // The cast requires the picture's parent to be a RelativeLayout. It runs outside the try,
        // so any other parent type throws out of bindItem.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
        layoutParams.height = imageHeight;
        layoutParams.width = imageWidth;
        image.setLayoutParams(layoutParams);
        try {
            // Decodes at the same square size set on the view, shows a tenth-size thumbnail first,
            // and shows the error drawable if loading fails.
            Glide.with(mContext).asBitmap().load(item.getPict_url()).
                    error(R.drawable.placeholder_error)
                    .thumbnail(0.1f)
                    .override(imageWidth, imageHeight)
                    .into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The plain title is shown when there is no icon, while the icon loads and when it fails to
     * load. A loaded icon is drawn before the title.
     */
    private void loadIcon(final BaseViewHolder holder, final MerchandiseItem item) {
        try {
            // The name view keeps the item it shows, so an icon that arrives after the row was
            // bound to another item is dropped.
            holder.getView(R.id.tv_name).setTag(R.id.tv_name, item);
            if (TextUtils.isEmpty(item.getIcon_pic()))
                holder.setText(R.id.tv_name, getDisplayTitle(item));
            else {
                holder.setText(R.id.tv_name, getDisplayTitle(item));
                Glide.with(mContext).asBitmap().load(item.getIcon_pic())
                        .override(iconWidth, iconHeight)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource,
                                                        @Nullable Transition<? super Bitmap> transition) {
                                buildIconTitle(resource, transition);
                            }

                            public void buildIconTitle(@NonNull Bitmap resource,
                                                       @Nullable Transition<? super Bitmap> transition) {
                                // The tag check uses reference identity, so a row rebound to an
                                // equal but different item object also ignores this icon.
                                if (resource != null && holder.getView(R.id.tv_name).getTag(R.id.tv_name) == item) {
                                    SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
                                    // The span covers only index 0, so the first space is drawn as
                                    // the icon and the second stays as the gap before the title.
                                    // For "Tea" the text is "  Tea", with the icon over [0,1).
                                    titleBuilder.append("  " + getDisplayTitle(item));
                                    Drawable drawable = new BitmapDrawable(resource);
                                    drawable.setBounds(0, 0, iconWidth, iconHeight);
                                    DrawableSpan span = new DrawableSpan(drawable);
                                    titleBuilder.setSpan(span, 0, 1,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    holder.setText(R.id.tv_name, titleBuilder);
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                if (holder.getView(R.id.tv_name).getTag(R.id.tv_name) == item) {
                                    holder.setText(R.id.tv_name, getDisplayTitle(item));
                                }
                            }

                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private String getDisplayTitle(MerchandiseItem item) {
        // Falls back to the full title only when the short title is empty. With short_title "" and
        // title "Green tea" it returns "Green tea".
        return TextUtils.isEmpty(item.getShort_title())
                ? item.getTitle() : item.getShort_title();
    }
}
