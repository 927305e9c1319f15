/*
 * Builds the signed coupon-list and coupon-delete requests for one user and returns each as a
 * Flowable from PersonalApi via applySchedulers. Ids are joined into the query by plain
 * concatenation, so a null id appears as the text "null".
 */
package com.soldevik.android.personal.model2;

import io.reactivex.Flowable;

import com.soldevik.android.network.BaseRequest;
import com.soldevik.android.network.RetrofitClient;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.a.PersonalApi;
import com.soldevik.android.personal.bean.CouponBean;
import com.soldevik.android.personal.contract.CouponContract;
import com.soldevik.android.util.SignUtil;

public class CouponModel extends BaseRequest implements CouponContract.CouponModel {

    @Override
    public Flowable<BaseResult<CouponBean>> requestCoupon(String userId) {
       // With userId 42 the query ends in userId=42; the trailing empty string adds nothing, and
       // the sign parameters follow on the next line.
       String url="https://api.example/app/CouponList/V1?ci=and100&userId="+ userId +"";
       url+= SignUtil.buildSignParams();
       return applySchedulers(RetrofitClient.getRetrofit().create(PersonalApi.class).getCouponList(url));
    }

    @Override
    public Flowable<BaseResult<String>> requestCouponDelete(String userId, String couponId) {
        // For userId 42 and couponId 7 the query ends in userId=42&couponId=7 before the sign
        // parameters; the result data is a plain String.
        String url="https://api.example/app/DeleteCoupon/V1?ci=and100&userId="+userId+"&couponId="+couponId;
        url+=SignUtil.buildSignParams();
        return applySchedulers(RetrofitClient.getRetrofit().create(PersonalApi.class).getDeleteCoupon(url));
    }
}
