package com.soldevik.android.personal.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.network.response.BaseResult;

/**
 * The presenter takes only a type, and the model a single data string. The view gets a type back
 * with the message.
 */
public interface RequestContract {

    interface RequestModel extends Model {

        Flowable<BaseResult> requestData(String dataString);

    }

    interface RequestView extends StatusDisplay {

        void showRequestResult(String type, String message);

    }

    abstract class RequestPresenter extends Presenter<RequestView, RequestModel> {

        public abstract void performRequest(String type);

    }

}
