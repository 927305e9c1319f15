/*
 * Sends a nickname change through NickNameModel. Status "0" passes the sent nickname to the view,
 * status "1" toasts the server message, and other statuses do nothing. The request is added to the
 * inherited subscriptions, with no view or model check before it.
 */
package com.soldevik.android.personal.presenter;

import android.util.Log;

import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.contract.ActionContract;
import com.soldevik.android.personal.model2.NickNameModel;
import com.soldevik.android.util.ToastUtil;

import io.reactivex.functions.Consumer;

/**
 * Presenter that saves a new nickname through NickNameModel.
 */
public class VerifyPresenter extends ActionContract.ActionPresenter {

    private static final String TAG = "CouponListPresenter";


    public VerifyPresenter(ActionContract.ActionView actionView) {
        attach(actionView, new NickNameModel());
    }

    @Override
    public void updateNickName(String userId, final String nickName) {
        subscriptions.addSubscription(model.requestNickNameUpdate(userId, nickName).subscribe(new Consumer<BaseResult>() {
            @Override
            public void accept(BaseResult jsonObject) throws Exception {
                Log.i(TAG, "accept: jsonObject==" + jsonObject.getMsg() + "   " + jsonObject.getStatus());

                if ("0".equals(jsonObject.getStatus())) {
                    if (view != null) {
                        view.showNickNameUpdated(nickName);
                    }

                } else if ("1".equals(jsonObject.getStatus())) {
                    ToastUtil.showShort(jsonObject.getMsg());


                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // This handler reads view without the null check used on success, so it expects
                // the view to still be attached.
                view.hideActionLoading();
            }
        }));
    }

}
