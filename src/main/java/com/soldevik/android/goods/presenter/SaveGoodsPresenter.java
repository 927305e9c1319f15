/*
 * Sends the request that saves a goods item and hands the server's message and status to the
 * view's showSaveResult. The presenter reads no status itself, so deciding what counts as success
 * is left to the view.
 */
package com.soldevik.android.goods.presenter;

import io.reactivex.functions.Consumer;

import com.soldevik.android.goods.contract.SaveGoodsContract;
import com.soldevik.android.goods.model.SaveGoodsModelImpl;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.util.Logger;

public class SaveGoodsPresenter extends SaveGoodsContract.SaveGoodsPresenter {

    private static final String TAG = "SaveGoodsPresenter";

    public SaveGoodsPresenter(SaveGoodsContract.SaveGoodsView view) {
        // The view and a fresh SaveGoodsModelImpl go to attach, which saveGoods reads back through
        // the inherited fields.
        attach(view, new SaveGoodsModelImpl());
    }

    @Override
    public void saveGoods(String goodsId) {
        // When model or view is null nothing is sent and the view hears nothing.
        if (model == null || view == null) return;
        subscriptions.addSubscription(model.saveGoods(goodsId)
                .subscribe(
                        new Consumer<BaseResult>() {
                            @Override
                            public void accept(BaseResult json) throws Exception {
                                Logger.log(TAG, "accept: " + json);

                                // msg and status are passed unchecked, in that order, as the
                                // server returned them.
                                view.showSaveResult(json.getMsg(), json.getStatus());
                            }
                        }
                        ,new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Failures are only printed and logged. showSaveResult is not
                                // called, so the view gets no result.
                                throwable.printStackTrace();
                                Logger.log(TAG, "error==: " + throwable.getMessage());
                            }
                        })
        );
    }
}
