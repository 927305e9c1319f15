/*
 * Defines the category roles. The presenter offers two loads, one by category id and one by
 * material id, each also taking a number. The model answers each with a Flowable of a category
 * list. The view gets a ready GuideCategoryItem through the method matching the load, and both
 * loads share one error callback.
 */
package com.soldevik.android.second.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.second.bean.GuideCategoryBean;
import com.soldevik.android.second.bean.GuideCategoryItem;

import java.util.List;

public interface GuideCategoryContract {

    abstract class GuideCategoryPresenter extends Presenter<SecondView, GuideCategoryModel> {

        protected abstract void loadGuideCategories(String categoryId, int number);

        protected abstract void loadJgCategories(String materialId, int number);
    }

    interface SecondView extends StatusDisplay {

        void showGuideCategories(GuideCategoryItem guideCategoryItem);

        void showJgCategories(GuideCategoryItem guideCategoryItem);

        /**
         * Called for a failed request or a response without data, from either load.
         */
        void showError();

    }

    interface GuideCategoryModel extends Model {

        Flowable<BaseResult<List<GuideCategoryBean>>> fetchGuideCategories(final String categoryId, int number);

        Flowable<BaseResult<List<GuideCategoryBean>>> fetchJgCategories(final String materialId, int number);
    }
}
