/*
 * Retrofit interface for the search word endpoints; each call takes its full URL at call time and
 * emits a BaseResult wrapping a list of word beans.
 */
package com.soldevik.android.search.api;

import io.reactivex.Flowable;

import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.search.bean.SearchHotWordBean;
import com.soldevik.android.search.bean.SearchReplenishWordBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface SearchApi {
    @GET
    Flowable<BaseResult<List<SearchReplenishWordBean>>> getReplenishWords(@Url String url);

    @GET
    Flowable<BaseResult<List<SearchHotWordBean>>> getHotSearchWords(@Url String url);
}
