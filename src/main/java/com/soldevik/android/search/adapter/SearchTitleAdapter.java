/*
 * Fills each merchandise row of a BaseQuickAdapter list. The shop image is loaded with Glide, tied
 * to the host fragment. The text fields get the shop grade, shop name, coupon amount, sales volume
 * and after-coupon price. The money and volume texts come from String.format with templates read
 * from app resources.
 */
package com.soldevik.android.search.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldevik.android.R;
import com.soldevik.android.app.MApplication;
import com.soldevik.android.choice.bean.MerchandiseItem;

import java.util.List;

public class SearchTitleAdapter extends BaseQuickAdapter<MerchandiseItem, BaseViewHolder> {
    /**
     * Glide loads are bound to this fragment's lifecycle.
     */
    public Fragment fragment;

    public SearchTitleAdapter(Fragment fragment, @Nullable List<MerchandiseItem> items) {
        super(R.layout.search_title_item, items);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchandiseItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, MerchandiseItem item) {
        // Any exception thrown while starting the image load is swallowed, so the text fields
        // below are still filled.
        try {
            Glide.with(fragment).asBitmap()
                    .load(item.getIcon_pic()).into((ImageView) holder.getView(R.id.store_image));

        } catch (Exception e) {
        }
        // The final price uses the rmb_symbol template and the coupon uses the rmb template. Each
        // value is put into its template by String.format.
        String priceTemplate = MApplication.getInstance().getResources().getString(R.string.rmb_symbol);
        String couponTemplate = MApplication.getInstance().getResources().getString(R.string.rmb);
        holder.setText(R.id.store_grade, item.getShop_dsr())
                .setText(R.id.store_name, item.getShop_title())
                .setText(R.id.search_item_right, String.format(couponTemplate, item.getCoupon_amount()))
                .setText(R.id.rush_to_purchase_number, String.format(MApplication.getInstance().getResources().getString(R.string.rush_buy_number), item.getVolume()))
                .setText(R.id.tv_sub_final_price, String.format(priceTemplate, item.getAfter_coupon_price()));

    }
}
