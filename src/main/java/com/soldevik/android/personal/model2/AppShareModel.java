/*
 * Builds the signed app-share request and returns its Flowable, typed as a BaseResult wrapping an
 * AppShareBean, through the inherited applySchedulers; the class holds no state.
 */
package com.soldevik.android.personal.model2;

import io.reactivex.Flowable;

import com.soldevik.android.network.BaseRequest;
import com.soldevik.android.network.RetrofitClient;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.a.PersonalApi;
import com.soldevik.android.personal.bean.AppShareBean;
import com.soldevik.android.personal.contract.ShareContract;
import com.soldevik.android.util.SignUtil;

public class AppShareModel extends BaseRequest implements ShareContract.ShareModel {

    @Override
    public Flowable<BaseResult<AppShareBean>> fetchAppShare() {
       // The query is fixed except for the sign parameters appended at its end, which are built
       // anew on each call.
       String url="https://api.example/app/Share/V1?ci=and100" + SignUtil.buildSignParams();
       return applySchedulers(RetrofitClient.getRetrofit().create(PersonalApi.class).getAppShare(url));
    }
}
