/*
 * Builds GET URLs for the suggestion and hot-word endpoints and passes them to the Retrofit
 * SearchApi. The returned Flowables get their scheduling from the inherited applySchedulers. Each
 * URL ends with a fresh SignUtil.buildSignParams result for that request.
 */
package com.soldevik.android.search.model;

import io.reactivex.Flowable;

import com.soldevik.android.network.BaseRequest;
import com.soldevik.android.network.RetrofitClient;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.search.api.SearchApi;
import com.soldevik.android.search.contract.SearchContract;
import com.soldevik.android.search.bean.SearchHotWordBean;
import com.soldevik.android.search.bean.SearchReplenishWordBean;
import com.soldevik.android.util.SignUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class SearchModel extends BaseRequest implements SearchContract.Model {

    @Override
    public Flowable<BaseResult<List<SearchReplenishWordBean>>> fetchReplenishWords(String userId, String queryWord) {
        try {
            // Encodes the query for use in a URL, so spaces and non-ASCII characters survive. For
            // example, "a b" becomes "a+b". If encoding throws, the unencoded word is sent.
            queryWord = URLEncoder.encode(queryWord, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String signParams = SignUtil.buildSignParams();
        // The sign parameters are joined straight onto the query word, with no separator added
        // here. userId is joined as is, without encoding.
        String url = "https://apicloud.example/App/ReplenishWords/V1?ci=and100&userId=" + userId + "&q=" + queryWord+signParams;
        return applySchedulers(RetrofitClient.getRetrofit().create(SearchApi.class).getReplenishWords(url));
    }

    @Override
    public Flowable<BaseResult<List<SearchHotWordBean>>> fetchHotWords(String userId) {
        String signParams = SignUtil.buildSignParams();
        // Same pattern as the suggestion URL, but with no query word.
        String url = "https://apicloud.example/App/HotSearchWords/V1?ci=and100&userId=" + userId+signParams;
        return applySchedulers(RetrofitClient.getRetrofit().create(SearchApi.class).getHotSearchWords(url));
    }
}
