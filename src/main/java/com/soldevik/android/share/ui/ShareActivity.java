/*
 * Popup activity that reads share content, a taokouling string and a visibility flag from its
 * launching Intent, then offers WeChat, WeChat circle, QQ and a taobao copy button. A platform
 * click builds a UMWeb link from SharePlain, with a title, a description and an image thumbnail,
 * and hands it to a Umeng ShareAction. The action's listener shows a toast and closes the popup.
 * The taobao button copies the string to the clipboard instead. Every activity result is also
 * forwarded to UMShareAPI.
 */
package com.soldevik.android.share.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.soldevik.android.R;
import com.soldevik.android.push.ui.BasePopuleActivity;
import com.soldevik.android.share.model.SharePlain;
import com.soldevik.android.util.ClipboardUtil;
import com.soldevik.android.util.ToastUtil;

public class ShareActivity extends BasePopuleActivity implements View.OnClickListener {

    /**
     * Extra keys written by ShareLauncher.buildIntent; renaming one requires changing both sides.
     */
    public static final String KEY_SHARE_PLAIN = "share_share_plain";
    public static final String KEY_TAOKOULING = "share_taokouling";
    public static final String KEY_SHOW_TAOKOULING = "share_show_taokouling";

    private SharePlain sharePlain;
    private String taokouling;
    private boolean showTaokouling;

    private TextView wechatView;
    private TextView wechatCircleView;
    private TextView qqView;
    private TextView taobaoView;

    @Override
    protected void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave taokouling and sharePlain null and showTaokouling false.
            taokouling = intent.getStringExtra(KEY_TAOKOULING);
            sharePlain = intent.getParcelableExtra(KEY_SHARE_PLAIN);
            showTaokouling = intent.getBooleanExtra(KEY_SHOW_TAOKOULING, false);
        }
        // Order matters here: views must be found before setupViews attaches listeners and sets
        // visibility.
        findViews();
        setupViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_view;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void loadData() {

    }

    private void findViews() {

        wechatView = findViewById(R.id.share_wechat);
        wechatCircleView = findViewById(R.id.share_wecircle);
        qqView = findViewById(R.id.share_qq);
        taobaoView = findViewById(R.id.share_taobao);
    }

    private void setupViews() {

        wechatView.setOnClickListener(this);
        wechatCircleView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        taobaoView.setOnClickListener(this);

        // With the flag false the taobao button is GONE, so it takes no layout space and cannot be
        // clicked.
        updateTaobaoVisibility(showTaokouling);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_taobao:
                copyTaokouling(taokouling);
                break;
            case R.id.share_wechat:
                share(SHARE_MEDIA.WEIXIN, false);
                break;
            case R.id.share_wecircle:
                // Only the circle target passes true, which makes share use circleTitle instead of
                // title.
                share(SHARE_MEDIA.WEIXIN_CIRCLE, true);
                break;
            case R.id.share_qq:
                share(SHARE_MEDIA.QQ, false);
                break;
            default:
                return;
        }
    }

    private void updateTaobaoVisibility(boolean show) {
        if (show)
            taobaoView.setVisibility(View.VISIBLE);
        else taobaoView.setVisibility(View.GONE);
    }

    /**
     * Every result, error and cancel closes the popup. For QQ it also closes when sharing starts.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            if (platform == SHARE_MEDIA.QQ)
                closePopup();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showShort(getString(R.string.share_success));
            closePopup();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // If t.getMessage() returns null, string concatenation appends the text "null" to the
            // message.
            ToastUtil.showShort(getString(R.string.share_failed) + t.getMessage());
            closePopup();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showShort(getString(R.string.share_has_cancel));
            closePopup();
        }
    };

    private void share(SHARE_MEDIA platform, boolean isCircle) {
        // Without share content there is nothing to share.
        if (sharePlain == null)
            return;

        UMImage image = new UMImage(ShareActivity.this, sharePlain.getImageUrl());
        UMWeb web = new UMWeb(sharePlain.getUrl());
        // For example, a WEIXIN_CIRCLE click uses getCircleTitle(), which gives "" when no circle
        // title was set, while WEIXIN and QQ use getTitle(), which may be null.
        if (isCircle)
            web.setTitle(sharePlain.getCircleTitle());
        else
            web.setTitle(sharePlain.getTitle());
        web.setThumb(image);  //缩略图
        web.setDescription(sharePlain.getDescription());//描述
        // Except for QQ on start, the popup stays open until one of the shareListener result
        // callbacks runs.
        new ShareAction(ShareActivity.this).setPlatform(platform)
                .withMedia(web)
                .setCallback(shareListener)
                .share();

    }

    private void copyTaokouling(String content) {
        // A null or empty taokouling does nothing and leaves the popup open without a toast.
        if (TextUtils.isEmpty(content))
            return;
        ClipboardUtil.copyText(content);
        ToastUtil.showToast(getString(R.string.share_copy_success), false);
        closePopup();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the superclass handling so the Umeng SDK receives every request and result
        // code unchanged.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
