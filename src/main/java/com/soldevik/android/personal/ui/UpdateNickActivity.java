/*
 * Nickname editing page that starts from the nickName passed in through the router and keeps a
 * clear icon visible only while the field has text. A non-empty trimmed name is sent to
 * VerifyPresenter. The callback showNickNameUpdated saves the name to the session, posts it as a
 * FieldsHolder and closes the page. initViews must inject before initEvents reads nickName.
 */
package com.soldevik.android.personal.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.soldevik.android.R;
import com.soldevik.android.base.MVPActivity;
import com.soldevik.android.personal.bean.UserInfoBean;
import com.soldevik.android.personal.contract.ActionContract;
import com.soldevik.android.personal.model.FieldsHolder;
import com.soldevik.android.personal.login.UserSession;
import com.soldevik.android.personal.presenter.VerifyPresenter;
import com.soldevik.android.view.HeaderView;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/personal/updateNick")
public class UpdateNickActivity extends MVPActivity implements View.OnClickListener, ActionContract.ActionView {
    private EditText nickInput;
    private ImageView clearIcon;
    private TextView saveView;
    private HeaderView headerView;
    private VerifyPresenter presenter;

    @Autowired
    public String nickName;

    @Override
    protected void initPresenter() {
        presenter = new VerifyPresenter(this);
        addPresenter(presenter);
    }

    @Override
    public void initViews() {
        // Fills nickName from the intent so initEvents can prefill the field with it.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initEvents() {
        headerView = findViewById(R.id.header);
        nickInput = findViewById(R.id.ed_input_nick);
        clearIcon = findViewById(R.id.iv_clear);
        saveView = findViewById(R.id.tv_save);
        // An empty or missing name leaves the field empty and hides the clear icon.
        if (!TextUtils.isEmpty(nickName)) {
            nickInput.setText(nickName);
            clearIcon.setVisibility(View.VISIBLE);
        } else {
            clearIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void initParams() {
        clearIcon.setOnClickListener(this);
        saveView.setOnClickListener(this);
        nickInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility is only set when it would change: any text shows the icon, and an
                // empty field hides it.
                int visibility = clearIcon.getVisibility();
                if (s.length() > 0 && visibility != View.VISIBLE) {
                    clearIcon.setVisibility(View.VISIBLE);
                } else if (s.length() == 0 && visibility != View.GONE) {
                    clearIcon.setVisibility(View.GONE);
                }
            }
        });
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
    public int getLayoutId() {
        return R.layout.update_nick_view;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                // After clearing, the text is empty, so the save check that follows always returns
                // without saving.
                nickInput.setText("");
                clearIcon.setVisibility(View.GONE);
                // falls through to the save check
            case R.id.tv_save:
                // Input made only of spaces counts as empty and is not sent.
                if (TextUtils.isEmpty(nickInput.getText().toString().trim())) {
                    return;
                }
                saveNick(nickInput.getText().toString().trim());
                break;
        }
    }

    private void saveNick(String nick) {
        if (presenter != null) {
            // The session's user id goes with the name; no request is made while the presenter is
            // null.
            presenter.updateNickName(UserSession.getUserId(), nick);
        }
    }

    @Override
    public void showNickNameUpdated(String msg) {
        // The message is the saved nickname. It is kept in the session and handed to the settings
        // page.
        UserInfoBean bean = new UserInfoBean();
        bean.setNickName(msg);
        UserSession.saveUserInfo(bean);
        // Subscribers such as PersonalSetActivity.refreshUserInfo receive this holder; the page
        // closes only after posting it.
        EventBus.getDefault().post(new FieldsHolder(msg, "", ""));
        finish();
    }

    @Override
    public void hideActionLoading() {

    }
}
