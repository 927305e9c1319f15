/*
 * Binds a mixed coupon list with three row layouts keyed by item type: coupon rows (1), hot
 * recommendation rows (2) and other rows (0), which are inflated but get no data. Coupon rows show
 * a title, sales, price, coupon value and image, and carry a hidden mask with delete and cancel
 * buttons. updateMaskState opens the mask on one row at a time and records that row in
 * selectedPosition. The delete button removes the recorded position and reports it, with the
 * coupon id, to OnCouponDeleteListener. Hot rows show square images sized from the screen width
 * and a shop name that gets a leading icon once the icon loads.
 */
package com.soldevik.android.personal.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.soldevik.android.R;
import com.soldevik.android.app.MApplication;
import com.soldevik.android.personal.bean.CouponBean;
import com.soldevik.android.util.DisplayUtil;
import com.soldevik.android.view.DrawableSpan;
import com.soldevik.android.view.roundview.RoundAngleImageView;

import java.util.List;

/**
 * 优惠券适配器
 */

public class CouponAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Position of the row whose mask is open, or -1 when none is open; updateMaskState and the
     * delete and cancel buttons share it.
     */
    private int selectedPosition = -1;
    private OnCouponDeleteListener listener;
    /**
     * Side of the square hot-row image in pixels, computed once in the constructor.
     */
    private int imageHeight;
    private int imageWidth;
    /**
     * Size in pixels of the shop icon drawn before the shop name; the constructor sets it to 14dp
     * square.
     */
    private int iconWidth;
    private int iconHeight;


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must implement MultiItemEntity, or the cast fails.
        bindItem(helper, (MultiItemEntity) item);
    }

    public CouponAdapter(List data) {
        super(data);
        //优惠券类型
        addItemType(1, R.layout.coupon_item_view);
        //热推荐类型
        addItemType(2, R.layout.hot_recommend_item_view);
        //其他
        addItemType(0, R.layout.coupon_other_item_view);
        // The icon is square, so the height reuses the width.
        iconWidth = DisplayUtil.dp2px(14.0f);
        iconHeight = iconWidth;
        Resources resources = MApplication.getInstance().getResources();
        // Half of the screen width less 30dp. With a screen 1080 px wide and dp_30 at 90 px this
        // is (int) 990.0 / 2 = 495 px. The cast happens before the division, so an odd difference
        // rounds down: 985 gives 492.
        imageHeight = (int) (resources.getDisplayMetrics().widthPixels - resources.getDimension(R.dimen.dp_30)) / 2;
        imageWidth = imageHeight;

    }

    protected void bindItem(BaseViewHolder helper, MultiItemEntity mutiItem) {
        // Switches on the holder's view type, which matches the layout registered for it, so the
        // cast fits that layout. Type 0 rows match no case and get no binding.
        switch (helper.getItemViewType()) {
            case 1:
                bindCouponItem(helper, (CouponBean.ListBean) mutiItem);
                break;
            case 2:
                bindHotItem(helper, (CouponBean.HotDataBean) mutiItem);
                break;
        }
    }

    private void bindCouponItem(BaseViewHolder helper, final CouponBean.ListBean couponBean) {
        //标题
        helper.setText(R.id.good_title, couponBean.getStitle());
        //销量
        helper.setText(R.id.good_volume, String.format(mContext.getString(R.string.coupon_volume), couponBean.getVolume()));
        //券后价
        helper.setText(R.id.good_coupon_price, couponBean.getPrice());
        //优惠券面额
        helper.setText(R.id.tv_coupon_price, couponBean.getCoupon());
        //商品的图片
        ImageView goodImg = helper.getView(R.id.good_img);
        // thumbnail(0.1f) first shows a copy at a tenth of the size, and error() shows
        // placeholder_error when the load fails. An exception thrown while starting the load is
        // dropped, and the view keeps its old image.
        try {
            Glide.with(mContext).asBitmap()
                    .load(couponBean.getImgsrc())
                    .thumbnail(0.1f)
                    .error(R.drawable.placeholder_error)
                    .into(goodImg);
        } catch (Exception e) {
        }
        //遮罩
        LinearLayout view = helper.getView(R.id.coupon_mask_layout);
        // Every bind hides the mask, so a recycled row never shows another row's mask;
        // updateMaskState shows it again on the chosen view.
        view.setVisibility(View.GONE);
        //删除优惠券
        helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position removed is the one updateMaskState recorded when the mask opened,
                // not this row's bound position. It is copied before the reset below so the
                // listener still receives it.
                int position = selectedPosition;
                remove(position);
                // A full refresh rebinds every row, and each bind hides the mask.
                notifyDataSetChanged();
                selectedPosition = -1;
                // Reports the removed position and this row's coupon id after the item has been
                // removed locally.
                listener.onDelete(position, couponBean.getCouponId());

            }
        });
        //取消
        helper.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebinding all rows hides every mask, since each bind sets it to GONE; the
                // recorded position is then cleared.
                notifyDataSetChanged();
                selectedPosition = -1;
            }
        });
    }

    public void setOnCouponDeleteListener(OnCouponDeleteListener listener) {
        this.listener = listener;
    }

    private void bindHotItem(BaseViewHolder helper, final CouponBean.HotDataBean hotBean) {
        //标题
        helper.setText(R.id.good_title, hotBean.getStitle());
        //销量
        helper.setText(R.id.good_volume, String.format(mContext.getString(R.string.coupon_volume), hotBean.getVolume()));
        //券后价
        helper.setText(R.id.good_coupon_price, hotBean.getPrice());
        //优惠券面额
        helper.setText(R.id.tv_coupon_price, hotBean.getCoupon() + "元");
        //商品的图片
        RoundAngleImageView goodImg = helper.getView(R.id.good_img);
        //店铺
        loadShopIcon(helper, hotBean);
        // The size is set again on every bind so that recycled views stay square. The cast
        // requires the image's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) goodImg.getLayoutParams();
        lp.height = imageHeight;
        lp.width = imageWidth;
        goodImg.setLayoutParams(lp);
        // override decodes the bitmap at the same square size the view was just given.
        try {
            Glide.with(mContext).asBitmap()
                    .thumbnail(0.1f)
                    .override(imageWidth, imageHeight)
                    .error(R.drawable.placeholder_error)
                    .load(hotBean.getImgsrc())
                    .into(goodImg);
        } catch (Exception e) {
        }
    }

    /**
     * 加载店铺的Icon
     */
    private void loadShopIcon(final BaseViewHolder helper, final CouponBean.HotDataBean dataBean) {
        // With an empty icon URL the plain shop title shows at once. Otherwise it shows until the
        // icon load succeeds or fails. The view is tagged with its item, so that a late load for
        // an item this recycled row no longer shows is dropped.
        try {
            // The item is stored as a tag keyed by the view id, so the callbacks can compare it by
            // identity with the item this load was for.
            helper.getView(R.id.good_shop_name).setTag(R.id.good_shop_name, dataBean);
            if (TextUtils.isEmpty(dataBean.getIcon())) {
                helper.setText(R.id.good_shop_name, dataBean.getShopTitle());
            } else {
                helper.setText(R.id.good_shop_name, dataBean.getShopTitle());
                Glide.with(mContext).asBitmap()
                        .load(dataBean.getIcon())
                        .override(iconWidth, iconHeight)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // Drops the bitmap if the row has since been bound to another
                                // item.
                                if (helper.getView(R.id.good_shop_name).getTag(R.id.good_shop_name) == dataBean) {
                                    applyShopIcon(resource, transition);
                                }

                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                if (helper.getView(R.id.good_shop_name).getTag(R.id.good_shop_name) == dataBean) {
                                    helper.setText(R.id.good_shop_name, dataBean.getShopTitle());
                                }

                            }

                            public void applyShopIcon(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                if (bitmap != null) {
                                    // For a title "Shop A" the text becomes "  Shop A". Index 0 is
                                    // drawn as the icon, and the second space leaves a gap before
                                    // the title.
                                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                                    stringBuilder.append("  " + dataBean.getShopTitle());
                                    //伪造两个空格填充图片的宽高,然后通过drawsapn将图标画上
                                    Drawable drawable = new BitmapDrawable(bitmap);
                                    // Draws the icon at the 14dp icon size, whatever the bitmap's
                                    // own size.
                                    drawable.setBounds(0, 0, iconWidth, iconHeight);
                                    DrawableSpan imageSpan = new DrawableSpan(drawable);
                                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
                                    // of the first character out of the span.
                                    stringBuilder.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    helper.setText(R.id.good_shop_name, stringBuilder);
                                }
                            }
                        });
            }
        } catch (Exception e) {
        }

    }

    /**
     * Builds a new drawable on each call, filled with the half_translation_item_bg color and with
     * 5dp rounded corners; it is used as the mask background.
     */
    private GradientDrawable createMaskBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(mContext.getResources().getColor(R.color.half_translation_item_bg));
        gradientDrawable.
                setCornerRadius(DisplayUtil.dp2px(5.0f));
        return gradientDrawable;
    }

    /**
     * With showMask true, this shows the mask on position. It first closes any other
     * open mask, and a second call on the same position closes it. With false, it closes whatever
     * mask is open.
     */
    public void updateMaskState(int position, View itemView, boolean showMask) {
        if (showMask) {
            //没有选中,选中是删除
            if (selectedPosition == -1) {
                // The mask is changed on the passed view directly rather than through a rebind, so
                // itemView must be the row at position.
                itemView.findViewById(R.id.coupon_mask_layout).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.coupon_mask_layout).setBackground(createMaskBackground());
                selectedPosition = position;
            } else if (selectedPosition != -1 && selectedPosition != position) {
                // Rebinding the previously open row hides its mask, because each bind sets the
                // mask to GONE.
                notifyItemChanged(selectedPosition);
                itemView.findViewById(R.id.coupon_mask_layout).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.coupon_mask_layout).setBackground(createMaskBackground());
                selectedPosition = position;

            } else {
                // A second call on the same position rebinds that row to close its mask and clears
                // the record.
                notifyItemChanged(selectedPosition);
                selectedPosition = -1;

            }
        } else {
            // Closing rebinds the recorded row, which hides its mask.
            notifyItemChanged(selectedPosition);
            selectedPosition = -1;
        }
    }


    public interface OnCouponDeleteListener {
        /**
         * Receives the removed adapter position and the coupon id of the row whose delete button
         * was pressed.
         */
        void onDelete(int position, String couponId);
    }
}
