/*
 * Asks the server to send an SMS code to a phone number and returns the Flowable via
 * applySchedulers. It passes PersonalUserApi.sendSmsCode the same fixed string the other models
 * send as ci, a freshly generated sign, the phone and the current Unix time in seconds, each as a
 * separate argument.
 */
package com.soldevik.android.personal.model2;

import io.reactivex.Flowable;

import com.soldevik.android.network.BaseRequest;
import com.soldevik.android.network.RetrofitClient;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.a.PersonalUserApi;
import com.soldevik.android.personal.contract.RequestContract;
import com.soldevik.android.util.SignUtil;

public class SendMsgModel extends BaseRequest implements RequestContract.RequestModel{
    private static final String TAG = "SendMsgModel";
    @Override
    public Flowable<BaseResult> requestSmsCode(String phone) {
        return applySchedulers(RetrofitClient.getRetrofit().create(PersonalUserApi.class)
                .sendSmsCode("https://api.example/app/SendSms/V1",
                        "and100",
                        SignUtil.generateSign(),phone, System.currentTimeMillis() / 1000)
        );
    }
}
