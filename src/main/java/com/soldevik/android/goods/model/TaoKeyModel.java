package com.soldevik.android.goods.model;

import io.reactivex.Flowable;

import com.soldevik.android.goods.api.AllianceConfig;
import com.soldevik.android.goods.api.GoodsApi;
import com.soldevik.android.goods.contract.TaoTokenContract;
import com.soldevik.android.network.BaseRequest;
import com.soldevik.android.network.RetrofitClient;
import com.soldevik.android.personal.login.UserSession;
import com.soldevik.android.util.SignUtil;

/**
 * @desc 生成淘口令
 */
public class TaoKeyModel extends BaseRequest implements TaoTokenContract.TaoTokenModel {

    /**
     * The response is returned as raw text. TaoKeyPresenter parses it.
     */
    @Override
    public Flowable<String> fetchTaokouling(String goodsId) {
        // The adzone id is a fixed constant here, not taken from the caller.
        // The sign parameters are appended after String.format, so they are never parsed as format
        // text.
        String url = String.format("https://api.shop.example/Shop/Taokouling/V1?ci=and100" +
                "&goodsId=%s&adzoneId=%s&userId=%s", goodsId, AllianceConfig.adzoneId, UserSession.getUserId()) + SignUtil.buildSignParams();
        return applySchedulers(RetrofitClient.getRetrofit().create(GoodsApi.class)
                .getTaokouling(url));
    }
}
