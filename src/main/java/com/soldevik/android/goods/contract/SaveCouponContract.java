package com.soldevik.android.goods.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.network.response.BaseResult;

/**
 * Groups the view, model and presenter for recording a claimed coupon.
 */
public interface SaveCouponContract {

    interface SaveCouponView extends StatusDisplay{

        void onSaveSuccess();
    }

    interface SaveCouponModel extends Model{

        /**
         * Takes goodsId first, then couponId.
         */
        Flowable<BaseResult> saveCoupon(String goodsId, String couponId);
    }

    abstract class SaveCouponPresenter extends Presenter<SaveCouponView, SaveCouponModel>{
        public abstract void saveCoupon(String goodsId, String couponId);
    }
}
