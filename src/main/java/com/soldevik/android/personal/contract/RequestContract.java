package com.soldevik.android.personal.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.network.response.BaseResult;

/**
 * Sends an SMS code to a phone number. The view gets the server's message and status back.
 */
public interface RequestContract {

    interface RequestModel extends Model {

        Flowable<BaseResult> requestSmsCode(String phone);

    }

    interface RequestView extends StatusDisplay {

        void showSendResult(String message, String status);

    }

    abstract class RequestPresenter extends Presenter<RequestView, RequestModel> {

        public abstract void sendSmsCode(String phone);

    }

}
