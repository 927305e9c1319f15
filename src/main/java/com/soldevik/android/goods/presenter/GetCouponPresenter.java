/*
 * Connects a SaveCouponView to a new GetCouponModel and starts the coupon save request. The
 * response and any error are only logged, and the view is never told of the outcome. The
 * subscription is added to the inherited subscriptions holder.
 */
package com.soldevik.android.goods.presenter;

import io.reactivex.functions.Consumer;

import com.soldevik.android.goods.contract.SaveCouponContract;
import com.soldevik.android.goods.model.GetCouponModel;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.util.Logger;

public class GetCouponPresenter extends SaveCouponContract.SaveCouponPresenter {

    private static final String TAG = "GetCouponPresenter";

    public GetCouponPresenter(SaveCouponContract.SaveCouponView view) {
        // attach receives the view and a fresh model; saveCoupon later reads them from the
        // inherited model and view fields.
        attach(view, new GetCouponModel());
    }

    @Override
    public void saveCoupon(String goodsId, String couponId) {
        // When either is null no request is made.
        if (model == null || view == null) return;
        subscriptions.addSubscription(model.saveCoupon(goodsId, couponId)
                .subscribe(
                        new Consumer<BaseResult>() {
                            @Override
                            public void accept(BaseResult json) throws Exception {
                                Logger.log(TAG, "accept: " + json);
                            }
                        }
                        ,new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors are printed and logged only; no view method is called.
                                throwable.printStackTrace();
                                Logger.log(TAG, "error==: " + throwable.getMessage());
                            }
                        })
        );
    }
}
