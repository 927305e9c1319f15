package com.soldevik.android.personal.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.network.response.BaseResult;

/**
 * updateNickName takes the same two arguments as requestNickNameUpdate. Hiding the loading state is a
 * separate callback from showing the result.
 */
public interface ActionContract {

    interface ActionModel extends Model {

        Flowable<BaseResult> requestNickNameUpdate(String userId, String nickName);

    }

    interface ActionView extends StatusDisplay {

        void hideActionLoading();

        void showNickNameUpdated(String nickName);

    }

    abstract class ActionPresenter extends Presenter<ActionView, ActionModel> {

        protected abstract void updateNickName(String userId, String nickName);

    }

}
