/*
 * Shows a modal consent dialog. It inflates its layout, colors part of the agreement text, and
 * forwards taps on that text and on the agree button to one PrivacyListener. Taps do nothing until
 * setListener is called. Each time the dialog is shown, its window is resized and centered.
 */
package com.soldevik.android.ui.promptBox;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevik.android.R;
import com.soldevik.android.app.MApplication;
import com.soldevik.android.util.DisplayUtil;

/**
 * 用户协议提示框
 */
public class UserPrivacyDialog extends Dialog {
    private TextView agreeButton;
    private RelativeLayout buttonRoot;
    private TextView privacyText;
    private PrivacyListener listener;
    private Context context;

    public UserPrivacyDialog(Context context) {
        this(context, 0);
    }

    public UserPrivacyDialog(Context context, int themeResId) {
        super(context, R.style.myDialogTheme);
        this.context = context;
        // initView inflates from the context field, so that field must be set first.
        initView();
    }

    private void initView() {
        // The views below are looked up only after setContentView, because findViewById finds
        // nothing before the content is set.
        setContentView(LayoutInflater.from(context).inflate(R.layout.user_privacy_dialog, null, false));

        agreeButton = findViewById(R.id.agreen);
        buttonRoot = findViewById(R.id.rl_btn_root);
        privacyText = findViewById(R.id.user_provacy);
        String string = MApplication.getInstance().getResources().getString(R.string.user_provacy_agreen);
        SpannableString spannableString = new SpannableString(string);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(MApplication.getInstance().getResources().getColor(R.color.color_F74B44));
        // Colors the text from index 2 to its end. The string resource must be at least 2
        // characters long, or setSpan throws.
        spannableString.setSpan(foregroundColorSpan, 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyText.setText(spannableString);
        // This is the same view as privacyText, so the whole agreement text is the tap target for
        // opening the terms.
        findViewById(R.id.user_provacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setListener are ignored.
                if (listener != null) {
                    listener.onPrivacyClick();
                }
            }
        });
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });
    }

    @Override
    public void show() {
        // The window attributes are set after super.show() on every show: centered, 270 dp wide,
        // and as tall as the content.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = DisplayUtil.dp2px(270.0F);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * 设置监听
     */
    public void setListener(PrivacyListener listener) {
        this.listener = listener;
    }


    /**
     * PromptBoxPresenter implements this to store consent and to open the terms page.
     */
    public interface PrivacyListener {
        /**
         * 点击同意
         */
        void onAgree();

        /**
         * 查看隐私条款
         */
        void onPrivacyClick();
    }
}
