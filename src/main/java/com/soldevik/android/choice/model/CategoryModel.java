/*
 * Builds the category and goods-list URLs and makes the calls through a Retrofit ChoiceApi,
 * wrapping each Flowable with BaseRequest.applySchedulers. fetchCategories returns the typed
 * BaseResult as it comes. fetchMerchandise receives the body as a raw string and maps it through
 * ChoiceParser into a Map.
 */
package com.soldevik.android.choice.model;

import io.reactivex.functions.Function;
import io.reactivex.Flowable;

import com.soldevik.android.choice.api.ChoiceApi;
import com.soldevik.android.choice.api.ChoiceParser;
import com.soldevik.android.choice.api.ChoiceUrls;
import com.soldevik.android.choice.bean.CategoryItem;
import com.soldevik.android.choice.contract.MerchandiseContract;
import com.soldevik.android.network.BaseRequest;
import com.soldevik.android.network.RetrofitClient;
import com.soldevik.android.network.response.BaseResult;

import java.util.List;
import java.util.Map;

public class CategoryModel extends BaseRequest implements MerchandiseContract.MerchandiseModel {
    @Override
    public Flowable<BaseResult<List<CategoryItem>>> fetchCategories(String categoryId) {
        String url = ChoiceUrls.buildCategoryLevelOneUrl(categoryId);
        Flowable<BaseResult<List<CategoryItem>>> call = RetrofitClient.getRetrofit()
                    .create(ChoiceApi.class).fetchCategories(url);
        return applySchedulers(call);

    }

    @Override
    public Flowable<Map> fetchMerchandise(String categoryId, String orderBy, int page, int isYouxuan) {
        // The second URL argument is always empty, and is_youxuan is appended with "&", so this
        // relies on the built URL already having a query part.
        String url = ChoiceUrls.buildGuideListUrl(categoryId,"",orderBy,page) + "&is_youxuan=" + isYouxuan;
        Flowable<String> call = RetrofitClient.getRetrofit().create(ChoiceApi.class).fetchGuideList(url);
        return applySchedulers(call.map(new Function<String, Map>() {
            @Override
            public Map apply(String s) throws Exception {
                // Parsing runs in the map step, before applySchedulers wraps the Flowable.
                return ChoiceParser.parseMerchandiseResult(s);
            }
        }));
    }
}
