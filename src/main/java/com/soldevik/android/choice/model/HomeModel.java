/*
 * Fetches the home feed: it appends signing parameters to the home URL, requests the raw string
 * through ChoiceApi and maps it with ChoiceParser into a ChoiceItem list, with BaseRequest's
 * schedulers applied.
 */
package com.soldevik.android.choice.model;

import io.reactivex.functions.Function;
import io.reactivex.Flowable;

import com.soldevik.android.choice.api.ChoiceApi;
import com.soldevik.android.choice.api.ChoiceParser;
import com.soldevik.android.choice.api.ChoiceUrls;
import com.soldevik.android.choice.bean.ChoiceItem;
import com.soldevik.android.choice.contract.ChoiceContract;
import com.soldevik.android.network.BaseRequest;
import com.soldevik.android.network.RetrofitClient;
import com.soldevik.android.util.SignUtil;

import java.util.List;

public class HomeModel extends BaseRequest implements ChoiceContract.ChoiceModel {

    @Override
    public Flowable<List<ChoiceItem>> fetchChoiceList() {
        // Signing parameters are built again on every call, never cached.
        String url = ChoiceUrls.HOME_URL + SignUtil.buildSignParams();
        Flowable<String> call = RetrofitClient.getRetrofit().create(ChoiceApi.class).fetchHome(url);
        return applySchedulers(call.map(new Function<String, List<ChoiceItem>>() {
            @Override
            public List<ChoiceItem> apply(String s) throws Exception {
                return ChoiceParser.parseChoiceItems(s);
            }
        }));
    }

}
