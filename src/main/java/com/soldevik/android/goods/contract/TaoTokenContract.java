/*
 * Declares the Taokouling request parts. The model yields a plain String, not BaseResult, matching
 * GoodsApi.getTaokouling. fetchTaokouling takes only goodsId, although taokoulingUrl also needs
 * adzoneId and userId.
 */
package com.soldevik.android.goods.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;

public interface TaoTokenContract {

    interface TaoTokenView extends StatusDisplay{
        /**
         * 获取淘口令成功
         */
        void showTaokouling(String taoToken);
        /**
         * 淘口令请求结束
         */
        void hideLoading();
    }

    interface TaoTokenModel extends Model{

        /**
         * 获取淘口令
         */
        Flowable<String> fetchTaokouling(String goodsId);
    }

    abstract class TaoTokenPresenter extends Presenter<TaoTokenView, TaoTokenModel>{
        public abstract void loadTaokouling(String goodsId);
    }

}
