/*
 * Builds the related-goods list url from the goods id, a fixed refresh value and sign parameters,
 * logs it, and returns GoodsApi's typed list call with BaseRequest schedulers applied. Unlike the
 * other goods requests here, it sends no user id.
 */
package com.soldevik.android.goods.model;

import io.reactivex.Flowable;

import com.soldevik.android.choice.bean.MerchandiseItem;
import com.soldevik.android.goods.api.GoodsApi;
import com.soldevik.android.goods.contract.RelatedGoodsContract;
import com.soldevik.android.network.BaseRequest;
import com.soldevik.android.network.RetrofitClient;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.util.Logger;
import com.soldevik.android.util.SignUtil;

import java.util.ArrayList;

/**
 * @desc 商品相关商品
 */
public class GoodsRecommendModel extends BaseRequest implements RelatedGoodsContract.RelatedGoodsModel {

    private static final String TAG = "GoodsRecommendModel";

    @Override
    public Flowable<BaseResult<ArrayList<MerchandiseItem>>> fetchRelatedGoods(String goodsId) {
        String refresh = "333";
        // goodsId fills the first %s and refresh the second.
        String url = String.format("https://api.shop.example/Shop/GoodsRelatedList/V1?ci=and100" +
                "&goodsId=%s&refresh=%s" + SignUtil.buildSignParams(), goodsId, refresh);

        Logger.log(TAG, "getGoodsRecommend: " + url);
        return applySchedulers(RetrofitClient.getRetrofit().create(GoodsApi.class)
                .getRelatedGoods(url));
    }
}
