/*
 * Declares the profile screen's presenter, model and view. The model's request yields a BaseResult
 * that wraps a UserInfoBean, and the view receives that bean unwrapped through showProfile.
 */
package com.soldevik.android.personal.contract;

import io.reactivex.Flowable;

import com.soldevik.android.base.Model;
import com.soldevik.android.base.Presenter;
import com.soldevik.android.base.StatusDisplay;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.bean.UserInfoBean;

/**
 * The profile is looked up by user id. A failure reaches the view through
 * showLoadError.
 */
public interface ProfileContract {

    interface ProfileModel extends Model {

        Flowable<BaseResult<UserInfoBean>> requestProfile(String userId);

    }

    interface ProfileView extends StatusDisplay {

        void showProfile(UserInfoBean userInfoBean);

        void showLoadError();

    }

    abstract class ProfilePresenter extends Presenter<ProfileView, ProfileModel> {

        /**
         * Protected, so only subclasses and classes in this package can start a load.
         */
        protected abstract void loadProfile(String userId);

    }

}
