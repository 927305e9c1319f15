/*
 * Abstract fragment that, while its view exists, listens on the event bus for a session holder and
 * passes its session to the user presenter's login call. initPresenter creates the presenter and
 * hands it to the base class; onCreateView subscribes and onDestroyView unsubscribes, so events
 * arrive only between those two. The login-success hook is empty, for subclasses to fill.
 */
package com.soldevik.android.goods.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldevik.android.base.MvpFragment;
import com.soldevik.android.personal.contract.LoginContract;
import com.soldevik.android.personal.bean.UserInfoBean;
import com.soldevik.android.personal.model.SessionHolder;
import com.soldevik.android.personal.login.AppUtils;
import com.soldevik.android.personal.presenter.UserPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：用户信息基类
 */
public abstract class BaseUserInfoFragment extends MvpFragment implements LoginContract.LoginView{

    /**
     * Created in initPresenter and null until then, which is why getUserInfo checks it before
     * use.
     */
    protected UserPresenter presenter;
    @Override
    protected void initPresenter() {
        presenter = new UserPresenter(this);
        addPresenter(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Subscribing here ties event delivery to the view's lifetime rather than the fragment's.
        AppUtils.registerEventBus(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing after the base teardown stops sessions posted later from reaching a
        // fragment without a view.
        AppUtils.unregisterEventBus(this);
    }
    /**
     * MAIN mode delivers the event on the UI thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUserInfo(SessionHolder sessionHolder) {
        // A session posted before initPresenter has run is dropped rather than failing on a null
        // presenter.
        if(null!= presenter)
            presenter.login(getActivity(),sessionHolder.getSession());
    }

    @Override
    public void showLoginSuccess(UserInfoBean success) {

    }
}
