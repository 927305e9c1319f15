/*
 * Sends one user action report through UserLogModel with user id, token and a push flag, and only
 * logs the reply's message. No view or model check runs first, and the view is not called on reply
 * or failure.
 */
package com.soldevik.android.personal.presenter;

import android.util.Log;

import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.contract.SimpleActionContract;
import com.soldevik.android.personal.model2.UserLogModel;

import io.reactivex.functions.Consumer;

public class OpenAppPresenter extends SimpleActionContract.SimpleActionPresenter {

    private static final String TAG = "OpenAppPresenter";


    public OpenAppPresenter(SimpleActionContract.SimpleActionView requestView) {
        attach(requestView, new UserLogModel());
    }

    @Override
    public void performAction(String userId, String token, String isPush) {

        subscriptions.addSubscription(model.requestAction(userId, token, isPush).subscribe(new Consumer<BaseResult<String>>() {
            @Override
            public void accept(BaseResult<String> jsonObject) throws Exception {
                Log.i(TAG, "accept: jsonObject==" + jsonObject.getMsg());
            }
        }, new Consumer<Throwable>() {
            // The empty error consumer drops failures silently. Because an error consumer is
            // supplied, RxJava does not pass the error to its global handler.
            @Override
            public void accept(Throwable e) throws Exception {
            }
        }));
    }

}
