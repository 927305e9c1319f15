package com.soldevik.android.goods.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.network.response.BaseResult;

/**
 * Groups the view, model and presenter for saving a coupon.
 */
public interface SaveCouponContract {

    interface SaveCouponView extends StatusDisplay{

        void showCouponResult(String couponStatus, String message);
    }

    interface SaveCouponModel extends Model{

        /**
         * Takes only couponId, though the save-coupon URL template also has goodsId and userId
         * slots.
         */
        Flowable<BaseResult> saveCoupon(String couponId);
    }

    abstract class SaveCouponPresenter extends Presenter<SaveCouponView, SaveCouponModel>{
        public abstract void saveCoupon(String couponId);
    }
}
