/*
 * Base activity that adds a user presenter and listens on the event bus for a SessionHolder; when
 * one is posted, it logs in through the presenter with that session. A subclass that overrides
 * initPresenter must call super to keep userPresenter.
 */
package com.soldevik.android.goods.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.soldevik.android.base.MVPActivity;
import com.soldevik.android.personal.bean.UserInfoBean;
import com.soldevik.android.personal.contract.LoginContract;
import com.soldevik.android.personal.login.AppUtils;
import com.soldevik.android.personal.model.SessionHolder;
import com.soldevik.android.personal.presenter.UserPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：用户信息基类（Activity）
 */
public abstract class OpenTBActivity extends MVPActivity implements LoginContract.LoginView {

    protected UserPresenter userPresenter;

    @Override
    protected void initPresenter() {
        userPresenter = new UserPresenter(this);
        addPresenter(userPresenter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registration runs from before super.onCreate until after super.onDestroy, covering the
        // whole lifecycle.
        AppUtils.registerEventBus(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUserInfo(SessionHolder sessionHolder) {
        // Null until initPresenter has run, so an event that arrives earlier is dropped.
        if (null != userPresenter)
            userPresenter.login(this, sessionHolder.getSession());
    }

    @Override
    public void showLoginSuccess(UserInfoBean success) {

    }
}
