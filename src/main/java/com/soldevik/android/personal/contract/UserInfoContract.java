package com.soldevik.android.personal.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.bean.UserInfoBean;

/**
 * Checks an SMS code, either to register the phone or to bind it to the current user.
 */
public interface UserInfoContract {

    interface UserInfoModel extends Model {

        Flowable<BaseResult> requestCodeCheck(String phone, String code);

        /**
         * Also carries the user id that the phone is bound to, unlike requestCodeCheck.
         */
        Flowable<BaseResult> requestCodeCheckAndBind(String phone, String code, String userId);

    }

    interface UserInfoView extends StatusDisplay {

        /**
         * The login source ("phone_number" or "taobao") is passed along with the bean.
         */
        void showUserInfo(UserInfoBean userInfoBean, String source);

        void showMessage(String message);

    }

    abstract class UserInfoPresenter extends Presenter<UserInfoView, UserInfoModel> {

        public abstract void checkCode(String phone, String code);

        public abstract void checkCodeAndBind(String phone, String code, String userId);

    }

}
