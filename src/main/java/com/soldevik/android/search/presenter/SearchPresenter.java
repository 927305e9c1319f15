/*
 * Runs the model's two search requests and passes the results to the attached view. Each
 * subscription is added to the inherited subscriptions holder. Suggestion data reaches
 * showReplenishWords only when it is not null. Hot-word data is reduced to names, and an empty
 * list or a failed request becomes showEmptyState. Both methods return without sending a request
 * when the view or model is missing.
 */
package com.soldevik.android.search.presenter;

import io.reactivex.functions.Consumer;

import android.util.Log;

import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.search.contract.SearchContract;
import com.soldevik.android.search.bean.SearchHotWordBean;
import com.soldevik.android.search.bean.SearchReplenishWordBean;
import com.soldevik.android.search.model.SearchModel;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends SearchContract.Presenter {

    private static final String TAG = "SearchPresenter";

    public SearchPresenter(SearchContract.View view) {
        // Each presenter creates and owns its own SearchModel.
        attach(view, new SearchModel());
    }

    @Override
    public void searchReplenishWords(String userId, String queryWord) {

        // When either one is absent, no request is sent and nothing reaches the view.
        if (view == null || model == null) {
            return;
        }

        subscriptions.addSubscription(model.fetchReplenishWords(userId, queryWord)
                .subscribe(new Consumer<BaseResult<List<SearchReplenishWordBean>>>() {
                    @Override
                    public void accept(BaseResult<List<SearchReplenishWordBean>> jsonObject) throws Exception {
                        Log.i(TAG, "accept: jsonObject==" + jsonObject.getMsg());
                        // The view is checked again here because the response comes later, after
                        // the method has returned.
                        if (jsonObject.getData()!=null&&view != null) {
                            view.showReplenishWords(jsonObject.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Giving an error consumer stops RxJava from sending the failure to its global
                    // error handler. Failed suggestion requests leave the view unchanged.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));

    }

    @Override
    public void searchHotWords(String userId) {
        if (view == null || model == null) {
            return;
        }

        subscriptions.addSubscription(model.fetchHotWords(userId)
                .subscribe(new Consumer<BaseResult<List<SearchHotWordBean>>>() {
                    @Override
                    public void accept(BaseResult<List<SearchHotWordBean>> jsonObject) throws Exception {
                        Log.i(TAG, "accept: jsonObject==" + jsonObject.getMsg());

                        if (jsonObject.getData()!=null &&view != null) {
                            // Names keep the server's order: beans named "x" and "y" become ["x",
                            // "y"]. An empty list leads to showEmptyState. Null data, caught
                            // above, leads to no view call at all.
                            if (jsonObject.getData()!=null&&jsonObject.getData().size() > 0) {
                                List<String> strings = new ArrayList<>();
                                for (SearchHotWordBean hotWordBean : jsonObject.getData()) {
                                    strings.add(hotWordBean.getName());
                                }
                                view.showHotWords(strings);

                            } else {
                                view.showEmptyState();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request is shown to the user the same way as an empty result.
                        if(view != null){
                            view.showEmptyState();
                        }
                    }
                }));

    }
}
