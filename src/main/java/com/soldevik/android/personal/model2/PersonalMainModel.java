/*
 * Loads the profile for one user id. It formats the id into the address, logs it and requests it
 * through PersonalUserApi.getUserInfo, returning a Flowable of BaseResult<UserInfoBean> via
 * applySchedulers.
 */
package com.soldevik.android.personal.model2;

import io.reactivex.Flowable;

import com.soldevik.android.network.BaseRequest;
import com.soldevik.android.network.RetrofitClient;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.a.PersonalUserApi;
import com.soldevik.android.personal.bean.UserInfoBean;
import com.soldevik.android.personal.contract.ProfileContract;
import com.soldevik.android.util.Logger;
import com.soldevik.android.util.SignUtil;

/**
 * 个人中心主界面Model
 */

public class PersonalMainModel extends BaseRequest implements ProfileContract.ProfileModel {
    private static final String TAG = "PersonalMainModel";

    @Override
    public Flowable<BaseResult<UserInfoBean>> requestProfile(String userId) {
        // The sign parameters are joined to the pattern before formatting, and the single %s then
        // receives userId, so userid=42 comes ahead of them.
        String url = String.format("https://api.example/app/My/V1?ci=and100&userid=%s" + SignUtil.buildSignParams(), userId);
        Logger.log(TAG, "getEntity: " + url);
        return applySchedulers(RetrofitClient.getRetrofit().create(PersonalUserApi.class).getUserInfo(url));
    }
}
