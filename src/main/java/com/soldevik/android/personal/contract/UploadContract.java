package com.soldevik.android.personal.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.network.response.BaseResult;

import java.io.File;

/**
 * Covers three operations: sending a file, sending a path string, and removing an upload. Progress
 * reaches the view as a String, not a number.
 */
public interface UploadContract {

    interface UploadModel extends Model {

        Flowable<BaseResult> requestUploadFile(String userId, File image);

        Flowable<BaseResult> requestUploadPath(String path, String phone);

        /**
         * Removal is keyed by user id and path.
         */
        Flowable<BaseResult> requestRemoveUpload(String userId, String path);

    }

    interface UploadView extends StatusDisplay {

        void showUploadProgress(String progress);

        void showUploadSuccess(String path);

        void showUploadError(String errorMessage);

        void hideUploadLoading();

    }

    abstract class UploadPresenter extends Presenter<UploadView, UploadModel> {

        protected abstract void uploadFile(String userId, File file);

        protected abstract void uploadPath(String userId, String path);

        protected abstract void removeUpload(String userId, String path);

    }

}
