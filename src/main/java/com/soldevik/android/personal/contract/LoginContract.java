/*
 * Declares login. The presenter takes an Android Context and a third-party auth Session, the model
 * sends the Session and gets a BaseResult of UserInfoBean, and the view is given the user on
 * success.
 */
package com.soldevik.android.personal.contract;

import io.reactivex.Flowable;

import android.content.Context;

import com.ali.auth.third.core.model.Session;
import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.bean.UserInfoBean;

public interface LoginContract {

    interface LoginModel extends Model {

        /**
         * Only the Session appears here, so the Context given to login is not part of the model
         * request.
         */
        Flowable<BaseResult<UserInfoBean>> requestLogin(Session session);

    }

    interface LoginView extends StatusDisplay {

        void showLoginSuccess(UserInfoBean userInfoBean);

    }

    abstract class LoginPresenter extends Presenter<LoginView, LoginModel> {

        public abstract void login(Context mContext, Session session);

    }

}
