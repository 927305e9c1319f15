/*
 * Builds the GET url that saves a coupon, carrying the coupon id, goods id, current user id, a
 * fixed refresh value and sign parameters, logs it, and returns the GoodsApi call wrapped by
 * applySchedulers from BaseRequest. The request runs only once the returned Flowable is subscribed
 * to, which GetCouponPresenter does.
 */
package com.soldevik.android.goods.model;

import io.reactivex.Flowable;

import com.soldevik.android.goods.api.GoodsApi;
import com.soldevik.android.goods.contract.SaveCouponContract;
import com.soldevik.android.network.BaseRequest;
import com.soldevik.android.network.RetrofitClient;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.login.UserSession;
import com.soldevik.android.util.Logger;
import com.soldevik.android.util.SignUtil;

/**
 * @desc 获取优惠券
 */
public class GetCouponModel extends BaseRequest implements SaveCouponContract.SaveCouponModel {

    private static final String TAG = "GetCouponModel";

    @Override
    public Flowable<BaseResult> saveCoupon(String goodsId, String couponId) {
        // The four %s are filled in order couponId, goodsId, userId, refresh.
        String refresh = "333";
        // 签名参数拼在格式串中
        String url = String.format("https://api.shop.example/Shop/SaveCoupon/V1?ci=and100" +
                "&couponId=%s&goodsId=%s&userId=%s&refresh=%s" + SignUtil.buildSignParams(), couponId, goodsId , UserSession.getUserId(), refresh);

        Logger.log(TAG, "getCoupon: " + url);
        return applySchedulers(RetrofitClient.getRetrofit().create(GoodsApi.class)
                .saveCoupon(url));
    }
}
