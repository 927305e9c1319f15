/*
 * Binds the second-level choice list, where each MerchandiseItem's type selects one of three
 * layouts: a goods card, a row holding a category grid, or a tab header. The base multi-item
 * adapter picks the layout from the item type, and convert forwards every bind to bindItem, which
 * switches on that type. Image and icon sizes are worked out once in the constructor. The header
 * view is created on the first title bind and reused afterwards, and both selectTab and tab clicks
 * go through it.
 */
package com.soldevik.android.choice.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.stickyitemdecoration.FullSpanUtil;
import com.soldevik.android.R;
import com.soldevik.android.app.MApplication;
import com.soldevik.android.choice.bean.CategoryItem;
import com.soldevik.android.choice.bean.ChoiceSubItemType;
import com.soldevik.android.choice.bean.MerchandiseItem;
import com.soldevik.android.choice.style.TextStyler;
import com.soldevik.android.choice.view.ChoiceHeaderView;
import com.soldevik.android.util.DisplayUtil;
import com.soldevik.android.view.DrawableSpan;
import com.soldevik.android.view.roundview.RoundAngleImageView;

import java.util.List;

/**
 * 精选二级界面列表，这里用的是StickyHeader
 */
public class SubListAdapter extends BaseMultiItemQuickAdapter<MerchandiseItem, BaseViewHolder> {

    /**
     * Scopes every Glide load and supplies the context for the category grid.
     */
    private Fragment fragment;

    /**
     * Square side of the goods image: half of the screen width minus dp_20. For example, with 1080
     * px width and dp_20 at 60 px: (1080 - 60) / 2 = 510.
     */
    private int imageHeight;

    private int imageWidth;

    /**
     * The title icon is a 14 dp square, converted to pixels once.
     */
    private int iconWidth;

    private int iconHeight;

    /**
     * Created by the first TITLE_LAYOUT bind and kept for the adapter's lifetime.
     */
    private ChoiceHeaderView headerView;

    /**
     * This may be set before or after the header exists, because the header's wrapper listener
     * reads this field on each click.
     */
    public void setTabClickListener(TextStyler tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    private TextStyler tabClickListener;

    @Override
    protected void convert(BaseViewHolder helper, MerchandiseItem item) {
        bindItem(helper, item);
    }

    /**
     * The adapter starts with no data. Each item's type must be one of the three registered here
     * so that the base adapter can find a layout.
     */
    public SubListAdapter(Fragment fragment) {
        super(null);
        this.fragment = fragment;
        Resources resources = MApplication.getInstance().getResources();
        imageHeight = (int) (resources.getDisplayMetrics().widthPixels - resources.getDimension(R.dimen.dp_20)) / 2;
        imageWidth = imageHeight;
        iconWidth = DisplayUtil.dp2px(14);
        iconHeight = iconWidth;
        addItemType(ChoiceSubItemType.DEFAULT, R.layout.choice_sub_fragment_item);
        addItemType(ChoiceSubItemType.CATEGORYITEM_LAYOUT, R.layout.choice_sub_list_board_layout);
        addItemType(ChoiceSubItemType.TITLE_LAYOUT, R.layout.choice_sub_list_title);
    }

    /**
     * Does nothing until a type 2 row has been bound and headerView created.
     */
    public void selectTab(String code) {
        if (headerView != null) {
            headerView.update(code, false);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    protected void bindItem(BaseViewHolder helper, MerchandiseItem item) {
        // The holder's view type was taken from the item's type when the holder was created, so it
        // selects the same branch as the item.
        int itemType = helper.getItemViewType();
        switch(itemType) {
            case ChoiceSubItemType.DEFAULT:
                bindGoodsItem(helper, item);
                break;
            case ChoiceSubItemType.CATEGORYITEM_LAYOUT:
                FullSpanUtil.onViewAttachedToWindow(helper, this, 1);
                final List<CategoryItem> categoryItems = item.getCategoryItem();
                // A null category list skips the setup, so the inner RecyclerView keeps whatever
                // adapter it had before.
                if (categoryItems != null) {
                 RecyclerView boardList = helper.getView(R.id.choice_sub_list_board_rv);
                  // The white rounded background, the layout manager and the adapter are all
                  // rebuilt on every bind of this row.
                  GradientDrawable gradientDrawable = new GradientDrawable();
                  gradientDrawable.setColor(0xFFFFFFFF);
                  gradientDrawable.setCornerRadius(DisplayUtil.dp2px(8));
                  boardList.setBackground(gradientDrawable);
                  boardList.setLayoutManager(new GridLayoutManager(fragment.getContext(), 5));
                 ChoiceSubBoardAdapter adapter = new ChoiceSubBoardAdapter(fragment, categoryItems);
                 // The clicked position indexes the captured list. The route receives that
                 // category's level-one id and name.
                 adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                  @Override
                  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                  ARouter.getInstance().build("/goods/second")
                                    .withString("leveOneCategoryId", categoryItems.get(position).getLevel_one_category_id())
                                            .withString("secondTitle", categoryItems.get(position).getName())
                                                    .navigation();
                  }
                 });
                 boardList.setAdapter(adapter);
                }
                break;
             case ChoiceSubItemType.TITLE_LAYOUT:
                 FullSpanUtil.onViewAttachedToWindow(helper, this, 2);
                 // Once headerView exists, every later title bind returns here, so only the first
                 // holder bound gets a ChoiceHeaderView.
                 if (headerView != null) {
                     return;
                 }
                 headerView = new ChoiceHeaderView(helper.itemView);
                 // The wrapper looks up tabClickListener at click time. A listener set later still
                 // works, and a null one drops the text call.
                 headerView.setTabClickListener(new TextStyler() {
                     @Override
                     public void applyText(TextView textView, String text) {
                         if (tabClickListener != null) {
                             tabClickListener.applyText(textView, text);
                         }
                     }
                 });
                 break;
         }
    }

