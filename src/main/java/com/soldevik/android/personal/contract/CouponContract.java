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
         * The exchange answers with a BaseResult of String, not a CouponBean.
         */
        Flowable<BaseResult<String>> requestCouponExchange(String userId, String couponCode);

    }

    interface CouponView extends StatusDisplay {

        void showCoupon(CouponBean couponBean);

        void showLoading2();

        void hideLoading();

    }

    /**
     * Both methods are protected, so only subclasses and classes in this package can call them.
     */
    abstract class CouponPresenter extends Presenter<CouponView, CouponModel> {

        protected abstract void fetchCoupon(String userId);

        protected abstract void exchangeCoupon(String userId, String couponCode);

    }

}
