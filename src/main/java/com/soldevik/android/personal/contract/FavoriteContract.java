/*
 * Declares the favourites screen's model, view and presenter. Favourites load by user id and an
 * int page, and the view gets the bean's ListBean items or an empty state. A removal sends the
 * user id and goods id, and the view is told which list position to drop.
 */
package com.soldevik.android.personal.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.bean.FavoriteBean;

import java.util.List;

public interface FavoriteContract {

    interface FavoriteModel extends Model {

        Flowable<BaseResult<FavoriteBean>> requestFavorites(String userId, int page);

        Flowable<BaseResult<String>> requestFavoriteRemoval(String userId, String goodsId);

    }

    interface FavoriteView extends StatusDisplay {

        void showFavoriteRemoved(int position);

        /**
         * Takes FavoriteBean.ListBean items, the nested list type, rather than the BaseResult of
         * FavoriteBean that requestFavorites returns.
         */
        void showFavorites(List<FavoriteBean.ListBean> favoriteList);

        void showEmpty();

    }

    abstract class FavoritePresenter extends Presenter<FavoriteView, FavoriteModel> {

        protected abstract void loadFavorites(String userId, int page);

        /**
         * position is extra to the removal request, which takes only userId and goodsId.
         */
        protected abstract void removeFavorite(String userId, String goodsId, int position);

    }

}
