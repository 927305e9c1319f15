/*
 * Retrofit GET calls that take a complete URL through @Url, so the caller builds every query
 * parameter. Each result arrives as a Flowable of the server's BaseResult wrapper.
 */
package com.soldevik.android.second.api;

import io.reactivex.Flowable;

import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.second.bean.GuideCategoryBean;
import com.soldevik.android.second.bean.SecondGoodBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface SecondApiService {

    @GET
    Flowable<BaseResult<List<GuideCategoryBean>>> getGuideCategory(@Url String url);

    @GET
    Flowable<BaseResult<List<GuideCategoryBean>>> getJgCategory(@Url String url);

    @GET
    Flowable<BaseResult<SecondGoodBean>> getGuideList(
            @Url String url
    );

}
