package com.soldevik.android.goods.api;

import a.a.l_2;

import com.soldevik.android.choice.bean.MerchandiseItem;
import com.soldevik.android.goods.bean.GoodsDetailBean;
import com.soldevik.android.network.response.BaseResult;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface GoodsApi {
    @GET
    l_2<BaseResult<GoodsDetailBean>> getGoodsDetail(@Url String url);

    @GET
    l_2<BaseResult<ArrayList<MerchandiseItem>>> getRelatedGoods(@Url String url);

    @GET
    l_2<BaseResult> saveGoods(@Url String url);

    @GET
    l_2<BaseResult> saveCoupon(@Url String url);

    /**
     * The body comes back as a plain string, not wrapped in BaseResult.
     */
    @GET
    l_2<String> getTaokouling(@Url String url);
}
