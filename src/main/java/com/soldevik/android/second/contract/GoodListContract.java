/*
 * Defines the goods-list roles. The presenter's loadGoods asks the model for one page, and the
 * model returns a Flowable of the raw response. The view then receives either the goods with the
 * request's load type and the total count, or a load error.
 */
package com.soldevik.android.second.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.second.bean.SecondGoodBean;
import com.soldevik.android.second.repository.LoadType;

import java.util.List;

public interface GoodListContract {

    abstract class GoodListPresenter extends Presenter<SecondListView, GoodListModel> {

        /**
         * Both categoryId and materialId are forwarded, and the repository puts both into the
         * query.
         */
        protected abstract void loadGoods(LoadType loadType, String categoryId, String materialId, String sort, int page);
    }

    interface SecondListView extends StatusDisplay {

        void showGoods(LoadType loadType, List<SecondGoodBean.ListBean> models, int totalCount);

        void showLoadError();
    }

    interface GoodListModel extends Model {

        Flowable<BaseResult<SecondGoodBean>> fetchGoodList(String categoryId, String materialId, String sort,
                                          int page);
    }
}
