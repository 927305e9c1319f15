/*
 * Binds favorite goods rows from a single layout: title, sales, price, coupon value, a source name
 * with an optional leading icon, and the goods image. Each row carries a hidden mask with delete
 * and cancel buttons. updateMaskState opens the mask on one row at a time and records that row in
 * selectedPosition. The delete button removes the recorded position and passes it, with the row's
 * goods ids, to OnFavoriteDeleteListener.
 */
package com.soldevik.android.personal.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldevik.android.R;
import com.soldevik.android.personal.bean.FavoriteBean;
import com.soldevik.android.util.DisplayUtil;
import com.soldevik.android.view.DrawableSpan;

import java.util.List;

/**
 * 收藏Adapter
 */

public class FavoriteAdapter extends BaseQuickAdapter {

    /**
     * Size in pixels of the source icon, 14dp square. It is used both to decode the icon and to
     * bound the drawable.
     */
    private int iconWidth;
    private int iconHeight;
    /**
     * Row with the open mask, or -1. updateMaskState sets it, and the delete and cancel buttons
     * reset it.
     */
    private int selectedPosition = -1;
    private OnFavoriteDeleteListener listener;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a FavoriteBean.ListBean, or the cast fails.
        bindFavoriteItem(helper, (FavoriteBean.ListBean) item);
    }

    public FavoriteAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        iconWidth = DisplayUtil.dp2px(14.0f);
        iconHeight = iconWidth;
    }

    protected void bindFavoriteItem(BaseViewHolder helper, final FavoriteBean.ListBean bean) {
        //标题
        helper.setText(R.id.good_title, bean.getStitle());
        //销量
        helper.setText(R.id.good_volume, String.format(mContext.getString(R.string.coupon_volume)
                , bean.getVolume()));
        //券后价
        helper.setText(R.id.good_coupon_price, bean.getPrice());
        //优惠券的价格
        helper.setText(R.id.tv_coupon_price, bean.getCoupon()+"元");
        //商品来源
        loadSourceIcon(helper, bean);

        //商品的照片
        ImageView goodImg = helper.getView(R.id.good_img);
        // A failed load shows placeholder_error. An exception thrown while starting the load is
        // swallowed, and the view keeps its old image.
        try {
            Glide.with(mContext).asBitmap()
                    .thumbnail(0.1f)
                    .error(R.drawable.placeholder_error)
                    .load(bean.getImgsrc())
                    .into(goodImg);
        } catch (Exception e) {
        }

        //遮罩
        LinearLayout mLinearLayout = helper.getView(R.id.coupon_mask_layout);
        // The mask is hidden on every bind so that a recycled row does not carry another row's
        // open mask.
        mLinearLayout.setVisibility(View.GONE);

        //删除
        helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the position recorded by updateMaskState, not this row's own bind
                // position. The value is copied before the reset so the listener still gets it.
                int position = selectedPosition;
                remove(position);
                selectedPosition = -1;
                // Passes the value of getGoodsIds for the row whose button was pressed.
                listener.onDelete(position, bean.getGoodsIds());

            }
        });
        //取消
        helper.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A full rebind hides every mask, and then the record is cleared.
                notifyDataSetChanged();
                selectedPosition = -1;
            }
        });

    }

    private void loadSourceIcon(final BaseViewHolder helper, final FavoriteBean.ListBean bean) {
        try {
            // With an empty icon URL the plain source name shows at once. Otherwise it shows until
            // the icon load succeeds or fails. The view is tagged with its item, so that a late
            // load for an item this recycled row no longer shows is dropped.
            helper.getView(R.id.good_source_name).setTag(R.id.good_source_name, bean);
            if (TextUtils.isEmpty(bean.getIcon())) {
                helper.setText(R.id.good_source_name, bean.getSource());
            } else {
                helper.setText(R.id.good_source_name, bean.getSource());
                Glide.with(mContext).asBitmap()
                        .load(bean.getIcon())
                        .override(iconWidth, iconHeight)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // Skips the icon if the recycled row now shows a different item.
                                if (helper.getView(R.id.good_source_name).getTag(R.id.good_source_name) == bean) {
                                    applySourceIcon(resource, transition);
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // Shows the plain source name again only while the row still shows
                                // this bean.
                                if (helper.getView(R.id.good_source_name).getTag(R.id.good_source_name) == bean) {
                                    helper.setText(R.id.good_source_name, bean.getSource());
                                }
                            }
                            public void applySourceIcon(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                if (bitmap != null) {
                                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                                    // For a source "ABC" the text becomes "  ABC". Index 0 gets
                                    // the icon span, and index 1 stays a space between the icon
                                    // and the name.
                                    stringBuilder.append("  " + bean.getSource());
                                    //伪造两个空格填充图片的宽高,然后通过drawsapn将图标画上
                                    Drawable drawable = new BitmapDrawable(bitmap);
                                    // Draws the icon at the icon size, not at the bitmap's own
                                    // size.
                                    drawable.setBounds(0, 0, iconWidth, iconHeight);
                                    DrawableSpan imageSpan = new DrawableSpan(drawable);
                                    // Text added at either edge of the first character does not
                                    // join the span.
                                    stringBuilder.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    helper.setText(R.id.good_source_name, stringBuilder);
                                }
                            }

                        });

            }
        } catch (Exception e) {

        }


    }

    public interface OnFavoriteDeleteListener {
        /**
         * 删除收藏
         *
         * @param position 在list中的位置
         * @param goodsId  商品id
         */
        void onDelete(int position, String goodsId);
    }

    public void setOnFavoriteDeleteListener(OnFavoriteDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * With showMask true, shows the mask on position, first closing any other open mask; a repeat
     * call on the same position closes it. With false, closes whatever mask is open. Unlike the
     * coupon list, no background drawable is set here.
     */
    public void updateMaskState(int position, View itemView, boolean showMask) {
        if (showMask) {
            //没有选中,选中是删除
            if (selectedPosition == -1) {
                itemView.findViewById(R.id.coupon_mask_layout).setVisibility(View.VISIBLE);
                selectedPosition = position;
            } else if (selectedPosition != -1 && selectedPosition != position) {
                // Rebinding the previously open row hides its mask, since each bind sets it to
                // GONE.
                notifyItemChanged(selectedPosition);
                itemView.findViewById(R.id.coupon_mask_layout).setVisibility(View.VISIBLE);
                selectedPosition = position;
            } else {
                notifyItemChanged(selectedPosition);
                selectedPosition = -1;
            }
        } else {
            // Rebinds the recorded row to hide its mask and clears the record.
            notifyItemChanged(selectedPosition);
            selectedPosition = -1;
        }
    }
}
