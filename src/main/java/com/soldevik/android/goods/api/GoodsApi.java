/*
 * Retrofit endpoints for goods data, each taking a complete URL through @Url, such as a filled
 * GoodsUrls template. All return Flowable. Most wrap their payload in BaseResult, but
 * getTaokouling yields a plain String.
 */
package com.soldevik.android.goods.api;

import io.reactivex.Flowable;

import com.soldevik.android.choice.bean.MerchandiseItem;
import com.soldevik.android.goods.bean.GoodsDetailBean;
import com.soldevik.android.network.response.BaseResult;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface GoodsApi {
    @GET
    Flowable<BaseResult<GoodsDetailBean>> getGoodsDetail(@Url String url);

    @GET
    Flowable<BaseResult<ArrayList<MerchandiseItem>>> getRelatedGoods(@Url String url);

    @GET
    Flowable<BaseResult> saveGoods(@Url String url);

    @GET
    Flowable<BaseResult> saveCoupon(@Url String url);

    @GET
    Flowable<String> getTaokouling(@Url String url);
}
