/*
 * Supplies the two requests behind the advice screen. fetchQuestionTypes fills the sign parameters
 * into the question-type address pattern, and saveAdvice uses the save address as it stands. Both
 * return Flowables of raw String bodies from PersonalApi, passed through the inherited
 * applySchedulers, and neither keeps state between calls.
 */
package com.soldevik.android.personal.model2;

import io.reactivex.Flowable;

import com.soldevik.android.network.BaseRequest;
import com.soldevik.android.network.RetrofitClient;
import com.soldevik.android.personal.a.PersonalApi;
import com.soldevik.android.personal.a.PersonalUrls;
import com.soldevik.android.personal.contract.AdviceContract;
import com.soldevik.android.util.SignUtil;

/**
 * Model for the advice screen: one request fetches the question types, the other calls the
 * feedback save address.
 */
public class AppConfigModel extends BaseRequest implements AdviceContract.AdviceModel {
    @Override
    public Flowable<String> fetchQuestionTypes() {
        // PersonalUrls.queTypeUrl is a format pattern, and its placeholder receives the result of
        // SignUtil.buildSignParams().
        String url= String.format(PersonalUrls.queTypeUrl, SignUtil.buildSignParams());
        return applySchedulers(RetrofitClient.getRetrofit().create(PersonalApi.class).getQuestionTypes(url));
    }

    @Override
    public Flowable<String> saveAdvice() {
        String url= String.format(PersonalUrls.saveFeedUrl);
        return applySchedulers(RetrofitClient.getRetrofit().create(PersonalApi.class).saveFeed(url));
    }
}
