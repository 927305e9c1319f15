/*
 * Builds the goods detail url from the goods id, adzone id, current user id and the stored device
 * token, appends sign parameters, logs it and returns the GoodsApi call with BaseRequest
 * schedulers applied. No request runs until GoodsDetailPresenter subscribes to the returned
 * Flowable.
 */
package com.soldevik.android.goods.model;

import io.reactivex.Flowable;

import com.soldevik.android.app.DeviceTokenStore;
import com.soldevik.android.app.MApplication;
import com.soldevik.android.goods.api.GoodsApi;
import com.soldevik.android.goods.bean.GoodsDetailBean;
import com.soldevik.android.goods.contract.GoodsDetailContract;
import com.soldevik.android.network.BaseRequest;
import com.soldevik.android.network.RetrofitClient;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.login.UserSession;
import com.soldevik.android.util.Logger;
import com.soldevik.android.util.SignUtil;

/**
 * @desc 商品详情
 */
public class GoodsDetailModel extends BaseRequest implements GoodsDetailContract.GoodsDetailModel {

    private static final String TAG = "GoodsDetailModel";

    @Override
    public Flowable<BaseResult<GoodsDetailBean>> fetchGoodsDetail(String goodsId, String adzoneId) {
        String refresh = "333";
        // The token is read from DeviceTokenStore on each call, so a token stored later is used by
        // the next request.
        String token = DeviceTokenStore.getDeviceToken(MApplication.getInstance());

        // Placeholders are filled in order goodsId, userId, adzoneId, token, refresh.
        String url = String.format("https://api.shop.example/Shop/GoodsDetail/V1?ci=and100" +
                "&goodsId=%s&userId=%s&adzoneId=%s&token=%s&refresh=%s" + SignUtil.buildSignParams(), goodsId, UserSession.getUserId(), adzoneId, token, refresh);
        Logger.log(TAG, "getGoodsDetail: " + url);
        return applySchedulers(RetrofitClient.getRetrofit().create(GoodsApi.class)
                .getGoodsDetail(url));
    }
}
