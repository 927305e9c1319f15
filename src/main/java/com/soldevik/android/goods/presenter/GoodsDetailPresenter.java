/*
 * Loads goods details for a view: it shows loading, subscribes to GoodsDetailModel's request,
 * passes the data to the view and then sets the status view from the outcome. A success with data
 * hides the status and a success with null data shows NO_DATA. An error shows NO_DATA when its top
 * stack frame lies in fastjson and NO_CONTENT otherwise.
 */
package com.soldevik.android.goods.presenter;

import io.reactivex.functions.Consumer;

import com.soldevik.android.goods.bean.GoodsDetailBean;
import com.soldevik.android.goods.contract.GoodsDetailContract;
import com.soldevik.android.goods.model.GoodsDetailModel;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.util.Logger;
import com.soldevik.android.view.DataStatusView;

public class GoodsDetailPresenter extends GoodsDetailContract.GoodsDetailPresenter {

    private static final String TAG = "GoodsDetailPresenter";

    public GoodsDetailPresenter(GoodsDetailContract.GoodsDetailView view) {
        attach(view, new GoodsDetailModel());
    }

    @Override
    public void loadGoodsDetail(String goodsId, String adzoneId) {
        if (model == null || view == null) return;
        // Loading is shown before subscribing, so it is up on screen while the request runs.
        view.showLoading();

        subscriptions.addSubscription(model.fetchGoodsDetail(goodsId, adzoneId)
                .subscribe(
                        new Consumer<BaseResult<GoodsDetailBean>>() {
                            @Override
                            public void accept(BaseResult<GoodsDetailBean> json) throws Exception {
                                Logger.log(TAG, "accept: " + json);

                                // showGoodsDetail runs before the null check, so the view also
                                // receives null when data is missing and must cope with it.
                                view.showGoodsDetail(json.getData());
                                if (json.getData() == null) {
                                    view.showStatus(DataStatusView.LoadState.NO_DATA);
                                } else {
                                    view.hideStatus();
                                }
                            }
                        }
                        ,new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Logger.log(TAG, "error==: " + throwable.getMessage());

                                // Only frame 0 is inspected, so an exception raised elsewhere that
                                // merely wraps a fastjson error still shows NO_CONTENT.
                                throwable.printStackTrace();
                                // fastjson解析失败按无数据处理
                                if (throwable.getStackTrace()[0].toString().contains("com.alibaba.fastjson"))
                                    view.showStatus(DataStatusView.LoadState.NO_DATA);
                                else
                                    view.showStatus(DataStatusView.LoadState.NO_CONTENT);
                            }
                        })
        );
    }
}
