/*
 * Loads category lists for the view through a GuideCategoryRepository attached in the constructor.
 * The two loads follow the same path and differ only in endpoint and view callback. Each response
 * with data becomes a GuideCategoryItem holding the beans and a parallel list of their names. A
 * response without data, or a failed request, calls showError. Nothing is requested while the view
 * or model is null, and the view is checked again when the response arrives.
 */
package com.soldevik.android.second.presenter;

import io.reactivex.functions.Consumer;

import android.util.Log;

import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.second.bean.GuideCategoryBean;
import com.soldevik.android.second.bean.GuideCategoryItem;
import com.soldevik.android.second.contract.GuideCategoryContract;
import com.soldevik.android.second.repository.GuideCategoryRepository;

import java.util.ArrayList;
import java.util.List;

public class SecondPresenter extends GuideCategoryContract.GuideCategoryPresenter {

    private static final String TAG = "GuideCategoryPresenter";

    public SecondPresenter(GuideCategoryContract.SecondView view) {
        attach(view, new GuideCategoryRepository());
    }

    @Override
    public void loadGuideCategories(final String categoryId, int number) {
        // With no view or model, the call returns without subscribing, so no request is made.
        if (view == null || model == null) {
            return;
        }

        subscriptions.addSubscription(model.fetchGuideCategories(categoryId, number).subscribe(new Consumer<BaseResult<List<GuideCategoryBean>>>() {
            @Override
            public void accept(BaseResult<List<GuideCategoryBean>> jsonObject) throws Exception {
                // Logs only the response message, before the data is checked.
                Log.i(TAG, "accept: jsonObject==" + jsonObject.getMsg());
                if (jsonObject.getData() != null) {

                    // For example, data [{name "A"}, {name "B"}] gives the names ["A", "B"]. An
                    // empty list still reaches showGuideCategories, with both lists empty.
                    GuideCategoryItem guideCategoryItem = new GuideCategoryItem();
                    guideCategoryItem.setGuideCategoryBeanList(jsonObject.getData());
                    List<String> guidCategoryNameList = new ArrayList<>();
                    for (GuideCategoryBean bean : jsonObject.getData()) {
                        guidCategoryNameList.add(bean.getName());
                    }
                    guideCategoryItem.setGuidCategoryNameList(guidCategoryNameList);

                    // The view is checked again because the response arrives after this method has
                    // returned.
                    if (view != null) {
                        view.showGuideCategories(guideCategoryItem);
                    }
                } else {
                    // A response without data counts as an error, the same as a failed request.
                    if (view != null) {
                        view.showError();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The failure is printed before the view is told, so it still appears in the log
                // when the view is gone.
                throwable.printStackTrace();
                if (view != null) {
                    view.showError();
                }
            }
        }));

    }

    @Override
    public void loadJgCategories(final String materialId, int number) {
        // Same guard as the guide load: without a view or model, nothing is subscribed.
        if (view == null || model == null) {
            return;
        }

        subscriptions.addSubscription(model.fetchJgCategories(materialId, number).subscribe(new Consumer<BaseResult<List<GuideCategoryBean>>>() {
            @Override
            public void accept(BaseResult<List<GuideCategoryBean>> jsonObject) throws Exception {
                Log.i(TAG, "accept: jsonObject==" + jsonObject.getMsg());
                if (jsonObject.getData() != null) {

                    // The same conversion as the guide load, with the result going to
                    // showJgCategories instead.
                    GuideCategoryItem guideCategoryItem = new GuideCategoryItem();
                    guideCategoryItem.setGuideCategoryBeanList(jsonObject.getData());
                    List<String> guidCategoryNameList = new ArrayList<>();
                    for (GuideCategoryBean bean : jsonObject.getData()) {
                        guidCategoryNameList.add(bean.getName());
                    }
                    guideCategoryItem.setGuidCategoryNameList(guidCategoryNameList);

                    if (view != null) {
                        view.showJgCategories(guideCategoryItem);
                    }
                } else {
                    if (view != null) {
                        view.showError();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                if (view != null) {
                    view.showError();
                }
            }
        }));

    }
}
