package com.soldevik.android.personal.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.network.response.BaseResult;

/**
 * runAction takes the same two arguments as requestActionPair. Hiding the loading state is a
 * separate callback from showing the result.
 */
public interface ActionContract {

    interface ActionModel extends Model {

        Flowable<BaseResult> requestActionPair(String actionName, String phone);

    }

    interface ActionView extends StatusDisplay {

        void hideActionLoading();

        void showActionResult(String result);

    }

    abstract class ActionPresenter extends Presenter<ActionView, ActionModel> {

        protected abstract void runAction(String actionName, String phone);

    }

}
