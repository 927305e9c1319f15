/*
 * Binds a login Session from an external auth library to an app user. It encodes the session with
 * SessionUtil into the data parameter, signs and logs the address, and requests it through
 * PersonalUserApi.getUserInfo. The reply is therefore read as the same BaseResult<UserInfoBean>
 * that a profile load returns.
 */
package com.soldevik.android.personal.model2;

import io.reactivex.Flowable;

import com.ali.auth.third.core.model.Session;
import com.soldevik.android.network.BaseRequest;
import com.soldevik.android.network.RetrofitClient;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.a.PersonalUserApi;
import com.soldevik.android.personal.a.SessionUtil;
import com.soldevik.android.personal.bean.UserInfoBean;
import com.soldevik.android.personal.contract.LoginContract;
import com.soldevik.android.util.Logger;
import com.soldevik.android.util.SignUtil;

public class UserModel extends BaseRequest implements LoginContract.LoginModel {
    private static final String TAG = "UserModel";

    @Override
    public Flowable<BaseResult<UserInfoBean>> requestLogin(Session session) {
        // The sign parameters are joined to the pattern before String.format runs, so the encoded
        // session fills the one %s ahead of them.
        String bindUrl = String.format("https://api.example/app/BindUser/V1?ci=and100&data=%s" + SignUtil.buildSignParams(),
                SessionUtil.encodeSession(session));
        Logger.log(TAG, "bindUserIfo: " + bindUrl);
        return applySchedulers(RetrofitClient.getRetrofit().create(PersonalUserApi.class).getUserInfo(bindUrl));
    }
}
