/*
 * Retrofit GET calls that each take a full URL built by ChoiceUrls and return an RxJava Flowable;
 * three yield the raw body for ChoiceParser, one a typed category result.
 */
package com.soldevik.android.choice.api;

import io.reactivex.Flowable;

import com.soldevik.android.choice.bean.CategoryItem;
import com.soldevik.android.network.response.BaseResult;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * 精选服务接口
 */
public interface ChoiceApi {

    @GET
    Flowable<String> fetchGuideList(@Url String url);

    @GET
    Flowable<BaseResult<List<CategoryItem>>> fetchCategories(@Url String url);

    @GET
    Flowable<String> fetchCategoryLevelOne(@Url String url);

    @GET
    Flowable<String> fetchHome(@Url String url);
}
