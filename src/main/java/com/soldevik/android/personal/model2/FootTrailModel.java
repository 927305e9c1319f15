/*
 * Requests one user's foot-trail list for a given date string, appends the sign parameters and
 * returns the Flowable from PersonalApi via applySchedulers.
 */
package com.soldevik.android.personal.model2;

import io.reactivex.Flowable;

import com.soldevik.android.network.BaseRequest;
import com.soldevik.android.network.RetrofitClient;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.a.PersonalApi;
import com.soldevik.android.personal.bean.FootTrailBean;
import com.soldevik.android.personal.contract.FootTrailContract;
import com.soldevik.android.util.SignUtil;

public class FootTrailModel extends BaseRequest implements FootTrailContract.FootTrailModel {

    @Override
    public Flowable<BaseResult<FootTrailBean>> requestFootTrail(String userId, String dateStr) {
        // dateStr is inserted as given, with no formatting or escaping, so the caller decides its
        // format.
        String url="https://api.example/app/FootTrailList/V1?ci=and100&userId="+userId+"&dateStr="+dateStr;
        url+=SignUtil.buildSignParams();
        return applySchedulers(RetrofitClient.getRetrofit().create(PersonalApi.class).getFootTrailList(url));
    }
}
