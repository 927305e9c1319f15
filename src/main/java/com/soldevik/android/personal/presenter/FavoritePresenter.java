/*
 * Pages through a user's favorites and removes single favorites, passing FavoriteModel results to
 * the attached view. loadFavorites gives the view the reply's list. It passes null when the reply
 * has no data or fastjson failed, and shows the empty state on other errors. removeFavorite hands
 * the list position it was given back to the view, so the caller can drop that row.
 */
package com.soldevik.android.personal.presenter;

import android.util.Log;

import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.bean.FavoriteBean;
import com.soldevik.android.personal.contract.FavoriteContract;
import com.soldevik.android.personal.model2.FavoriteModel;
import com.soldevik.android.util.ToastUtil;

import io.reactivex.functions.Consumer;

public class FavoritePresenter extends FavoriteContract.FavoritePresenter {

    private static final String TAG = "FavoritePresenter";


    public FavoritePresenter(FavoriteContract.FavoriteView favoriteView) {
        attach(favoriteView, new FavoriteModel());
    }

    @Override
    public void loadFavorites(String userId, int curPage) {
        if (view == null || model == null) {
            return;
        }
        // curPage goes straight to the model. The presenter keeps no paging state, so the caller
        // tracks which page comes next.
        subscriptions.addSubscription(model.requestFavorites(userId, curPage).subscribe(new Consumer<BaseResult<FavoriteBean>>() {
            @Override
            public void accept(BaseResult<FavoriteBean> jsonObject) throws Exception {
                Log.i(TAG, "accept: jsonObject==");


                if (view == null) return;

                if (jsonObject.getData() != null) {

                    // Whatever getList returns, null included, is passed on unchanged, so
                    // showFavorites must accept null.
                    view.showFavorites(jsonObject.getData().getList());

                } else {
                    view.showFavorites(null);
                }


            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                e.printStackTrace();
                // a failure thrown inside fastjson means the data could not be parsed: show it as empty
                String error = e.getStackTrace()[0].toString();
                if (view == null) return;

                if (error.contains("com.alibaba.fastjson")) {
                    view.showFavorites(null);
                    return;
                }

                // Any other error shows the empty state here, not a load-failed state.
                view.showEmpty();

            }
        }));
    }

    @Override
    public void removeFavorite(String userId, String goodsId, final int position) {
        if (view == null || model == null) {
            return;
        }
        subscriptions.addSubscription(model.requestFavoriteRemoval(userId, goodsId).subscribe(new Consumer<BaseResult<String>>() {
            @Override
            public void accept(BaseResult<String> jsonObject) throws Exception {
                Log.i(TAG, "accept: jsonObject==" + jsonObject.getMsg());

                if ("0".equals(jsonObject.getStatus())) {
                    if (view != null) {
                        view.showFavoriteRemoved(position);
                        ToastUtil.showShort(jsonObject.getMsg());
                    }

                } else if ("1".equals(jsonObject.getStatus())) {

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // A failed removal switches the whole screen to its empty state.
                if (view != null) {
                    view.showEmpty();
                }
            }
        }));

    }
}
