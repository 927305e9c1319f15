/*
 * Runs the SMS-code check for a phone number. The static start method records a source type in a
 * class-wide field and passes the phone and register flag through the Intent. initViews reads
 * those extras back, initEvents binds the views, and loadData requests a code at once. When the
 * code input is complete, the source type decides whether the code is only checked or checked and
 * bound to the current user. A successful check saves the session, posts events and closes the
 * page; a failure clears the input. Send results either start a 60-second countdown on the resend
 * view or re-enable it.
 */
package com.soldevik.android.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soldevik.android.R;
import com.soldevik.android.base.MVPActivity;
import com.soldevik.android.manager.UMengManager;
import com.soldevik.android.personal.contract.RequestContract;
import com.soldevik.android.personal.contract.UserInfoContract;
import com.soldevik.android.personal.bean.UserInfoBean;
import com.soldevik.android.personal.event.ClosePageEvent;
import com.soldevik.android.personal.model.FieldsHolder;
import com.soldevik.android.personal.event.LoginSuccessEvent;
import com.soldevik.android.personal.login.CountdownHelper;
import com.soldevik.android.personal.login.UserSession;
import com.soldevik.android.personal.presenter.CheckMsgPresenter;
import com.soldevik.android.personal.presenter.SendMsgPresenter;
import com.soldevik.android.personal.view.PhoneCode;
import com.soldevik.android.util.ToastUtil;
import com.soldevik.android.util.stat.register.RegisterTracker;
import com.soldevik.android.view.HeaderView;

import org.greenrobot.eventbus.EventBus;

/**
 * 验证验证码
 */
public class CheckMsgActivity extends MVPActivity implements UserInfoContract.UserInfoView, RequestContract.RequestView {

    /**
     * Values for sourceType. onComplete sends a plain check for 2 and a check-and-bind for 1.
     */
    public static final int TYPE_REGISTER = 2;
    public static final int TYPE_BIND_PHONE = 1;

    /**
     * Intent extra keys written in start and read back in initViews.
     */
    public static final String EXTRA_PHONE = "PHONE";
    public static final String EXTRA_IS_REGISTER = "IsRegister";

    public static final String BUNDLE_KEY = "bindle";

    private TextView phoneView;
    private TextView newUserHintView;
    private TextView getCodeView, getCodeAgainView;
    private PhoneCode codeInput;
    private HeaderView header;

    private CheckMsgPresenter checkPresenter;
    private SendMsgPresenter sendCodePresenter;

    private String phone;
    private boolean isRegister;
    /**
     * Static, so one value is shared by every instance. The most recent start call sets it, and it
     * is not carried in the Intent. Any value other than 1 or 2 makes onComplete send no request.
     */
    private static int sourceType = TYPE_REGISTER;

    /**
     * Shorthand that passes isRegister false and TYPE_REGISTER.
     */
    public static void start(Context context, String phone) {
        start(context, phone, false, TYPE_REGISTER);
    }

