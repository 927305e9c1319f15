/*
 * Hands the reply's message and status straight to the view, which decides what each status means.
 * Errors are only logged, so the view gets no result when the request fails. Nothing is sent if
 * model or view is null.
 */
package com.soldevik.android.personal.presenter;

import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.contract.RequestContract;
import com.soldevik.android.personal.model2.SendMsgModel;
import com.soldevik.android.util.Logger;

import io.reactivex.functions.Consumer;

/**
 * Presenter that has SendMsgModel send an SMS code to a phone number.
 */
public class SendMsgPresenter extends RequestContract.RequestPresenter {
    private static final String TAG = "SendMsgPresenter";

    public SendMsgPresenter(RequestContract.RequestView requestView) {
        attach(requestView, new SendMsgModel());
    }

    @Override
    public void sendSmsCode(String phoneNumber) {
        if (model == null || view == null) {
            return;
        }
        subscriptions.addSubscription(model.requestSmsCode(phoneNumber).subscribe(new Consumer<BaseResult>() {
            @Override
            public void accept(BaseResult userBeanBaseResult) throws Exception {
                // The whole reply is logged through its toString before the view sees it.
                Logger.log(TAG, "accept: ===" + userBeanBaseResult.toString());
                // view is not checked again when the reply arrives, so it must still be attached
                // at that point.
                view.showSendResult(userBeanBaseResult.getMsg(), userBeanBaseResult.getStatus());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                Logger.log(TAG, "accept: ========" + throwable.getMessage());
            }
        }));
    }
}
