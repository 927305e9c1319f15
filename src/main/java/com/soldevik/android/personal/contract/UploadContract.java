/*
 * Each presenter method matches one model request by its arguments, and each takes the user id
 * first. The image goes as a File, while sex and birthday go as strings. The view has one result
 * callback per text edit, plus progress and hide-loading callbacks.
 */
package com.soldevik.android.personal.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.network.response.BaseResult;

import java.io.File;

/**
 * Covers three profile edits: the avatar file, the sex and the birthday. Progress reaches the view
 * as a String, not a number.
 */
public interface UploadContract {

    interface UploadModel extends Model {

        /**
         * Returns a raw BaseResult with no type argument, so any payload is untyped for callers.
         */
        Flowable<BaseResult> requestUploadFile(String userId, File image);

        Flowable<BaseResult> requestSexUpdate(String userId, String sex);

        Flowable<BaseResult> requestBirthdayUpdate(String userId, String birthday);

    }

    interface UploadView extends StatusDisplay {

        void showUploadProgress(String progress);

        void showSexUpdated(String sex);

        void showBirthdayUpdated(String birthday);

        /**
         * A single hide callback serves all three edits.
         */
        void hideUploadLoading();

    }

    abstract class UploadPresenter extends Presenter<UploadView, UploadModel> {

        protected abstract void uploadFile(String userId, File file);

        protected abstract void updateSex(String userId, String sex);

        protected abstract void updateBirthday(String userId, String birthday);

    }

}
