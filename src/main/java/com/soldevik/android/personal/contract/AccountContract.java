package com.soldevik.android.personal.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.network.response.BaseResult;

/**
 * A phone is checked either on its own (to register) or with the user id it is to be bound to.
 */
public interface AccountContract {

    interface AccountModel extends Model {

        Flowable<BaseResult> requestPhoneBindCheck(String phone, String userId);

        Flowable<BaseResult> requestPhoneCheck(String phone);

    }

    interface AccountView extends StatusDisplay {

        /**
         * Reports a boolean outcome with the server status, while showAccountResult gets only the
         * server message.
         */
        void showAccountStatus(boolean passed, String status);

        void showAccountResult(String message);

    }

    abstract class AccountPresenter extends Presenter<AccountView, AccountModel> {

        public abstract void checkPhoneForBind(String phone, String userId);

        public abstract void checkPhone(String phone);

    }

}
