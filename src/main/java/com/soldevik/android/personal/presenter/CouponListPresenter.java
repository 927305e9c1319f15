/*
 * Loads a user's coupons and deletes single coupons, each through a CouponModel request whose
 * reply or failure goes to the attached view. The constructor attaches the view together with a
 * new model. Both methods return at once when view or model is null. Each request's subscription
 * is added to the inherited subscriptions, and the callbacks read view again when the reply
 * arrives, not when the request was sent.
 */
package com.soldevik.android.personal.presenter;

import android.util.Log;

import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.bean.CouponBean;
import com.soldevik.android.personal.contract.CouponContract;
import com.soldevik.android.personal.model2.CouponModel;
import com.soldevik.android.util.ToastUtil;

import io.reactivex.functions.Consumer;

public class CouponListPresenter extends CouponContract.CouponPresenter {

    private static final String TAG = "CouponListPresenter";

    public CouponListPresenter(CouponContract.CouponView couponView) {
        attach(couponView, new CouponModel());
    }

    @Override
    public void fetchCoupon(String user_id) {
        if (view == null || model == null) {
            return;
        }

        // subscribe takes a success consumer and an error consumer, and the Disposable it returns
        // is handed to subscriptions.
        subscriptions.addSubscription(model.requestCoupon(user_id).subscribe(new Consumer<BaseResult<CouponBean>>() {
            @Override
            public void accept(BaseResult<CouponBean> couponBeanBaseResult) throws Exception {
                Log.i(TAG, "accept: jsonObject==" + couponBeanBaseResult.getMsg());
                // A reply without data leaves the screen as it was; only the message above is
                // logged.
                if (couponBeanBaseResult.getData() == null) {
                    return;
                }

                if (view != null) {
                    view.showCoupon(couponBeanBaseResult.getData());
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e1) throws Exception {
                if (view == null) {
                    return;
                }

                e1.printStackTrace();
                // a failure thrown inside fastjson means the data could not be parsed: show it as empty
                String error = e1.getStackTrace()[0].toString();
                if (error.contains("com.alibaba.fastjson")) {
                    view.showCoupon(null);
                    return;
                }

                // Any other failure shows the load-failed state.
                view.showLoadFailed();

            }
        }));

    }

    @Override
    public void deleteCoupon(String userId, String couponId) {
        if (view == null || model == null) {
            return;
        }

        // Unlike fetchCoupon, nothing here reloads the list on success. The view only loses its
        // loading state and the user sees a toast.
        subscriptions.addSubscription(model.requestCouponDelete(userId, couponId).subscribe(new Consumer<BaseResult<String>>() {
            @Override
            public void accept(BaseResult<String> jsonObject) throws Exception {
                Log.i(TAG, "accept: jsonObject==" + jsonObject.getMsg());

                // Status "0" hides the loading and toasts the server message. Any other status, a
                // refusal, does the same, so the user sees the server's reason.
                if ("0".equals(jsonObject.getStatus())) {
                    if (view != null) {
                        view.hideLoading();
                        ToastUtil.showShort(jsonObject.getMsg());
                    }

                } else {
                    if (view != null) {
                        view.hideLoading();
                        ToastUtil.showShort(jsonObject.getMsg());
                    }
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // On a failed request only showLoadFailed is called, and no message is shown.
                if (view != null) {
                    view.showLoadFailed();
                }

            }
        }));

    }
}
