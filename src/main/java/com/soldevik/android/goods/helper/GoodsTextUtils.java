/*
 * Builds styled text for goods screens: a price whose currency sign and decimal part are drawn
 * smaller, a price led by a local icon, and a label led by an icon that Glide fetches from a url
 * before the label is put into a TextView. Both icon helpers put a placeholder character at index
 * 0 and lay an image span over it, so the icon takes that character's place. All methods are
 * static and share no state.
 */
package com.soldevik.android.goods.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.soldevik.android.R;
import com.soldevik.android.app.MApplication;
import com.soldevik.android.util.DisplayUtil;
import com.soldevik.android.view.DrawableSpan;

public class GoodsTextUtils {

    /**
     * 构建价格Spannable
     * 减小¥字符和．后面字符大小
     * @param price 价格
     * @param context context
     * @return Spannable
     */
    public static Spannable buildPriceSpannable(String price, Context context) {
        // A null or empty price becomes an empty string, so contains and indexOf below never get
        // null; the result is then an empty Spannable with no spans.
        if (TextUtils.isEmpty(price))
            price = "";
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(price);// 需要设置的内容
        // Only the first ¥ is shrunk, because indexOf finds the first match; in "¥12.50" that is
        // the span from 0 to 1.
        if (price.contains("¥")) {
            AbsoluteSizeSpan yuan = new AbsoluteSizeSpan(11, true);// 第二个参数为true时单位为dip
            int index = price.indexOf("¥");
            spannable.setSpan(yuan, index, index + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // The span runs from the first point to the end, point included: in "¥12.50" it covers
        // indices 3 to 6, so only "12" keeps the TextView's own size.
        if (price.contains(".")) {
            AbsoluteSizeSpan afterPoint = new AbsoluteSizeSpan(11, true);// 第二个参数为true时单位为dip
            int afterPointIndex = price.indexOf(".");
            spannable.setSpan(afterPoint, afterPointIndex, price.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return spannable;
    }

    /**
     * A price of "12.5" becomes the text "a 12.5", and the icon span over index 0 hides the
     * letter, leaving icon, space, price.
     */
    public static SpannableString buildTaobaoSpannable(String taobaoPrice) {
        String taobaoLogo = "a";
        SpannableString spannableString = new SpannableString(taobaoLogo + " " + taobaoPrice);

        Drawable drawable = MApplication.getInstance().getResources().getDrawable(R.drawable.goods_detail_icon_taobao);
        // ImageSpan sizes and draws the drawable by its bounds, so without this call the icon
        // would take no space.
        drawable.setBounds(0, 0, DisplayUtil.dp2px(16.0F), DisplayUtil.dp2px(16.0F));
        spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 按照大小加载图标文字
     * @param context context
     * @param url 图标地址
     * @param content 文字
     * @param view 显示的TextView
     */
    public static void setIconText(Context context, String url, final String content, final TextView view) {
        // With a url the view is set later, in a Glide callback: the plain content if loading
        // fails, the iconed text once the bitmap arrives; nothing is set until then.
        try {
            if (TextUtils.isEmpty(url)) {
                view.setText(content);
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .override(DisplayUtil.dp2px(16.0F), DisplayUtil.dp2px(16.0F))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                view.setText(content);
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (resource != null) {
                                    SpannableStringBuilder spannable = new SpannableStringBuilder();
                                    // The second space keeps the text apart from the icon that
                                    // covers the first one.
                                    spannable.append("  " + content); // 首字符位置放图标
                                    BitmapDrawable iconDrawable = new BitmapDrawable(resource);
                                    iconDrawable.setBounds(0, 0, DisplayUtil.dp2px(16.0F), DisplayUtil.dp2px(16.0F));
                                    DrawableSpan iconSpan = new DrawableSpan(iconDrawable);
                                    // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of
                                    // the icon character out of the span.
                                    spannable.setSpan(iconSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    view.setText(spannable);
                                }
                            }
                        });
            }

        } catch (Exception e) {
        }
    }
}
