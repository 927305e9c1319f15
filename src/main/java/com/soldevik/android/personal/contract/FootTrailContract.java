package com.soldevik.android.personal.contract;

import io.reactivex.Flowable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.bean.FootTrailBean;

import java.util.List;

public interface FootTrailContract {

    interface FootTrailModel extends Model {

        /**
         * The page is a date cursor here, unlike the int page used for favorites.
         */
        Flowable<BaseResult<FootTrailBean>> requestFootTrail(String userId, String date);

    }

    interface FootTrailView extends StatusDisplay {

        /**
         * MultiItemEntity lets one list hold several row types. nextDate, the cursor of the next
         * page, is passed through alongside the list.
         */
        void showFootTrail(List<MultiItemEntity> footTrailBeans, String nextDate);

        void showFootTrailEmpty();

    }

    abstract class FootTrailPresenter extends Presenter<FootTrailView, FootTrailModel> {

        protected abstract void loadFootTrail(String userId, String date);

    }

}
