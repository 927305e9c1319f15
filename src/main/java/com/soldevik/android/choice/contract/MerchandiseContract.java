package com.soldevik.android.choice.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.choice.bean.CategoryItem;
import com.soldevik.android.choice.bean.ChoiceTopCategoryItem;
import com.soldevik.android.choice.bean.MerchandiseItem;
import com.soldevik.android.choice.model.LoadType;
import com.soldevik.android.network.response.BaseResult;

import java.util.List;
import java.util.Map;

public interface MerchandiseContract {

    abstract class MerchandisePresenter extends Presenter<MerchandiseView, MerchandiseModel> {

        public abstract void loadMerchandise(LoadType loadType, String orderBy, int page);

        public abstract void loadCategories();
    }

    interface MerchandiseModel extends Model {
        Flowable<BaseResult<List<CategoryItem>>> fetchCategories(String topCategoryId);

        /**
         * The map is read for "totalNum" (an Integer) and "list" (MerchandiseItem list). isYouxuan
         * is 1 for the featured top category and 0 otherwise.
         */
        Flowable<Map> fetchMerchandise(String topCategoryId, String orderBy, int page, int isYouxuan);
    }

    interface MerchandiseView extends StatusDisplay {
        void showMerchandise(LoadType type, List<MerchandiseItem> list);

        void showTotalCount(int count);

        /**
         * Takes wrapper items: a type-1 item holding the categories and an optional type-2 sort header.
         */
        void showCategories(List<MerchandiseItem> list);

        String getCategoryId();

        ChoiceTopCategoryItem getTopCategoryItem();
        
        void showLoadMoreStatus(int status);
    }
}
