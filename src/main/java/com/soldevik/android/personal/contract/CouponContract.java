/*
 * Declares the coupon screen's model, view and presenter. Coupons are fetched by user id and
 * deleted by user id plus coupon id, and each presenter method matches a model request with the
 * same arguments. The view has separate callbacks for the coupons, a failed load and hiding the
 * loading state.
 */
package com.soldevik.android.personal.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.bean.CouponBean;

public interface CouponContract {

    interface CouponModel extends Model {

        Flowable<BaseResult<CouponBean>> requestCoupon(String userId);

        /**
         * The delete answers with a BaseResult of String, not a CouponBean.
         */
        Flowable<BaseResult<String>> requestCouponDelete(String userId, String couponId);

    }

    interface CouponView extends StatusDisplay {

        /**
         * Receives the CouponBean itself, not the BaseResult that requestCoupon wraps it in.
         */
        void showCoupon(CouponBean couponBean);

        void showLoadFailed();

        void hideLoading();

    }

    abstract class CouponPresenter extends Presenter<CouponView, CouponModel> {

        protected abstract void fetchCoupon(String userId);

        protected abstract void deleteCoupon(String userId, String couponId);

    }

}
