/*
 * Builds the two phone-check requests for the account flow. One asks whether a number is
 * registered, and the other asks whether it is registered and bound to a given user. Each formats
 * its arguments into the address, appends the sign parameters, logs the full address and sends it
 * through PersonalUserApi.
 */
package com.soldevik.android.personal.model2;

import io.reactivex.Flowable;

import com.soldevik.android.network.BaseRequest;
import com.soldevik.android.network.RetrofitClient;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.a.PersonalUserApi;
import com.soldevik.android.personal.contract.AccountContract;
import com.soldevik.android.util.Logger;
import com.soldevik.android.util.SignUtil;

public class CheckPhoneModel extends BaseRequest implements AccountContract.AccountModel{
    private static final String TAG = "CheckPhoneModel";

    /**
     * bindUserid is sent empty here. String.format writes a null phone as the text "null", so
     * phone 5551234 gives number=5551234&bindUserid= before the sign parameters.
     */
    @Override
    public Flowable<BaseResult> requestPhoneCheck(String phone) {
        //判断注册手机号是否存在(api)
        String checkPhoneUrl=String.format("https://api.example/app/CheckUserPhoneFormAndReg/V1?ci=and100&number=%s&bindUserid=%s",
                phone,"") + SignUtil.buildSignParams();
        Logger.log(TAG, "checkPhone: "+checkPhoneUrl);

        return applySchedulers(RetrofitClient.getRetrofit().create(PersonalUserApi.class).checkStatus(checkPhoneUrl));
    }

    /**
     * Differs from the check above only in its endpoint, in passing userId as bindUserid, and in
     * calling checkStatusDetail rather than checkStatus.
     */
    @Override
    public Flowable<BaseResult> requestPhoneBindCheck(String phone, String userId) {
        //判断注册手机号是否存在并且绑定(api)
        String checkPhoneUrl=String.format("https://api.example/app/CheckUserPhoneFormAndBind/V1?ci=and100&number=%s&bindUserid=%s",
                phone,userId) + SignUtil.buildSignParams();
        Logger.log(TAG, "checkPhone: "+checkPhoneUrl);
        return applySchedulers(RetrofitClient.getRetrofit().create(PersonalUserApi.class).checkStatusDetail(checkPhoneUrl));
    }
}
