/*
 * Declares fetching the app's share content. The model takes no arguments and returns a BaseResult
 * of AppShareBean, and the view is given the bean.
 */
package com.soldevik.android.personal.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.bean.AppShareBean;

public interface ShareContract {

    interface ShareModel extends Model {

        Flowable<BaseResult<AppShareBean>> fetchAppShare();

    }

    interface ShareView extends StatusDisplay {

        void showAppShare(AppShareBean shareBean);

    }

    abstract class SharePresenter extends Presenter<ShareView, ShareModel> {

        /**
         * Public and argument-free, unlike the protected, user-id-based loaders of the profile and
         * favourites contracts.
         */
        public abstract void loadAppShare();

    }

}
