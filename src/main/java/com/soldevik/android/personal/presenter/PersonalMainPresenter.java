/*
 * Loads the user's profile through PersonalMainModel and, depending on the reply's status code,
 * shows the data or a load error on the attached view. The request is kept in the inherited
 * subscriptions, and nothing is sent if view or model is null.
 */
package com.soldevik.android.personal.presenter;

import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.bean.UserInfoBean;
import com.soldevik.android.personal.contract.ProfileContract;
import com.soldevik.android.personal.model2.PersonalMainModel;
import com.soldevik.android.util.Logger;

import io.reactivex.functions.Consumer;

public class PersonalMainPresenter extends ProfileContract.ProfilePresenter {
    private static final String TAG = "PersonalMainPresenter";

    public PersonalMainPresenter(ProfileContract.ProfileView profileView) {
        attach(profileView, new PersonalMainModel());
    }

    @Override
    public void loadProfile(String userId) {
        if (model == null || view == null) {
            return;
        }
        subscriptions.addSubscription(model.requestProfile(userId).subscribe(new Consumer<BaseResult<UserInfoBean>>() {
            @Override
            public void accept(BaseResult<UserInfoBean> userBeanBaseResult) throws Exception {
                // Status "0" shows the data and "1" the load error; any other status does nothing.
                // A switch on a String throws a NullPointerException if getStatus returns null.
                switch (userBeanBaseResult.getStatus()) {
                    case "0":
                        view.showProfile(userBeanBaseResult.getData());
                        break;
                    case "1":
                        view.showLoadError();
                        break;
                    default:
                        break;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failure only reaches the logs. The view gets no callback and keeps whatever it
                // was showing.
                throwable.printStackTrace();
                Logger.log(TAG, "accept: ========" + throwable.getMessage());
            }
        }));
    }
}
