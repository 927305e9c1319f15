package com.soldevik.android.personal.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.network.response.BaseResult;

/**
 * Logs an app start with the user id, the push device token and whether notifications are on. The
 * view adds nothing beyond StatusDisplay.
 */
public interface SimpleActionContract {

    interface SimpleActionModel extends Model {

        Flowable<BaseResult<String>> requestAction(String userId, String token, String isPush);

    }

    interface SimpleActionView extends StatusDisplay {
    }

    abstract class SimpleActionPresenter extends Presenter<SimpleActionView, SimpleActionModel> {

        protected abstract void performAction(String userId, String token, String isPush);

    }

}
