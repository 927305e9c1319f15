package com.soldevik.android.goods.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.network.response.BaseResult;

/**
 * Groups the view, model and presenter for saving a goods item to the favourites.
 */
public interface SaveGoodsContract {

    interface SaveGoodsView extends StatusDisplay{
        /**
         * 收藏结果
         */
        void showSaveResult(String message, String status);
    }

    interface SaveGoodsModel extends Model{

        Flowable<BaseResult> saveGoods(String goodsId);
    }

    abstract class SaveGoodsPresenter extends Presenter<SaveGoodsView, SaveGoodsModel>{
        public abstract void saveGoods(String goodsId);
    }
}
