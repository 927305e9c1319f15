/*
 * Builds the URL for each category request and returns the matching Retrofit Flowable, passed
 * through applySchedulers from BaseRequest. Both requests append their id and number, then the
 * sign parameters from SignUtil.
 */
package com.soldevik.android.second.repository;

import io.reactivex.Flowable;

import com.soldevik.android.network.BaseRequest;
import com.soldevik.android.network.RetrofitClient;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.second.api.ApiUrls;
import com.soldevik.android.second.api.SecondApiService;
import com.soldevik.android.second.bean.GuideCategoryBean;
import com.soldevik.android.second.contract.GuideCategoryContract;
import com.soldevik.android.util.SignUtil;

import java.util.List;

public class GuideCategoryRepository extends BaseRequest implements GuideCategoryContract.GuideCategoryModel {
    @Override
    public Flowable<BaseResult<List<GuideCategoryBean>>> fetchGuideCategories(final String categoryId, int number) {
        // For example, categoryId "3" and number 10 append "&leveOneCategoryId=3&number=10" and
        // then the sign parameters.
        String url = ApiUrls.guideCategoryUrl + "&leveOneCategoryId=" + categoryId +
                "&number=" + number +
                SignUtil.buildSignParams();
        return applySchedulers(RetrofitClient.getRetrofit().create(SecondApiService.class).getGuideCategory(url));
    }

    @Override
    public Flowable<BaseResult<List<GuideCategoryBean>>> fetchJgCategories(final String materialId, int number) {
        // Same layout as the guide request, with materialId in place of the category parameter.
        String url = ApiUrls.jgCategoryUrl + "&materialId=" + materialId +
                "&number=" + number +
                SignUtil.buildSignParams();
        return applySchedulers(RetrofitClient.getRetrofit().create(SecondApiService.class).getJgCategory(url));
    }
}
