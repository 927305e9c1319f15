/*
 * Loads one page of goods through a GoodListRepository attached together with the view in the
 * constructor. The response is reduced to its list and a parsed total before reaching the view,
 * and failures go to showLoadError. The subscription is kept in the base class's subscriptions
 * collection.
 */
package com.soldevik.android.second.presenter;

import io.reactivex.functions.Consumer;

import android.text.TextUtils;

import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.second.bean.SecondGoodBean;
import com.soldevik.android.second.contract.GoodListContract;
import com.soldevik.android.second.repository.GoodListRepository;
import com.soldevik.android.second.repository.LoadType;

public class SecondListPresenter extends GoodListContract.GoodListPresenter {
    public SecondListPresenter(GoodListContract.SecondListView view) {
        attach(view, new GoodListRepository());
    }

    @Override
    public void loadGoods(final LoadType loadType, String categoryId, String materialId, String sort, int page) {
        subscriptions.addSubscription(model.fetchGoodList(categoryId, materialId, sort, page).subscribe(new Consumer<BaseResult<SecondGoodBean>>() {
            @Override
            public void accept(BaseResult<SecondGoodBean> jsonObject) throws Exception {
                // If the view is null when the response arrives, the result is dropped.
                if (view == null) {
                    return;
                }

                // The total stays 0 when totalNum is empty. A value such as "35" becomes 35. A
                // non-numeric value throws here, and RxJava's lambda subscriber passes that to the
                // error consumer, which shows the load error.
                int total = 0;
                if (jsonObject.getData() != null) {

                    if (!TextUtils.isEmpty(jsonObject.getData().getTotalNum())) {
                        total = Integer.parseInt(jsonObject.getData().getTotalNum());
                    }

                    // A response with null data reaches neither showGoods nor showLoadError, so
                    // the view hears nothing.
                    view.showGoods(loadType, jsonObject.getData().getList(),
                            total);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                if (view == null) {
                    return;
                }
                view.showLoadError();
            }
        }));
    }
}