    public static void start(Context context, String phone, boolean isRegister, int sourceType) {
        // With a null context nothing happens, and sourceType keeps its previous value.
        if (context == null) {
            return;
        }
        // Must be set before the activity starts, because onComplete reads this field and not an
        // extra.
        CheckMsgActivity.sourceType = sourceType;
        Intent intent = new Intent(context, CheckMsgActivity.class);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_IS_REGISTER, isRegister);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        checkPresenter = new CheckMsgPresenter(this);
        addPresenter(checkPresenter);
        sendCodePresenter = new SendMsgPresenter(this);
        addPresenter(sendCodePresenter);
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        phone = intent.getStringExtra(EXTRA_PHONE);
        isRegister = intent.getBooleanExtra(EXTRA_IS_REGISTER, false);
    }

    @Override
    public void initEvents() {
        header = findViewById(R.id.header);
        newUserHintView = (TextView) findViewById(R.id.tv_new_user_hint);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        codeInput = (PhoneCode) findViewById(R.id.pc_msg_code);
        getCodeView = (TextView) findViewById(R.id.tv_get_msg_code);
        getCodeAgainView = (TextView) findViewById(R.id.tv_get_msg_code2);
        // initEvents reads phone and isRegister, so initViews must already have run. The new-user
        // hint shows only when isRegister is false.
        if (isRegister) {
            newUserHintView.setVisibility(View.GONE);
        } else {
            newUserHintView.setVisibility(View.VISIBLE);
        }
        // With an empty phone the label keeps its layout text.
        if (!TextUtils.isEmpty(phone)) {
            phoneView.setText(getString(R.string.login_msg_phone, phone));
        }
    }

    @Override
    public void loadData() {
        // A code is requested as soon as the screen loads. An empty phone sends nothing, here and
        // on the resend click.
        if (!TextUtils.isEmpty(phone)) {
            sendCodePresenter.sendSmsCode(phone);
        }
    }

    @Override
    public void initParams() {
        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(phone)) {
                    sendCodePresenter.sendSmsCode(phone);
                }
            }
        });

        codeInput.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onComplete(String code) {
                // Only 2 and 1 are handled; any other sourceType is ignored without a request.
                switch (sourceType) {
                    case TYPE_REGISTER:
                        checkPresenter.checkCode(phone, code);
                        break;
                    case TYPE_BIND_PHONE:
                        // Binding the phone also needs the current user id from UserSession.
                        checkPresenter.checkCodeAndBind(phone, code, UserSession.getUserId());
                        break;
                }
            }

            @Override
            public void onIncomplete() {
            }
        });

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
    public void showUserInfo(UserInfoBean userInfoBean, String source) {
        // Order matters. ClosePageEvent closes pages such as LoginActivity, the session is saved
        // before the profile fields go out (the personal centre shows the phone only when logged
        // in), then LoginSuccessEvent.
        ToastUtil.showShort(getResources().getString(R.string.login_app_success));
        EventBus.getDefault().post(new ClosePageEvent());
        UserSession.saveUserInfo(userInfoBean);
        EventBus.getDefault().post(new FieldsHolder(userInfoBean.getNickName(), userInfoBean.getPhone(), userInfoBean.getPhoto()));
        EventBus.getDefault().post(new LoginSuccessEvent());
        //设置用户别名和标签
        UMengManager.getInstance().setAlias(userInfoBean.getUserId(), userInfoBean.getUser_tag());
        // The source string comes from the presenter's call to showUserInfo.
        RegisterTracker.trackRegister(source);
        finish();
    }

    @Override
    public void showMessage(String message) {
        // Any failure message clears the code input, so the user types the whole code again. The
        // null check covers calls made before initEvents has bound the view.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showShort(message);
        }
        if (null != codeInput) {
            codeInput.clearCode();
        }
    }

    @Override
    public void showSendResult(String message, String status) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showShort(message);
        }
        // Status "1" restores the resend text and hides the second view without a countdown.
        // Status "0" starts the countdown. Any other status only shows the message.
        if ("1".equals(status)) {
            getCodeView.setEnabled(true);
            getCodeView.setText(getString(R.string.login_msg_send_again2));
            getCodeAgainView.setVisibility(View.GONE);
        } else if ("0".equals(status)) {
            startCountdown();
        }
    }

    private void startCountdown() {
        getCodeView.setEnabled(false);
        getCodeAgainView.setVisibility(View.VISIBLE);
        // 60 * 1000 = 60000 ms in total with a 1000 ms tick. The resend view stays disabled and
        // shows the tick value followed by "s".
        CountdownHelper.start(60 * 1000, 1000, new CountdownHelper.CountdownCallback() {
            @Override
            public void onTick(long seconds) {
                getCodeView.setText(seconds + "s");
            }

            @Override
            public void onFinish() {
                // Restores the same state that status "1" sets in showSendResult.
                getCodeView.setEnabled(true);
                getCodeView.setText(getString(R.string.login_msg_send_again2));
                getCodeAgainView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels through the same static CountdownHelper that startCountdown used, when the
        // screen is destroyed.
        CountdownHelper.cancel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_msg_check_view;
    }
}
