/*
 * Lets the user enter a phone number to bind to the current user id, then hands off to
 * CheckMsgActivity. PhoneInputWatcher ties the input, the clear button and the next button to
 * CheckPhonePresenter. The presenter's answer arrives in showAccountStatus, which stores
 * checkPassed for the next step. The page stays registered on the event bus for its whole life, so
 * a ClosePageEvent can finish it. Leaving by the header back button or the back key calls
 * abandonLogin, which clears the session.
 */
package com.soldevik.android.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevik.android.R;
import com.soldevik.android.base.MVPActivity;
import com.soldevik.android.personal.contract.AccountContract;
import com.soldevik.android.personal.event.ClosePageEvent;
import com.soldevik.android.personal.login.AppUtils;
import com.soldevik.android.personal.login.PhoneInputWatcher;
import com.soldevik.android.personal.login.UserSession;
import com.soldevik.android.personal.presenter.CheckPhonePresenter;
import com.soldevik.android.util.ToastUtil;
import com.soldevik.android.view.HeaderView;
import com.soldevik.android.view.dialog.CommonDialog;
import com.soldevik.android.view.roundview.RoundTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindPhoneActivity extends MVPActivity implements View.OnClickListener, AccountContract.AccountView {

    private EditText phoneEdit;
    private RoundTextView nextButton;
    private RelativeLayout clearLayout;
    private CheckPhonePresenter presenter;
    /**
     * Last result from showAccountStatus, passed to CheckMsgActivity as is; it stays false until
     * the presenter answers.
     */
    private boolean checkPassed;
    private TextView dealText;
    private HeaderView header;

    public static void start(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, BindPhoneActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.bind_phone_view;
    }

    @Override
    protected void initPresenter() {
        presenter = new CheckPhonePresenter(this);
        addPresenter(presenter);
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy, so closePage can fire while the page is
        // alive.
        AppUtils.registerEventBus(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterEventBus(this);
    }

    @Override
    public void initEvents() {
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        nextButton = (RoundTextView) findViewById(R.id.rtv_next);
        clearLayout = (RelativeLayout) findViewById(R.id.rl_clear);
        header = (HeaderView) findViewById(R.id.hv_header);
        dealText = (TextView) findViewById(R.id.tv_soldevik_deal);
    }

    @Override
    public void initParams() {
        clearLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        dealText.setOnClickListener(this);

        header.setOnClickListener(new HeaderView.OnHeaderClickListener() {
            @Override
            public void onBackClick() {
                // The header back button gives up the login before finishing, the same as the back
                // key in onKeyDown.
                abandonLogin();
                finish();
            }

            @Override
            public void onActionClick() {

            }
        });

        // Wires phone edits to the presenter together with the current user id; the check result
        // returns through showAccountStatus.
        PhoneInputWatcher.bindPhoneInput(this, phoneEdit, clearLayout, nextButton, presenter, PhoneInputWatcher.TYPE_WITH_EXTRA, UserSession.getUserId());
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_clear:
                phoneEdit.setText("");
                break;
            case R.id.rtv_next:
                // The trimmed number and the latest checkPassed go to the next page in bind mode.
                CheckMsgActivity.start(this, phoneEdit.getText().toString().trim(),
                        checkPassed, CheckMsgActivity.TYPE_BIND_PHONE);
                break;
            case R.id.tv_soldevik_deal:
                AppUtils.openAgreement();
                break;
        }
    }

    @Override
    public void showAccountStatus(boolean success, String status) {
        this.checkPassed = success;
        // A failed check still updates the next button with true, and it skips the status switch.
        if (!checkPassed) {
            PhoneInputWatcher.updateButtonState(this, nextButton, true);
            return;
        }

        // Only "2" and "3" are handled; any other status leaves the page as it is.
        switch (status) {
            case "2"://已被注册
                // The dialog only dismisses itself, and the number is cleared, so another one must
                // be typed.
                final CommonDialog dialog = new CommonDialog
                        .Builder(this)
                        .setContentText(getResources().getString(R.string.login_msg_register_already))
                        .build();
                dialog.show();
                dialog.setConfirmListener(new CommonDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                    }
                });
                phoneEdit.setText("");
                break;
            case "3":
                //下一步
                PhoneInputWatcher.updateButtonState(this, nextButton, true);
                break;
        }
    }

    @Override
    public void showAccountResult(String accountResult) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePage(ClosePageEvent event) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key gives up the login, and super still handles the key afterwards.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            abandonLogin();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void abandonLogin() {
        // Shows a failure toast and clears the stored user info, so leaving this page undoes the
        // login.
        ToastUtil.showShort("授权登录失败");
        UserSession.clearUserInfo();
    }
}
