/*
 * Binds a browsing history list that mixes date header rows (type 0) with goods rows (type 1). A
 * header splits its date string on '-' to show the day and month, and marks itself as today when
 * the formatted current time contains that string. It also shows or hides a divider line as the
 * item says. A goods row shows the title, price, coupon value, struck-through original price and
 * goods image, and a source name that gets a leading icon once the icon loads.
 */
package com.soldevik.android.personal.adapter;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.soldevik.android.R;
import com.soldevik.android.personal.bean.FootTrailBean;
import com.soldevik.android.personal.bean.FootTrailDateMultiItem;
import com.soldevik.android.util.DateUtil;
import com.soldevik.android.util.DisplayUtil;
import com.soldevik.android.view.DrawableSpan;

import java.util.List;

/**
 * 足迹适配器
 */

public class FootTrailAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Source icon size in pixels, 14dp square, used to decode the icon and to bound the drawable.
     */
    private int iconWidth;
    private int iconHeight;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must implement MultiItemEntity, or the cast fails.
        bindItem(helper, (MultiItemEntity) item);
    }

    public FootTrailAdapter(List data) {
        super(data);
        //内容布局
        addItemType(1, R.layout.foot_trail_item_view);
        //日期
        addItemType(0, R.layout.foot_trail_item_top_view);
        iconWidth = DisplayUtil.dp2px(14.0f);
        iconHeight = iconWidth;
    }

    protected void bindItem(BaseViewHolder helper, MultiItemEntity mutiItem) {
        // Dispatches on the item's own type, which must agree with the layout registered for that
        // type in the constructor. Any other type is left unbound.
        switch (mutiItem.getItemType()) {
            case 0:
                bindDateItem(helper, (FootTrailDateMultiItem) mutiItem);
                break;
            case 1:
                bindTrailItem(helper, (FootTrailBean.ListBean) mutiItem);
                break;
        }
    }


    private void bindDateItem(BaseViewHolder helper, FootTrailDateMultiItem item) {
        // Today is found by substring: the header counts as today when the formatted current time
        // contains its date string, so both must use the same date format.
        String currentDate = DateUtil.formatDateTime(System.currentTimeMillis());
        String[] days = item.getSdate().split("-");
        //今天
        if (currentDate.contains(item.getSdate())) {
            helper.getView(R.id.foot_trail_today).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.foot_trail_today).setVisibility(View.GONE);
        }

        // Only a value that splits into exactly three parts fills the day and month. Otherwise
        // those two views keep whatever the recycled holder showed before.
        if (days.length == 3) {
            // The third part is shown as the day and the second as the month, each followed by its
            // unit string.
            helper.setText(R.id.foot_trail_day, days[2] + mContext.getResources().getString(R.string.foot_trail_day));
            helper.setText(R.id.foot_trail_month, days[1] + mContext.getResources().getString(R.string.foot_trail_month));
        }
        if (item.isShowLine()) {
            helper.getView(R.id.foot_trail_line_view).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.foot_trail_line_view).setVisibility(View.GONE);
        }

    }


    private void bindTrailItem(BaseViewHolder helper, FootTrailBean.ListBean bean) {
        //标题
        helper.setText(R.id.good_title, bean.getStitle());
        //券后价
        helper.setText(R.id.good_coupon_price, bean.getPrice());
        //优惠券面额
        helper.setText(R.id.tv_coupon_price, bean.getCoupon() + "元");
        //原价
        helper.setText(R.id.good_yuanjia, "¥" + bean.getZk_final_price());
        //加中划线
        TextView tv = helper.getView(R.id.good_yuanjia);
        // The flag is set on every bind, so any view bound as a goods row shows the original price
        // struck through.
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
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
    }


    private void loadSourceIcon(final BaseViewHolder helper, final FootTrailBean.ListBean bean) {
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
                                // Applies the icon only while the row still shows this bean; a
                                // recycled row bound to another item ignores it.
                                if (helper.getView(R.id.good_source_name).getTag(R.id.good_source_name) == bean) {
                                    applySourceIcon(resource, transition);
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                if (helper.getView(R.id.good_source_name).getTag(R.id.good_source_name) == bean) {
                                    // Shows the plain source name again only if the row still
                                    // belongs to this bean.
                                    helper.setText(R.id.good_source_name, bean.getSource());
                                }
                            }
                            public void applySourceIcon(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                if (bitmap != null) {
                                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                                    // With source "XYZ" the text becomes "  XYZ". The span covers
                                    // index 0 only, so the first space is drawn as the icon and
                                    // the second leaves a gap before the name.
                                    stringBuilder.append("  " + bean.getSource());
                                    //伪造两个空格填充图片的宽高,然后通过drawsapn将图标画上
                                    Drawable drawable = new BitmapDrawable(bitmap);
                                    // Draws the icon at 14dp square, whatever the bitmap's own
                                    // size.
                                    drawable.setBounds(0, 0, iconWidth, iconHeight);
                                    DrawableSpan imageSpan = new DrawableSpan(drawable);
                                    // Text inserted at either edge of the icon character stays
                                    // outside the span.
                                    stringBuilder.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    helper.setText(R.id.good_source_name, stringBuilder);
                                }
                            }

                        });
            }
        } catch (Exception e) {

        }
    }
}
