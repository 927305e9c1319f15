/*
 * Verifies an SMS code in two ways through PersonalUserApi: plain verification with phone and
 * code, and verification that also binds the phone to a user. Each call builds a new sign and a
 * Unix-second timestamp and returns the Flowable via applySchedulers.
 */
package com.soldevik.android.personal.model2;

import io.reactivex.Flowable;

import com.soldevik.android.network.BaseRequest;
import com.soldevik.android.network.RetrofitClient;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.a.PersonalUserApi;
import com.soldevik.android.personal.contract.UserInfoContract;
import com.soldevik.android.personal.login.UserSession;
import com.soldevik.android.util.SignUtil;

public class SmsCodeModel extends BaseRequest implements UserInfoContract.UserInfoModel {

    /**
     * The sign and timestamp are computed when this method runs, so a Flowable subscribed later
     * still carries these earlier values.
     */
    @Override
    public Flowable<BaseResult> requestCodeCheck(String phone, String msgCode) {

        return applySchedulers(RetrofitClient.getRetrofit().create(PersonalUserApi.class)
                .verifySmsCode("https://api.example/app/CheckSmsCodeAndCreatUser/V1",
                        "and100",
                        SignUtil.generateSign(),phone, msgCode,
                        System.currentTimeMillis() / 1000)
        );
    }

    /**
     * Adds userId and the value of UserSession.getSession() to the verification arguments; the
     * session is read when this method runs, not when the Flowable is subscribed.
     */
    @Override
    public Flowable<BaseResult> requestCodeCheckAndBind(String phone, String msgCode,String userId) {
        return applySchedulers(RetrofitClient.getRetrofit().create(PersonalUserApi.class)
                .verifySmsCodeAndBind("https://api.example/app/CheckSmsCodeAndBind/V1",
                        "and100",
                        SignUtil.generateSign(),phone, msgCode,userId,
                        System.currentTimeMillis() / 1000, UserSession.getSession())
        );
    }
}
