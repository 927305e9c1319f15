/*
 * Builds the url that saves a goods item for the current user, with goods id, user id, a fixed
 * refresh value and sign parameters, logs it, and returns the GoodsApi call with BaseRequest
 * schedulers applied. SaveGoodsPresenter subscribes to it and passes the returned status and
 * message on.
 */
package com.soldevik.android.goods.model;

import io.reactivex.Flowable;

import com.soldevik.android.goods.api.GoodsApi;
import com.soldevik.android.goods.contract.SaveGoodsContract;
import com.soldevik.android.network.BaseRequest;
import com.soldevik.android.network.RetrofitClient;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.login.UserSession;
import com.soldevik.android.util.Logger;
import com.soldevik.android.util.SignUtil;

/**
 * @desc 商品收藏
 */
public class SaveGoodsModelImpl extends BaseRequest implements SaveGoodsContract.SaveGoodsModel {

    private static final String TAG = "SaveGoodsModel";

    @Override
    public Flowable<BaseResult> saveGoods(String goodsId) {
        String refresh = "333";

        // Placeholders are filled in order goodsId, userId, refresh.
        String url = String.format("https://api.shop.example/Shop/SaveGoods/V1?ci=and100" +
                "&goodsId=%s&userId=%s&refresh=%s" + SignUtil.buildSignParams(), goodsId, UserSession.getUserId(), refresh);

        Logger.log(TAG, "collectGoods: " + url);
        return applySchedulers(RetrofitClient.getRetrofit().create(GoodsApi.class)
                .saveGoods(url));
    }
}
