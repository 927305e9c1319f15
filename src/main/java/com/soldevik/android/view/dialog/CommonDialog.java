/*
 * Shows a centered confirm/cancel dialog with an optional title and message, built from an
 * inflated layout. The constructor inflates the layout and looks up its views once, so every
 * setter and click handler can rely on those view fields. The text setters reveal a view only when
 * given non-empty text and never hide it again; setting cancel text is what shows the cancel row.
 * Builder creates the dialog up front, records options, and in build() pushes only the non-default
 * ones onto it. The confirm button only notifies the ConfirmListener, while the cancel button
 * dismisses.
 */
package com.soldevik.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevik.android.R;
import com.soldevik.android.util.DisplayUtil;

/**
 * 常见dialog
 */

public class CommonDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept for inflating the layout in initViews, which runs inside the constructor.
     */
    private Context context;
    private View contentView;

    private TextView titleView;
    private TextView contentText;
    private TextView confirmView;
    private TextView cancelView;
    private RelativeLayout cancelLayout;

    /**
     * Null until setConfirmListener is called; a confirm tap with no listener does nothing.
     */
    private ConfirmListener confirmListener;

    public CommonDialog(@NonNull Context context) {
        this(context, 0);
    }

    /**
     * The theme is always R.style.myDialogTheme, and all view fields are set by the time the
     * constructor returns.
     */
    public CommonDialog(@NonNull Context context, int inputStyle) {
        super(context, R.style.myDialogTheme);
        this.context = context;

        initViews();
    }

    /**
     * Window attributes are applied after super.show(), so each show re-applies centre gravity, a
     * width of 270 dp converted to pixels by DisplayUtil, and a height that wraps the content.
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = DisplayUtil.dp2px(270.0F);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * The layout is inflated with no parent and then set as the content, so the lookups below
     * search dialog_common_view; the setters and onClick depend on these ids existing there.
     */
    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_common_view, null, false);
        setContentView(contentView);

        titleView = findViewById(R.id.tv_title);
        contentText = findViewById(R.id.tv_content);
        confirmView = findViewById(R.id.tv_confirm);
        cancelView = findViewById(R.id.tv_cancel);
        cancelLayout = findViewById(R.id.rl_cancel);

        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public void setOutsideCancelable(boolean outsideCancelable) {
        setCanceledOnTouchOutside(outsideCancelable);
    }

    public void setCancelableFlag(boolean cancelable) {
        setCancelable(cancelable);
    }

    /**
     * Null or empty text is ignored and leaves the title as it was; a non-empty title is set and
     * made visible, and nothing here hides it again.
     */
    public void setTitleText(String text) {
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void setContentText(String text) {
        if (!TextUtils.isEmpty(text)) {
            contentText.setText(text);
            contentText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Non-empty text also shows cancelLayout, the row holding the cancel button, so without cancel
     * text that row keeps the visibility the layout gives it.
     */
    public void setCancelText(String text) {
        if (!TextUtils.isEmpty(text)) {
            cancelView.setText(text);
            cancelLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the label changes; the confirm button's visibility is left to the layout.
     */
    public void setConfirmText(String text) {
        if (!TextUtils.isEmpty(text)) {
            confirmView.setText(text);
        }
    }

    /**
     * Toggles the whole cancel row, not just the button inside it.
     */
    private void setCancelVisible(boolean b) {
        if (b) {
            cancelLayout.setVisibility(View.VISIBLE);
        } else {
            cancelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches by view id: confirm only calls the listener and leaves the dialog open, so the
     * listener decides whether to dismiss; cancel dismisses without any callback.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * The dialog is created in the Builder constructor, so each Builder wraps exactly one dialog
     * and repeated build() calls return that same instance.
     */
    public static class Builder {

        private boolean outsideCancelable = true; //外部是否可点击消失
        private boolean cancelable = true; //弹窗是否可取消
        private String titleText;
        private String contentText;
        private String confirmText;
        private String cancelText;

        private CommonDialog dialog;

        public Builder(Context context) {

            dialog = new CommonDialog(context);
        }

        public Builder setOutsideCancelable(boolean outsideCancelable) {
            this.outsideCancelable = outsideCancelable;
            return this;
        }

        public Builder setCancelText(String cancelString) {
            this.cancelText = cancelString;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }


        /**
         * Both flags default to true, so only a false value is pushed to the dialog; empty strings
         * are skipped here and again by the setters. Example: new
         * Builder(ctx).setCancelText("No").build() shows the cancel row, while leaving the cancel
         * text unset keeps the row as inflated.
         */
        public CommonDialog build() {

            if (!outsideCancelable) {
                dialog.setOutsideCancelable(outsideCancelable);
            }

            if (!cancelable) {
                dialog.setCancelableFlag(cancelable);
            }

            if (!TextUtils.isEmpty(titleText)) {
                dialog.setTitleText(titleText);
            }

            if (!TextUtils.isEmpty(contentText)) {
                dialog.setContentText(contentText);
            }

            if (!TextUtils.isEmpty(confirmText)) {
                dialog.setConfirmText(confirmText);
            }

            if (!TextUtils.isEmpty(cancelText)) {
                dialog.setCancelText(cancelText);
            }

            return dialog;
        }

    }


}
