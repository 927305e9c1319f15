/*
 * Declares the goods-detail screen's parts. The presenter's loadGoodsDetail takes goodsId and
 * adzoneId, and the model returns a Flowable of BaseResult-wrapped GoodsDetailBean. The view
 * receives that bean through showGoodsDetail. Neither signature carries the userId or token that
 * goodsDetailUrl also needs.
 */
package com.soldevik.android.goods.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.goods.bean.GoodsDetailBean;
import com.soldevik.android.network.response.BaseResult;

public interface GoodsDetailContract {

    interface GoodsDetailView extends StatusDisplay{
        /**
         * 商品详情
         */
        void showGoodsDetail(GoodsDetailBean bean);
    }

    interface GoodsDetailModel extends Model{

        /**
         * Takes goodsId first, then adzoneId. The result arrives wrapped in BaseResult.
         */
        Flowable<BaseResult<GoodsDetailBean>> fetchGoodsDetail(String goodsId, String adzoneId);
    }

    abstract class GoodsDetailPresenter extends Presenter<GoodsDetailView, GoodsDetailModel>{
        public abstract void loadGoodsDetail(String goodsId, String adzoneId);
    }
}
