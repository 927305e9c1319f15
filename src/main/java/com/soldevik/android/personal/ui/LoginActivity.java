/*
 * Shows the login choices: Taobao login, SMS login by phone, and the user agreement, all handled
 * in one click listener by view id. The screen closes itself when a ClosePageEvent or a
 * LoginSuccessEvent arrives, and CheckMsgActivity.showUserInfo posts both after a successful code
 * check.
 */
package com.soldevik.android.personal.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.soldevik.android.R;
import com.soldevik.android.goods.ui.OpenTBActivity;
import com.soldevik.android.personal.event.ClosePageEvent;
import com.soldevik.android.personal.event.LoginSuccessEvent;
import com.soldevik.android.personal.login.AppUtils;
import com.soldevik.android.personal.login.LoginUtil;
import com.soldevik.android.view.HeaderView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/personal/login")
public class LoginActivity extends OpenTBActivity implements View.OnClickListener {

    private TextView phoneLoginView;
    private TextView agreementView;
    private LinearLayout taobaoLoginView;
    private HeaderView header;

    @Override
    protected void initPresenter() {
        // Keeps the presenter setup inherited from OpenTBActivity.
        super.initPresenter();
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initEvents() {
        header = findViewById(R.id.header);
        taobaoLoginView = (LinearLayout) findViewById(R.id.ll_taoBao_login);
        phoneLoginView = (TextView) findViewById(R.id.tv_msg_login);
        agreementView = (TextView) findViewById(R.id.tv_soldevik_deal);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initParams() {
        taobaoLoginView.setOnClickListener(this);
        phoneLoginView.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        header.setOnClickListener(new HeaderView.OnHeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onActionClick() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the three views bound in initParams reach this switch.
        switch (v.getId()) {
            case R.id.ll_taoBao_login:
                LoginUtil.startTaobaoLogin();
                break;
            case R.id.tv_msg_login:
                // Opens the phone-number entry screen; this page stays open until one of the
                // events below finishes it.
                LoginEntryPhoneActivity.start(this);
                break;
            case R.id.tv_soldevik_deal:
                AppUtils.openAgreement();
                break;
        }
    }

    /**
     * Runs on the main thread, so finish is called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePage(ClosePageEvent closePageEvent) {
        finish();
    }

    /**
     * Either event closes the page, so it closes even if only one of them arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent loginSuccessEvent) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_login_view;
    }
}
