package com.soldevik.android.goods.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.network.response.BaseResult;

/**
 * Groups the view, model and presenter for saving a goods item.
 */
public interface SaveGoodsContract {

    interface SaveGoodsView extends StatusDisplay{
        /**
         * 收藏结果
         */
        void onSaveSuccess();
    }

    interface SaveGoodsModel extends Model{

        /**
         * Takes goodsId first, then userId.
         */
        Flowable<BaseResult> saveGoods(String goodsId, String userId);
    }

    abstract class SaveGoodsPresenter extends Presenter<SaveGoodsView, SaveGoodsModel>{
        public abstract void saveGoods(String goodsId, String userId);
    }
}
