/*
 * Declares the related-goods parts. loadRelatedGoods takes only a goodsId, and the model's
 * Flowable carries an ArrayList of MerchandiseItem inside BaseResult. The view gets either that
 * list or an error message.
 */
package com.soldevik.android.goods.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.choice.bean.MerchandiseItem;
import com.soldevik.android.network.response.BaseResult;

import java.util.ArrayList;

public interface RelatedGoodsContract {

    interface RelatedGoodsView extends StatusDisplay{

        /**
         * 课能喜欢的商品
         */
        void showRelatedGoods(ArrayList<MerchandiseItem> lists);

        /**
         * Receives a plain message string, separate from the list callback.
         */
        void showError(String errorMsg);
    }

    interface RelatedGoodsModel extends Model{

        Flowable<BaseResult<ArrayList<MerchandiseItem>>> fetchRelatedGoods(String goodsId);
    }

    abstract class RelatedGoodsPresenter extends Presenter<RelatedGoodsView, RelatedGoodsModel>{
        public abstract void loadRelatedGoods(String goodsId);
    }
}
