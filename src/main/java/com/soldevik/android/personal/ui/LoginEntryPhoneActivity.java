/*
 * Phone number entry screen for registration. PhoneInputWatcher ties the phone field to the clear
 * and next controls and to CheckPhonePresenter, and the AccountView callbacks showAccountStatus
 * and showAccountResult then set the next button's state. The last status is kept in checkPassed.
 * When next is tapped, checkPassed goes to CheckMsgActivity with the trimmed number and the
 * register type. Views are looked up in initEvents and wired in initParams, which also needs the
 * presenter from initPresenter. The page listens on the event bus from initViews until onDestroy,
 * and it closes itself when a ClosePageEvent or LoginSuccessEvent arrives.
 */
package com.soldevik.android.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevik.android.R;
import com.soldevik.android.goods.ui.OpenTBActivity;
import com.soldevik.android.personal.contract.AccountContract;
import com.soldevik.android.personal.event.ClosePageEvent;
import com.soldevik.android.personal.event.LoginSuccessEvent;
import com.soldevik.android.personal.login.AppUtils;
import com.soldevik.android.personal.login.LoginUtil;
import com.soldevik.android.personal.login.PhoneInputWatcher;
import com.soldevik.android.personal.login.UserSession;
import com.soldevik.android.personal.presenter.CheckPhonePresenter;
import com.soldevik.android.util.ToastUtil;
import com.soldevik.android.view.HeaderView;
import com.soldevik.android.view.dialog.CommonDialog;
import com.soldevik.android.view.roundview.RoundTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 手机号输入页
 *
 */

public class LoginEntryPhoneActivity extends OpenTBActivity implements View.OnClickListener,
        AccountContract.AccountView {
    private RoundTextView nextButton;
    private TextView dealView;
    private EditText phoneEdit;
    private LinearLayout taoBaoLoginLayout;
    private RelativeLayout clearLayout;
    private HeaderView headerView;
    private CheckPhonePresenter presenter;
    //校验手机是否可以注册
    private boolean checkPassed;

    /**
     * Opens this page from the given context; a null context is ignored and nothing starts.
     */
    public static void start(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, LoginEntryPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The presenter is built with this view and registered with the base class; initParams
        // hands the same instance to PhoneInputWatcher, so it must exist before initParams runs.
        presenter = new CheckPhonePresenter(this);
        addPresenter(presenter);
    }

    @Override
    public void initViews() {
        // Registering here pairs with the unregister in onDestroy, so the two event subscribers at
        // the end only fire while the page exists.
        AppUtils.registerEventBus(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterEventBus(this);
    }

    @Override
    public void initEvents() {
        // Only looks views up; initParams attaches listeners to these fields and would hit nulls
        // if it ran before this.
        phoneEdit = findViewById(R.id.et_phone);
        nextButton = findViewById(R.id.rtv_next);
        clearLayout = findViewById(R.id.rl_clear);
        taoBaoLoginLayout = findViewById(R.id.ll_taoBao_login);
        dealView = findViewById(R.id.tv_soldevik_deal);
        headerView = findViewById(R.id.header);
    }

    @Override
    public void initParams() {
        clearLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        dealView.setOnClickListener(this);
        taoBaoLoginLayout.setOnClickListener(this);
        /**
         * 手机号输入监听器
         */
        PhoneInputWatcher.bindPhoneInput(this, phoneEdit, clearLayout, nextButton,
                presenter, PhoneInputWatcher.TYPE_PLAIN, UserSession.getUserId());
        // Back closes the page; the action button does nothing.
        headerView.setOnClickListener(new HeaderView.OnHeaderClickListener() {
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rtv_next:
                // The number is trimmed but not checked here; checkPassed stays false until a
                // status arrives, so a tap before any check passes false along.
                String phoneValue = phoneEdit.getText().toString().trim();
                CheckMsgActivity.start(LoginEntryPhoneActivity.this,
                        phoneValue, checkPassed, CheckMsgActivity.TYPE_REGISTER);
                break;
            case R.id.ll_taoBao_login:
                LoginUtil.startTaobaoLogin();
                break;
            case R.id.rl_clear:
                // Empties the field only; checkPassed keeps its last value.
                phoneEdit.setText("");
                break;
            case R.id.tv_soldevik_deal:
                AppUtils.openAgreement();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_login_entry_phone_view;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void showAccountStatus(boolean checkPassed, String payLoad) {
        // The flag is stored before any branch, so the next tap uses this result. A failed check
        // updates the button with true and stops. A passed check branches on payLoad: "2" shows
        // the already-registered dialog and empties the field, "3" updates the button with true,
        // and any other value changes nothing.
        this.checkPassed = checkPassed;
        if (!checkPassed) {
            PhoneInputWatcher.updateButtonState(this, nextButton, true);
            return;
        }
        switch (payLoad) {
            case "2":
                CommonDialog dialog = new CommonDialog.Builder(this)
                        .setContentText(getResources().getString(R.string.login_msg_register_already)).build();
                dialog.show();
                // The listener is set after show() and only closes the dialog.
                dialog.setConfirmListener(new CommonDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                    }
                });
                phoneEdit.setText("");
                break;
            case "3":
                PhoneInputWatcher.updateButtonState(this, nextButton, true);
                break;
        }
    }

    @Override
    public void showAccountResult(String result) {
        ToastUtil.showShort(result);
        // The result text is shown as a toast and the button is updated with false, the opposite
        // of the status path.
        PhoneInputWatcher.updateButtonState(this, nextButton, false);
    }

    /**
     * Both subscribers run on the main thread and only call finish, so a close request or a login
     * success posted elsewhere closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePage(ClosePageEvent closePageEvent) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent loginSuccessEvent) {
        finish();
    }
}
