/*
 * Logs a user in from a third-party Session, saves the returned user info and picks the next step.
 * A user without a phone number is sent to BindPhoneActivity. Other users get a success toast, two
 * login events on EventBus and a push alias set through UMengManager. In both cases the view then
 * gets showLoginSuccess. A reply without data, and any failure, only leave a log line.
 */
package com.soldevik.android.personal.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ali.auth.third.core.model.Session;
import com.soldevik.android.R;
import com.soldevik.android.app.MApplication;
import com.soldevik.android.manager.UMengManager;
import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.bean.UserInfoBean;
import com.soldevik.android.personal.contract.LoginContract;
import com.soldevik.android.personal.event.LoginSuccessEvent;
import com.soldevik.android.personal.event.LoginEvent;
import com.soldevik.android.personal.login.UserSession;
import com.soldevik.android.personal.model2.UserModel;
import com.soldevik.android.personal.ui.BindPhoneActivity;
import com.soldevik.android.util.Logger;
import com.soldevik.android.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

public class UserPresenter extends LoginContract.LoginPresenter {

    private static final String TAG = "UserPresenter";


    public UserPresenter(LoginContract.LoginView userView) {
        attach(userView, new UserModel());
    }

    @Override
    public void login(final Context context, final Session session) {
        if (model == null || view == null) {
            return;
        }

        subscriptions.addSubscription(model.requestLogin(session).subscribe(new Consumer<BaseResult<UserInfoBean>>() {
            @Override
            public void accept(BaseResult<UserInfoBean> userBeanBaseResult) throws Exception {
                final UserInfoBean userInfoBean = userBeanBaseResult.getData();
                if (userInfoBean != null) {
                    // Saving comes before either branch, so UserSession already holds the user
                    // when BindPhoneActivity opens or the events are posted.
                    UserSession.saveUserInfo(userInfoBean);
                    // without a phone number the user has to bind one first
                    if (TextUtils.isEmpty(userInfoBean.getPhone())) {
                        BindPhoneActivity.start(context);
                    } else {
                        ToastUtil.showShort(MApplication.getInstance().getResources().getString(R.string.login_app_success));
                        // Both events are posted only when a phone number exists, so a user sent
                        // to bind a phone gets neither of them here.
                        EventBus.getDefault().post(new LoginEvent());
                        EventBus.getDefault().post(new LoginSuccessEvent());
                        UMengManager.getInstance().setAlias(userInfoBean.getUserId(), userInfoBean.getUser_tag());
                    }

                    if (view != null) {
                        // showLoginSuccess runs after both branches, so the view is told even
                        // while phone binding is still pending.
                        view.showLoginSuccess(userInfoBean);

                    }

                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                Logger.log(TAG, "accept: ========" + throwable.getMessage());
            }
        }));
    }


}
