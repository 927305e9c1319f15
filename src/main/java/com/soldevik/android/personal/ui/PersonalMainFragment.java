/*
 * Shows the profile tab: the signed-in user's avatar, name and masked phone, a push switch that
 * mirrors the system notification setting, and entries that open other pages, most of them only
 * after a login check. Each resume re-reads the notification state and, when a stored session has
 * a phone, a user id and a network, asks PersonalMainPresenter for the profile. showProfile saves
 * and renders the result, and showLoadError drops the session. Profile edits and logout arrive as
 * EventBus events on the main thread and pass through updateUserView, which shares avatarUrl with
 * loadAvatar so an unchanged photo is not loaded again. The share entry asks APPSharePresenter for
 * share data, and showAppShare hands it to the share launcher.
 */
package com.soldevik.android.personal.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soldevik.android.R;
import com.soldevik.android.base.MvpFragment;
import com.soldevik.android.personal.bean.AppShareBean;
import com.soldevik.android.personal.bean.UserInfoBean;
import com.soldevik.android.personal.contract.ProfileContract;
import com.soldevik.android.personal.contract.ShareContract;
import com.soldevik.android.personal.model.FieldsHolder;
import com.soldevik.android.personal.event.LogoutEvent;
import com.soldevik.android.personal.login.AppUtils;
import com.soldevik.android.personal.login.LoginUtil;
import com.soldevik.android.personal.login.UserSession;
import com.soldevik.android.personal.presenter.APPSharePresenter;
import com.soldevik.android.personal.presenter.PersonalMainPresenter;
import com.soldevik.android.share.model.SharePlain;
import com.soldevik.android.share.model.ShareLauncher;
import com.soldevik.android.util.DisplayUtil;
import com.soldevik.android.util.NetworkUtils;
import com.soldevik.android.view.glide_image.CircleBorderTransform;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalMainFragment extends MvpFragment implements View.OnClickListener, ShareContract.ShareView,
                                                                 ProfileContract.ProfileView {
    public static final String TAG = "PersonalMainFragment";
    private View rootView;                  //根布局
    private ImageView userIconView;         //用户头像
    private TextView nameView;
    private TextView phoneView;             //用户手机号
    private ImageView settingView;          //设置
    private TextView couponView;            //我的优惠券
    private TextView favoriteView;          //收藏宝贝
    private TextView footprintView;         //我的足迹
    private RelativeLayout shareLayout;     //分享
    private RelativeLayout pushLayout;      //推送开关
    private RelativeLayout suggestLayout;   //意见反馈
    private RelativeLayout evaluateLayout;  //应用评价
    private TextView versionView;           //版本
    private ImageView pushSwitchView;       //推送开关
    /**
     * URL of the photo last handed to loadAvatar, where empty or null means none; updateUserView
     * compares against it to skip reloads.
     */
    private String avatarUrl;
    private PersonalMainPresenter presenter;
    private APPSharePresenter sharePresenter;
    /**
     * Starts true and is set false at the end of onCreate, so the session check there only runs on
     * this instance's first onCreate.
     */
    private boolean firstLaunch = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //清除无效会话
        if (firstLaunch && LoginUtil.isTaobaoLoggedIn() && TextUtils.isEmpty(UserSession.getPhone())) {
            // A login reported by LoginUtil with no phone stored in UserSession counts as an
            // unusable session, and its user info is cleared before anything is shown.
            UserSession.clearUserInfo();
        }

        firstLaunch = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume rather than once, because the push row opens the system
        // notification settings and the user returns here with the setting possibly changed.
        if (AppUtils.isNotificationEnabled(getActivity())) {
            pushSwitchView.setBackground(getResources().getDrawable(R.drawable.personal_push_on));
        } else {
            pushSwitchView.setBackground(getResources().getDrawable(R.drawable.personal_push_off));
        }
        refreshUser();
    }

    @Override
    protected void initPresenter() {
        // Both presenters go through addPresenter; refreshUser and onClick still null-check them
        // before use.
        presenter = new PersonalMainPresenter(this);
        addPresenter(presenter);

        sharePresenter = new APPSharePresenter(this);
        addPresenter(sharePresenter);
    }

    @Override
    public void initParams() {
        // Registers the @Subscribe handlers below. The matching unregister is in onDestroy, so
        // events keep arriving while the fragment exists, not only while it is visible.
        AppUtils.registerEventBus(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterEventBus(this);
    }

    @Override
    public void initViews() {
        rootView = getContentView();
        userIconView = (ImageView) rootView.findViewById(R.id.iv_user_icon);
        pushSwitchView = (ImageView) rootView.findViewById(R.id.iv_push_switch);
        nameView = (TextView) rootView.findViewById(R.id.tv_name);
        phoneView = (TextView) rootView.findViewById(R.id.tv_phone);
        settingView = (ImageView) rootView.findViewById(R.id.iv_setting);
        couponView = (TextView) rootView.findViewById(R.id.tv_discount_coupon);
        favoriteView = (TextView) rootView.findViewById(R.id.tv_favorite);
        footprintView = (TextView) rootView.findViewById(R.id.tv_footprint);
        shareLayout = (RelativeLayout) rootView.findViewById(R.id.rl_share);
        pushLayout = (RelativeLayout) rootView.findViewById(R.id.rl_push);
        suggestLayout = (RelativeLayout) rootView.findViewById(R.id.rl_suggest);
        evaluateLayout = (RelativeLayout) rootView.findViewById(R.id.rl_evaluate);
        versionView = (TextView) rootView.findViewById(R.id.tv_version);
        //屏幕适配
        //iv_user_icon
        int width = DisplayUtil.getScreenSize()[0];
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)userIconView.getLayoutParams();
        // The avatar is a square 61/360 of the screen width. Multiplying before dividing keeps
        // integer precision: width 1080 gives 61 * 1080 / 360 = 183 px, and width 720 gives 122
        // px.
        layoutParams.height = layoutParams.width = 61 * width / 360;
        userIconView.setLayoutParams(layoutParams);

        showVersion();
        // The placeholder shows until a profile or an event supplies a photo URL.
        showDefaultAvatar();
    }

    private void showVersion() {
        versionView.setText(getString(R.string.personal_version, AppUtils.getVersionName(getActivity())));
    }

    private void refreshUser() {
        // A profile request needs a logged-in session with both phone and user id stored, plus a
        // network connection; otherwise the views keep whatever they already show.
        if (UserSession.isLoggedIn()
                && !TextUtils.isEmpty(UserSession.getPhone())
                && !TextUtils.isEmpty(UserSession.getUserId())
                && NetworkUtils.isNetworkConnected()) {
            if (presenter != null) {
                presenter.loadProfile(UserSession.getUserId());
            }
        }
    }

    @Override
    public void initEvents() {
        userIconView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        couponView.setOnClickListener(this);
        favoriteView.setOnClickListener(this);
        footprintView.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        pushLayout.setOnClickListener(this);
        suggestLayout.setOnClickListener(this);
        evaluateLayout.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_main_view;
    }

    @Override
    public void onClick(View v) {
        // Settings, avatar, name and phone all fall through to the same settings page. Like the
        // coupon, favorite and footprint entries, it opens only when LoginUtil.ensureLoggedIn
        // returns true.
        switch (v.getId()) {
            //设置
            case R.id.iv_setting:
                //用户头像
            case R.id.iv_user_icon:
                //昵称
            case R.id.tv_name:
                //电话
            case R.id.tv_phone:
                if (LoginUtil.ensureLoggedIn(getActivity())) {
                    ARouter.getInstance().build("/personal/setPage").navigation();
                }
                break;
            //我的优惠券
            case R.id.tv_discount_coupon:
                if (LoginUtil.ensureLoggedIn(getActivity())) {
                    ARouter.getInstance().build("/personal/couponList").navigation();
                }
                break;
            //收藏宝贝
            case R.id.tv_favorite:
                if (LoginUtil.ensureLoggedIn(getActivity())) {
                    ARouter.getInstance().build("/personal/favoriteList").navigation();
                }
                break;
            //我的足迹
            case R.id.tv_footprint:
                if (LoginUtil.ensureLoggedIn(getActivity())) {
                    ARouter.getInstance().build("/personal/footTrailList").navigation();
                }
                break;
            case R.id.rl_share:
                if (sharePresenter != null) {
                    // Only requests the share data; the share panel opens later, in showAppShare.
                    sharePresenter.loadAppShare();
                }
                break;
            case R.id.rl_push:
                // When the user comes back from these settings, onResume redraws the switch icon.
                AppUtils.openNotificationSettings(getActivity());
                break;
            case R.id.rl_suggest:
                AdviceFeedBackActivity.start(getActivity());
                break;
            case R.id.rl_evaluate:
                try {
                    // Any exception from opening the store app is turned into a short toast saying
                    // no app market is installed, instead of ending the tap with a crash.
                    AppUtils.openAppMarket("com.soldevik.android", "com.huawei.appmarket", getActivity());
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "尚未安装应用市场", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }

    //更新信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(FieldsHolder fieldsHolder) {
        // The nick, sex and birthday edits leave the phone and photo empty, and those keep what is
        // shown.
        String nickName = fieldsHolder.getNickName();
        String phoneNo = fieldsHolder.getPhone();
        String iconUrl = fieldsHolder.getPhoto();
        // A non-empty phone goes through formatPhone, so it still becomes the login hint when the
        // session is logged out. Passing avatarUrl for an empty photo makes updateUserView see an
        // unchanged URL and skip the reload; if avatarUrl is itself empty, it falls back to the
        // default image.
        updateUserView(nickName, TextUtils.isEmpty(phoneNo) ? "" : formatPhone(phoneNo),
                TextUtils.isEmpty(iconUrl) ? avatarUrl : iconUrl);
    }

    //退出登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logOffUserInfo(LogoutEvent logoutEvent) {
        String nickName = getResources().getString(R.string.personal_login_click);
        String telphone = getResources().getString(R.string.personal_login_hint);
        String userIcon = "";
        // Cleared so that after a new login the same photo URL no longer matches, and is loaded
        // instead of skipped.
        avatarUrl = "";
        updateUserView(nickName, telphone, userIcon);
        showDefaultAvatar();
    }

    private void updateUserView(String nickName, String telphone, String userIcon) {
        // Empty arguments leave the current text as it is, so callers pass "" to mean keep this
        // field.
        if (!TextUtils.isEmpty(nickName)) {
            nameView.setText(nickName);
        }
        if (!TextUtils.isEmpty(telphone)) {
            // A phone that is 11 characters after trimming is shown through AppUtils.maskPhone,
            // but the untrimmed string is what gets masked. Any other text, such as the login hint
            // or the not-bound message, is shown verbatim.
            if (telphone.trim().length() == 11) {
                phoneView.setText(AppUtils.maskPhone(telphone));
            } else {
                phoneView.setText(telphone);
            }
        }
        if (!TextUtils.isEmpty(userIcon)) {
            // Reloads only when the URL differs from the last one loaded, so the profile refresh
            // on every resume does not fetch an unchanged photo again.
            if (!userIcon.equals(avatarUrl)) {
                loadAvatar(userIcon);
                avatarUrl = userIcon;
            }
        } else { //默认设置图片
            // An empty URL always falls back to the placeholder and leaves avatarUrl unchanged.
            showDefaultAvatar();
        }
    }

    private void showDefaultAvatar() {
        Glide.with(this).load(getResources().getDrawable(R.drawable.img_me_morentouxing)).into(userIconView);
    }

    private void loadAvatar(String avatar) {
        // Crops to the square view and then applies CircleBorderTransform with width 2 and white.
        // DiskCacheStrategy.RESOURCE stores the transformed image on disk rather than the source.
        Glide.with(this)
             .load(avatar)
             .centerCrop()
             .transform(new CircleBorderTransform(2, getResources().getColor(R.color.white)))
             .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
             .into(userIconView);
    }

    // 加载用户信息
    @Override
    public void showProfile(UserInfoBean userInfoBean) {
        // Saves the loaded user before rendering, so later UserSession reads, such as the login
        // check in formatPhone, see it.
        UserSession.saveUserInfo(userInfoBean);
        updateUserView(userInfoBean.getNickName(), formatPhone(userInfoBean.getPhone()), userInfoBean.getPhoto());
    }

    @Override
    public void showLoadError() {
        // A failed profile load only drops the stored user info; the views are not reset here.
        UserSession.clearUserInfo();
    }

    @org.jetbrains.annotations.NotNull
    private String formatPhone(String phone) {
        String phoneStr;
        // Logged in: the phone itself, or a fixed not-bound message when it is empty. Logged out:
        // the login hint, whatever phone was passed.
        if (UserSession.isLoggedIn()) {
            phoneStr = TextUtils.isEmpty(phone) ? "未绑定手机号码" : phone;
        } else { //没有登录
            phoneStr = getResources().getString(R.string.personal_login_hint);
        }
        return phoneStr;
    }

    // 加载分享信息
    @Override
    public void showAppShare(AppShareBean appShareBean) {
        // Copies the server's share fields into a SharePlain, with ltitle becoming the circle
        // title and stitle the main title, and then starts the share launcher on this activity.
        SharePlain sharePlain = new SharePlain();
        sharePlain.setDescription(appShareBean.getDescribe());
        sharePlain.setImageUrl(appShareBean.getImgsrc());
        sharePlain.setTitle(appShareBean.getStitle());
        sharePlain.setCircleTitle(appShareBean.getLtitle());
        sharePlain.setUrl(appShareBean.getUrl());

        ShareLauncher.getInstance(getActivity())
                     .setShowTaokouling(false)
                     .setSharePlain(sharePlain).start(getActivity());
    }
}
