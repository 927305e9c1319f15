/*
 * Builds the signed requests that page through a user's favorites and remove one favorite good.
 * Each is returned as a Flowable from PersonalApi via applySchedulers, and no state is kept
 * between calls.
 */
package com.soldevik.android.personal.model2;

import io.reactivex.Flowable;

import com.soldevik.android.network.BaseRequest;
import com.soldevik.android.network.RetrofitClient;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.a.PersonalApi;
import com.soldevik.android.personal.bean.FavoriteBean;
import com.soldevik.android.personal.contract.FavoriteContract;
import com.soldevik.android.util.SignUtil;

public class FavoriteModel extends BaseRequest implements FavoriteContract.FavoriteModel {

    @Override
    public Flowable<BaseResult<FavoriteBean>> requestFavorites(String userId, int page) {
        // page is an int written in decimal, so userId 42 on page 2 gives userId=42&page=2; the
        // code neither adjusts nor bounds it.
        String url="https://api.example/app/FavoritesList/V1?ci=and100&userId="+userId+"&page="+page;
        url+=SignUtil.buildSignParams();
        return applySchedulers(RetrofitClient.getRetrofit().create(PersonalApi.class).getFavoritesList(url));

    }

    @Override
    public Flowable<BaseResult<String>> requestFavoriteRemoval(String userId, String goodId) {
        // The method's goodId argument is sent under the query name goodsId.
        String url="https://api.example/app/DeleteGoods/V1?ci=and100&userId="+userId+"&goodsId="+goodId;
        url+=SignUtil.buildSignParams();
        return applySchedulers(RetrofitClient.getRetrofit().create(PersonalApi.class).getDeleteGoods(url));
    }
}
