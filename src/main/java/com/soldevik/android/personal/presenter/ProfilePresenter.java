/*
 * Sends three profile edits through UserUpdateModel: an avatar file upload, a sex change and a
 * birthday change. Replies with status "0" or "1" either toast the server message or report the
 * sent value back to the view, and any other status does nothing. Every failed request hides the
 * upload loading. Requests go into the inherited subscriptions, and no method checks view or model
 * first, so attach must have set both.
 */
package com.soldevik.android.personal.presenter;

import android.util.Log;

import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.contract.UploadContract;
import com.soldevik.android.personal.model2.UserUpdateModel;
import com.soldevik.android.util.ToastUtil;

import java.io.File;

import io.reactivex.functions.Consumer;

/**
 * Presenter for the avatar, sex and birthday edits through UserUpdateModel.
 */
public class ProfilePresenter extends UploadContract.UploadPresenter {

    private static final String TAG = "CouponListPresenter";


    public ProfilePresenter(UploadContract.UploadView uploadView) {
        attach(uploadView, new UserUpdateModel());
    }


    @Override
    public void uploadFile(String userId, File imgFile) {

        // For the avatar, both status "0" and "1" only toast the message. The view is called only
        // when the request fails.
        subscriptions.addSubscription(model.requestUploadFile(userId, imgFile).subscribe(new Consumer<BaseResult>() {
            @Override
            public void accept(BaseResult jsonObject) throws Exception {
                Log.i(TAG, "accept: jsonObject==" + jsonObject.getMsg() + "   " + jsonObject.getStatus());

                if ("0".equals(jsonObject.getStatus())) {
                    ToastUtil.showShort(jsonObject.getMsg());

                } else if ("1".equals(jsonObject.getStatus())) {
                    ToastUtil.showShort(jsonObject.getMsg());

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // view is used without a null check here, so it must still be attached when a
                // failure arrives.
                view.hideUploadLoading();
            }
        }));
    }

    /**
     * sex is not declared final. Capturing it in the anonymous consumer requires it to stay
     * effectively final, so reassigning it in this method would stop compilation.
     */
    @Override
    public void updateSex(String userId, String sex) {

        // sex is captured by the consumer and echoed back to the view on success.
        subscriptions.addSubscription(model.requestSexUpdate(userId, sex).subscribe(new Consumer<BaseResult>() {
            @Override
            public void accept(BaseResult jsonObject) throws Exception {
                Log.i(TAG, "accept: jsonObject==" + jsonObject.getMsg() + "   " + jsonObject.getStatus());

                if ("0".equals(jsonObject.getStatus())) {
                    // Success reports the same sex that was sent, not a value from the reply.
                    view.showSexUpdated(sex);

                } else if ("1".equals(jsonObject.getStatus())) {
                    ToastUtil.showShort(jsonObject.getMsg());

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // As in uploadFile, view is used unchecked, so the view is expected to still be
                // attached.
                view.hideUploadLoading();
            }
        }));

    }

    @Override
    public void updateBirthday(String userId, final String birthday) {

        subscriptions.addSubscription(model.requestBirthdayUpdate(userId, birthday).subscribe(new Consumer<BaseResult>() {
            @Override
            public void accept(BaseResult jsonObject) throws Exception {
                // userId is captured here too, so like sex it must stay effectively final.
                Log.i(TAG, "accept: jsonObject==" + jsonObject.getMsg() + "   " + jsonObject.getStatus() + "   " + userId + birthday);

                if ("0".equals(jsonObject.getStatus())) {
                    if (view != null) {
                        // On status "0" the sent birthday is handed to showBirthdayUpdated.
                        view.showBirthdayUpdated(birthday);
                    }


                } else if ("1".equals(jsonObject.getStatus())) {
                    ToastUtil.showShort(jsonObject.getMsg());

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                if (view != null) {
                    // A failed update only hides the upload loading.
                    view.hideUploadLoading();
                }
            }
        }));

    }
}
