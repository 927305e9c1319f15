/*
 * Sends a nickname change through PersonalApi.updateUserNickName, passing each field as a separate
 * argument instead of building the query by hand, and returns the Flowable via applySchedulers.
 */
package com.soldevik.android.personal.model2;

import io.reactivex.Flowable;

import com.soldevik.android.network.BaseRequest;
import com.soldevik.android.network.RetrofitClient;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.a.PersonalApi;
import com.soldevik.android.personal.contract.ActionContract;
import com.soldevik.android.util.SignUtil;

public class NickNameModel extends BaseRequest implements ActionContract.ActionModel {

    @Override
    public Flowable<BaseResult> requestNickNameUpdate(String userId, String nickName) {

        // The timestamp is Unix seconds by integer division, so 12345678 ms becomes 12345, and a
        // fresh sign is generated on every call.
        return applySchedulers(RetrofitClient.getRetrofit().create(PersonalApi.class)
                .updateUserNickName("https://api.example/app/UpdateUserNickName/V1?ci=and100",
                        "and100",userId,
                        SignUtil.generateSign(),System.currentTimeMillis() / 1000,nickName));
    }
}
