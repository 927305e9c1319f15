/*
 * Loads the goods related to one goods id and hands them to a RelatedGoodsView. A response with
 * status "0" delivers its data list; any other status passes the server message to showError, and
 * a failed request calls showError with an empty message. It shows no loading state of its own.
 */
package com.soldevik.android.goods.presenter;

import io.reactivex.functions.Consumer;

import com.soldevik.android.choice.bean.MerchandiseItem;
import com.soldevik.android.goods.contract.RelatedGoodsContract;
import com.soldevik.android.goods.model.GoodsRecommendModel;
import com.soldevik.android.network.response.BaseResult;

import java.util.ArrayList;

public class GoodsRecommendPresenter extends RelatedGoodsContract.RelatedGoodsPresenter {

    private static final String TAG = "GoodsRecommendPresenter";

    public GoodsRecommendPresenter(RelatedGoodsContract.RelatedGoodsView view) {
        attach(view, new GoodsRecommendModel());
    }

    @Override
    public void loadRelatedGoods(String goodsId) {
        // When model or view is null no request is made.
        if (model == null || view == null) return;

        subscriptions.addSubscription(model
                .fetchRelatedGoods(goodsId)
                .subscribe(
                        new Consumer<BaseResult<ArrayList<MerchandiseItem>>>() {
                            @Override
                            public void accept(BaseResult<ArrayList<MerchandiseItem>> json) throws Exception {

                                // Status is compared as the string "0" through "0".equals, so a
                                // null status goes to the error branch instead of throwing.
                                if ("0".equals(json.getStatus())) {
                                    ArrayList<MerchandiseItem> goodsList = json.getData();
                                    // No null or empty check is made on the list here; the view
                                    // gets it as it is.
                                    view.showRelatedGoods(goodsList);
                                } else {
                                    view.showError(json.getMsg());
                                }
                            }
                        }
                        ,new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The throwable is neither logged nor passed on, so the view
                                // cannot tell a network failure from a parse failure.
                                view.showError("");
                            }
                        })
        );
    }
}
