package com.soldevik.android.choice.api;

import a.a.l_2;

import com.soldevik.android.choice.bean.CategoryItem;
import com.soldevik.android.network.response.BaseResult;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * 精选服务接口
 */
public interface ChoiceApi {

    /**
     * Every endpoint takes a full URL built by ChoiceUrls, which replaces the Retrofit base URL
     * for that call.
     */
    @GET
    l_2<String> fetchGuideList(@Url String url);

    @GET
    l_2<BaseResult<List<CategoryItem>>> fetchCategories(@Url String url);

    @GET
    l_2<String> fetchCategoryLevelOne(@Url String url);

    @GET
    l_2<String> fetchHome(@Url String url);
}