    /**
     * The image view's layout params are set to the square size from the constructor. The bitmap
     * is then loaded at that same size, with a 10% thumbnail shown first and an error placeholder
     * if the load fails.
     */
    private void bindGoodsItem(BaseViewHolder helper, MerchandiseItem item) {
        RoundAngleImageView imageView = helper.getView(R.id.riv_sub_image);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = imageHeight;
        layoutParams.width = imageWidth;
        imageView.setLayoutParams(layoutParams);
        try {
            Glide.with(fragment)
                    .asBitmap()
                    .load(item.getPict_url())
                    .override(imageWidth, imageHeight)
                    .error(R.drawable.placeholder_error)
                    .thumbnail(0.1f)
                    .into((ImageView) helper.getView(R.id.riv_sub_image));
        } catch (Exception ignore) {
        }
        // Both coupon views are hidden only when the amount is empty or is exactly the string "0".
        bindItemTitle(helper, item);
        //优惠卷
        String ticketPriceTemplate = MApplication.getInstance().getResources().getString(R.string.rmb);
        String ticketPrice = item.getCoupon_amount();
        // 没钱没票
        if (!TextUtils.isEmpty(ticketPrice) && !"0".equals(ticketPrice)) {
            helper.getView(R.id.choice_sub_item_right).setVisibility(View.VISIBLE);
            helper.getView(R.id.choice_sub_item_left).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.choice_sub_item_right).setVisibility(View.GONE);
            helper.getView(R.id.choice_sub_item_left).setVisibility(View.GONE);
        }
        // The coupon text is set even when its views are hidden, so a recycled row that shows a
        // coupon again has current text.
        helper.setText(R.id.choice_sub_item_right, String.format(ticketPriceTemplate, item.getCoupon_amount()));
        String priceTemplate = MApplication.getInstance().getResources().getString(R.string.rmb_symbol);
        // The list price comes from zk_final_price and the final price from after_coupon_price,
        // both formatted with the rmb_symbol template.
        helper.setText(R.id.tv_sub_price, String.format(priceTemplate, item.getZk_final_price()));
        helper.setText(R.id.tv_sub_final_price, String.format(priceTemplate, item.getAfter_coupon_price()));
        helper.setText(R.id.tv_sub_rush_buy_number, String.format(MApplication.getInstance().getResources().getString(R.string.rush_buy_number),
                item.getVolume()));
    }

    /**
     * The short title is used when it is non-empty, otherwise the full title. Any exception in
     * this method is swallowed, leaving whatever text the row already had.
     */
    private void bindItemTitle(BaseViewHolder helper, MerchandiseItem item) {
        try {
            String itemTitle;
            if (TextUtils.isEmpty(item.getShort_title())) {
                itemTitle = item.getTitle();
            } else {
                itemTitle = item.getShort_title();
            }
            // The name view keeps the item it shows, so an icon that arrives after the row was
            // bound to another item is dropped.
            helper.getView(R.id.riv_sub_name).setTag(R.id.riv_sub_name, item);
            if (TextUtils.isEmpty(item.getIcon_pic())) {
                helper.setText(R.id.riv_sub_name, itemTitle);
            } else {
                // The plain title shows until the icon has loaded.
                helper.setText(R.id.riv_sub_name, itemTitle);
                // The icon is loaded as a bitmap at 14 dp square into a custom target, and the
                // text is rebuilt when the bitmap is ready.
                Glide.with(fragment)
                        .asBitmap()
                        .load(item.getIcon_pic())
                        .override(iconWidth, iconHeight)
                        .into(new SimpleTarget() {
                            @Override
                            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                                showIcon((Bitmap) resource, transition);
                            }

                            public void showIcon(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // The tag is compared by identity, so a recycled row now showing
                                // another item ignores this icon.
                                if (resource != null && helper.getView(R.id.riv_sub_name).getTag(R.id.riv_sub_name) == item) {
                                    SpannableStringBuilder builder = new SpannableStringBuilder();
                                    // Two spaces are prepended and the span covers only the first
                                    // one (0 to 1), so the icon replaces that space and one space
                                    // is left before the title.
                                    builder.append("  " + itemTitle);
                                    Drawable drawable = new BitmapDrawable(resource);
                                    drawable.setBounds(0, 0, iconWidth, iconHeight);
                                    DrawableSpan imageSpan = new DrawableSpan(drawable);
                                    builder.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    helper.setText(R.id.riv_sub_name, builder);
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // On failure the plain title is reset, but only if the row still
                                // shows the same item.
                                if (helper.getView(R.id.riv_sub_name).getTag(R.id.riv_sub_name) == item) {
                                    helper.setText(R.id.riv_sub_name, itemTitle);
                                }
                            }
                        });
            }
        } catch (Exception ignore) {
        }
    }

}
