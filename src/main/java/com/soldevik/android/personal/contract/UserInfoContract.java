package com.soldevik.android.personal.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.bean.UserInfoBean;

/**
 * There are two update paths. The plain one sends only the new value.
 */
public interface UserInfoContract {

    interface UserInfoModel extends Model {

        Flowable<BaseResult> requestUserInfoUpdate(String type, String value);

        /**
         * Carries both the old and the new value, unlike requestUserInfoUpdate.
         */
        Flowable<BaseResult> requestUserInfoDetailUpdate(String type, String oldValue, String newValue);

    }

    interface UserInfoView extends StatusDisplay {

        /**
         * The update type is passed along with the bean.
         */
        void showUserInfo(UserInfoBean userInfoBean, String updateType);

        void showMessage(String message);

    }

    abstract class UserInfoPresenter extends Presenter<UserInfoView, UserInfoModel> {

        public abstract void updateUserInfo(String type, String value);

        public abstract void updateUserInfoDetail(String type, String oldValue, String newValue);

    }

}
