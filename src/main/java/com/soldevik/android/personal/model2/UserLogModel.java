/*
 * Reports a user log entry with the user id, token and push flag in the query, appends the sign
 * parameters and returns the PersonalApi Flowable via applySchedulers.
 */
package com.soldevik.android.personal.model2;

import io.reactivex.Flowable;

import com.soldevik.android.network.BaseRequest;
import com.soldevik.android.network.RetrofitClient;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.a.PersonalApi;
import com.soldevik.android.personal.contract.SimpleActionContract;
import com.soldevik.android.util.SignUtil;

public class UserLogModel extends BaseRequest implements SimpleActionContract.SimpleActionModel {
    @Override
    public Flowable<BaseResult<String>> requestAction(String userId, String token, String isPush) {
        // isPush is sent as given under is_push, so userId 42, token abc and isPush 1 give
        // userId=42&token=abc&is_push=1.
        String url = "https://api.example/app/UserLog/V1?ci=and100&userId=" + userId + "&token=" + token + "&is_push=" + isPush;
        url += SignUtil.buildSignParams();
        return applySchedulers(RetrofitClient.getRetrofit().create(PersonalApi.class).getUserLog(url));
    }
}
