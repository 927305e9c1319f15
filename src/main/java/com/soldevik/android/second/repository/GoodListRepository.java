/*
 * Builds the goods list URL and returns the Retrofit Flowable for it, passed through
 * applySchedulers from BaseRequest.
 */
package com.soldevik.android.second.repository;

import io.reactivex.Flowable;

import com.soldevik.android.network.BaseRequest;
import com.soldevik.android.network.RetrofitClient;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.second.api.ApiUrls;
import com.soldevik.android.second.api.SecondApiService;
import com.soldevik.android.second.bean.SecondGoodBean;
import com.soldevik.android.second.contract.GoodListContract;
import com.soldevik.android.util.SignUtil;

public class GoodListRepository extends BaseRequest implements GoodListContract.GoodListModel {

    @Override
    public Flowable<BaseResult<SecondGoodBean>> fetchGoodList(String categoryId, String materialId, String sort, int page) {
        // Values are concatenated as given, so a null materialId becomes the text "null". For
        // example, cat 5, materialId null, sort "sales" and page 2 give
        // "&cat=5&materialId=null&orderby=sales&page=2" followed by the fixed flags and the sign
        // parameters.
        String url = ApiUrls.guideListUrl +
                "&cat=" + categoryId +
                "&materialId=" + materialId +
                "&orderby=" + sort +
                "&page=" + page +
                "&platform=2&source=0&type=0&has_coupon=0&sourceSystem=2" +
                SignUtil.buildSignParams();
        // A new service proxy is created from RetrofitClient on each call.
        return applySchedulers(RetrofitClient.getRetrofit().create(SecondApiService.class).getGuideList(url));
    }
}
