package com.soldevik.android.personal.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.network.response.BaseResult;

/**
 * One model call serves several actions, chosen by actionTag. The view adds nothing beyond
 * StatusDisplay.
 */
public interface SimpleActionContract {

    interface SimpleActionModel extends Model {

        Flowable<BaseResult<String>> requestAction(String userId, String infoId, String actionTag);

    }

    interface SimpleActionView extends StatusDisplay {
    }

    abstract class SimpleActionPresenter extends Presenter<SimpleActionView, SimpleActionModel> {

        protected abstract void performAction(String userId, String infoId, String actionTag);

    }

}
