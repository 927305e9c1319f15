/*
 * Binds each row of a goods list: name, listed price, final price, sales count, coupon amount and
 * a square picture. The picture size and icon size are worked out once in the constructor from the
 * application resources. The name is set at once as plain text. When the goods have an icon, Glide
 * loads it asynchronously and the name is rebuilt as styled text with the icon drawn before it.
 * The bound model is stored as a tag on the name view, so a recycled row never takes an icon or
 * fallback meant for goods it no longer shows.
 */
package com.soldevik.android.second.adapter;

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
import com.soldevik.android.second.bean.SecondGoodBean;
import com.soldevik.android.util.DisplayUtil;
import com.soldevik.android.view.DrawableSpan;

public class SecondListAdapter extends BaseQuickAdapter<SecondGoodBean.ListBean, BaseViewHolder> {

    /**
     * Side of the square picture in pixels. It is fixed at construction, so later screen-width
     * changes are not picked up by this adapter.
     */
    private int itemWidth;
    private int itemHeight;
    private int iconWidth;
    private int iconHeight;

    public SecondListAdapter(int layoutResId) {
        super(layoutResId, null);

        Resources resources = MApplication.getInstance().getResources();
        int screenWidth = resources.getDisplayMetrics().widthPixels;
        // The cast applies to the difference before halving. For example, a width of 1080 with
        // dp_20 at 40 px gives (1080-40)/2 = 520 px, and an odd difference such as 1041 rounds
        // down to 520.
        itemHeight = (int) (screenWidth - resources.getDimension(R.dimen.dp_20)) / 2;
        itemWidth = itemHeight;

        // The icon is a 14 dp square converted to pixels. The same size is used as the Glide
        // decode size and as the drawable bounds.
        iconWidth = DisplayUtil.dp2px(14);
        iconHeight = iconWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondGoodBean.ListBean item) {
        // convert only delegates, so a subclass can change the binding by overriding bindGood.
        bindGood(helper, item);
    }

    protected void bindGood(final BaseViewHolder holder, final SecondGoodBean.ListBean model) {
        setGoodName(holder, model);
        // The listed price gets a yuan sign, the final price is shown as received, and the sales
        // count is followed by the text for "people paid".
        holder.setText(R.id.tv_price, "¥" + model.getZk_final_price());
        holder.setText(R.id.tv_final_price, model.getAfter_coupon_price());
        holder.setText(R.id.tv_rush_buy_number, model.getVolume() + "人付款");
        holder.setText(R.id.choice_sub_item_right, model.getCoupon_amount() + "元");

        ImageView imageView = holder.getView(R.id.round_image);
        // The cast needs the picture's parent to be a RelativeLayout. It sits outside the try, so
        // any other parent throws here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = itemHeight;
        layoutParams.width = itemWidth;
        imageView.setLayoutParams(layoutParams);

        // Exceptions while starting the load are only printed, and the view keeps whatever it
        // showed before.
        try {
            // A tenth-size thumbnail shows first, and the full image is decoded at the item size
            // instead of its own size.
            Glide.with(mContext).asBitmap()
                    .thumbnail(0.1f)
                    .override(itemWidth, itemHeight)
                    .error(R.drawable.placeholder_error)
                    .load(model.getPict_url())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置名称
     *
     * @param model
     */
    private void setGoodName(final BaseViewHolder holder, final SecondGoodBean.ListBean model) {
        try {
            // The name view keeps the goods it shows, so an icon that arrives after the row was
            // bound to other goods is dropped.
            holder.getView(R.id.tv_name).setTag(R.id.tv_name, model);
            // The short title is used when it is non-empty, otherwise the full title. For example,
            // short title "" and title "Tea cup" shows "Tea cup".
            if (TextUtils.isEmpty(model.getIcon_pic())) {
                if (TextUtils.isEmpty(model.getShort_title())) {
                    holder.setText(R.id.tv_name, model.getTitle());
                } else {
                    holder.setText(R.id.tv_name, model.getShort_title());
                }
            } else {
                // With an icon, the plain name shows until the icon load finishes or fails.
                holder.setText(R.id.tv_name, TextUtils.isEmpty(model.getShort_title()) ? model.getTitle() : model.getShort_title());
                // The load finishes later, possibly after this holder has been rebound, which is
                // why both callbacks check the tag.
                Glide.with(mContext)
                        .asBitmap()
                        .load(model.getIcon_pic())
                        .override(iconWidth, iconHeight)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                setNameWithIcon(resource, transition);
                            }

                            // Builds two spaces plus the name. The span covers only index 0, so
                            // the second space stays as a gap between the icon and the text.
                            public void setNameWithIcon(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // The tag is compared by reference, so only the exact model object
                                // bound last qualifies. An equal but different object is rejected.
                                if (resource != null && holder.getView(R.id.tv_name).getTag(R.id.tv_name) == model) {
                                    SpannableStringBuilder builder = new SpannableStringBuilder();
                                    if (TextUtils.isEmpty(model.getShort_title())) {
                                        builder.append("  " + model.getTitle());
                                    } else {
                                        builder.append("  " + model.getShort_title());
                                    }
                                    // Setting the bounds fixes the drawn size at the icon size,
                                    // whatever density the bitmap drawable assumes.
                                    Drawable icon = new BitmapDrawable(resource);
                                    icon.setBounds(0, 0, iconWidth, iconHeight);
                                    // the icon is drawn over the first leading space
                                    builder.setSpan(new DrawableSpan(icon), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    holder.setText(R.id.tv_name, builder);
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // On failure the name falls back to the full title, even when the
                                // short title was shown before.
                                if (holder.getView(R.id.tv_name).getTag(R.id.tv_name) == model) {
                                    holder.setText(R.id.tv_name, model.getTitle());
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
