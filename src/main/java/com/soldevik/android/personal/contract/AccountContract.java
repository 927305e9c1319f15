package com.soldevik.android.personal.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.network.response.BaseResult;

/**
 * An account is submitted either with a phone and vcode or with the phone alone.
 */
public interface AccountContract {

    interface AccountModel extends Model {

        Flowable<BaseResult> requestAccountWithCode(String phone, String vcode);

        Flowable<BaseResult> requestAccount(String phone);

    }

    interface AccountView extends StatusDisplay {

        /**
         * Reports a boolean outcome with a message, while showAccountResult gets only a result
         * string.
         */
        void showAccountStatus(boolean status, String message);

        void showAccountResult(String result);

    }

    abstract class AccountPresenter extends Presenter<AccountView, AccountModel> {

        public abstract void submitAccountWithCode(String phone, String vcode);

        public abstract void submitAccount(String phone);

    }

}
