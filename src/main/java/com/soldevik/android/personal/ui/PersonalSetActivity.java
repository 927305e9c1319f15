/*
 * Profile settings screen that shows the session's nickname, sex, birthday and avatar and lets
 * each be changed. An avatar change goes from the camera or the gallery to a crop screen.
 * AvatarCropTask then writes the crop to avatarPath, and AvatarUploadTask posts that file. The
 * camera output, the crop target and the upload source are the same avatarPath file. Edits from
 * other pages arrive as FieldsHolder events on refreshUserInfo, which sends sex and birthday to
 * ProfilePresenter and shows nickname and photo directly. The callbacks showSexUpdated and
 * showBirthdayUpdated update the text and the session. Logout clears the session and posts
 * LogoutEvent.
 */
package com.soldevik.android.personal.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soldevik.android.R;
import com.soldevik.android.base.MVPActivity;
import com.soldevik.android.manager.UMengManager;
import com.soldevik.android.personal.bean.UserInfoBean;
import com.soldevik.android.personal.contract.UploadContract;
import com.soldevik.android.personal.model.FieldsHolder;
import com.soldevik.android.personal.event.LogoutEvent;
import com.soldevik.android.personal.login.HttpHelper;
import com.soldevik.android.personal.login.UserSession;
import com.soldevik.android.personal.presenter.ProfilePresenter;
import com.soldevik.android.personal.view.TimePickerHelper;
import com.soldevik.android.util.SignUtil;
import com.soldevik.android.util.ToastUtil;
import com.soldevik.android.view.HeaderView;
import com.soldevik.android.view.dialog.CommonDialog;
import com.soldevik.android.view.glide_image.CircleBorderTransform;
import com.soldevik.android.view.roundview.RoundAngleImageView;
import com.soldevik.permissions.PermissionCallback;
import com.soldevik.permissions.util.PermissionHelper;
import com.zol.image.crop.CropHelper;
import com.zol.image.crop.CropImageTask;
import com.zol.image.util.AvatarFileManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/personal/setPage")
public class PersonalSetActivity extends MVPActivity implements View.OnClickListener,
        UploadContract.UploadView {
    /**
     * Request codes for the camera capture and the gallery pick, told apart in onActivityResult
     * from each other and from the crop request.
     */
    private static final int REQUEST_CODE_CAMERA = 0X001;
    private static final int REQUEST_CODE_PICK = 0X002;
    private TextView logoutView;
    private TextView nickText;
    private TextView birthText;
    private TextView sexText;
    private CommonDialog logoutDialog;
    private ProfilePresenter presenter;
    private RelativeLayout photoLayout;
    private RelativeLayout nickLayout;
    private RelativeLayout sexLayout;
    private RelativeLayout birthLayout;
    private HeaderView headerView;
    private RoundAngleImageView photoView;
    private String nickName;
    private String sexValue;
    private String birthValue;
    private String avatarUrl;
    private PhotoSelectDialog photoPopup;
    private PermissionHelper permissionHelper;
    private String avatarPath;
    /**
     * Time of the last camera launch in milliseconds, used by openCamera to drop repeat launches;
     * starting at 0 lets the first launch through.
     */
    private long lastCameraTime;

    @Override
    protected void initPresenter() {
        // updateSex and updateBirthday both skip their call while this is null.
        presenter = new ProfilePresenter(this);
    }

    @Override
    public void initViews() {
        // Starting values come from the stored session; loadData fetches nothing, so the page
        // shows what was last saved.
        nickName = UserSession.getNickName();
        sexValue = UserSession.getSex();
        birthValue = UserSession.getBirthday();
        avatarUrl = UserSession.getPhoto();
        // The avatar file is always userinfo/avatar.jpg under the manager's root. The folder is
        // only created when the SD card is available, so otherwise the camera and crop steps
        // depend on it already existing.
        avatarPath = AvatarFileManager.getRootPath() + "userinfo" + File.separator + "avatar.jpg";
        if (AvatarFileManager.isSdCardAvailable()) {
            AvatarFileManager.createDir(AvatarFileManager.getRootPath() + "userinfo");
        }
    }

    @Override
    public void initEvents() {
        // Registering before the views are filled means FieldsHolder events are received for the
        // whole life of the page; onDestroy unregisters.
        EventBus.getDefault().register(this);
        headerView = findViewById(R.id.header);
        photoLayout = findViewById(R.id.rl_photo_layout);
        nickLayout = findViewById(R.id.rl_nick_layout);
        sexLayout = findViewById(R.id.rl_sex_layout);
        birthLayout = findViewById(R.id.rl_birth_layout);
        photoView = findViewById(R.id.iv_personal_photo);
        nickText = findViewById(R.id.tv_personal_nick);
        sexText = findViewById(R.id.tv_personal_sex);
        birthText = findViewById(R.id.tv_personal_birth);
        logoutView = findViewById(R.id.tv_logout);
        // Relies on the text views found just above.
        showUserInfo();
    }

    private void showUserInfo() {
        nickText.setText(nickName);
        // The profile reply gives the sex as "1" or "2", while a change made on this page gives 男 or 女.
        sexText.setText("1".equals(sexValue) ? "男" : "2".equals(sexValue) ? "女" : sexValue);
        birthText.setText(birthValue);
        loadAvatar();
    }

    private void loadAvatar() {
        try {
            // An empty URL leaves the current image in place. Otherwise Glide crops to the center,
            // draws a circle with a 1-wide white border and caches the transformed result on disk.
            // Any exception while starting the load is dropped.
            if (TextUtils.isEmpty(avatarUrl)) return;
            Glide.with(PersonalSetActivity.this).load(avatarUrl).centerCrop()
                    .transform(new CircleBorderTransform(1, getResources().getColor(R.color.white))).
                    diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(photoView);
        } catch (Exception ex) {
        }
    }

    @Override
    public void initParams() {
        /**
         * 标题栏点击监听
         */
        headerView.setOnClickListener(new HeaderView.OnHeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onActionClick() {

            }
        });
        photoLayout.setOnClickListener(this);
        nickLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        birthLayout.setOnClickListener(this);
        logoutView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_photo_layout:
                // A new dialog is built on every tap, and the two true flags are passed as they
                // stand. Whichever option is chosen, the listener dismisses the dialog afterwards.
                photoPopup = new PhotoSelectDialog(this,
                        true, true);
                photoPopup.setOnSelectListener(new PhotoSelectDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int id) {
                        switch (id) {
                            case R.id.tv_camera:
                                // The camera only opens once both the camera and the storage
                                // permission are granted; see checkCameraPermission.
                                checkCameraPermission();
                                break;
                            case R.id.tv_pic_direct:
                                //进入系统相册
                                Intent intent1 = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent1, REQUEST_CODE_PICK);
                                break;
                        }

                        if (photoPopup != null && photoPopup.isShowing()) {
                            photoPopup.dismiss();
                        }
                    }
                });
                photoPopup.show();
                break;
            case R.id.rl_nick_layout:
                // The nickname page gets the trimmed text shown here under the nickName key.
                ARouter.getInstance().build("/personal/updateNick")
                        .withString("nickName",nickText.getText().toString().trim()).navigation();
                break;
            case R.id.rl_sex_layout:
                // The shown sex is turned back into the code SexOptionActivity expects: 男 becomes
                // "1" and 女 becomes "2". Any other text is passed as it is and leaves neither
                // option highlighted there.
                ARouter.getInstance().build("/personal/updateSex")
                        .withString("currentSex",sexText.getText().toString().trim().replace("男", "1").replace("女", "2")).navigation();
                break;
            case R.id.rl_birth_layout:
                // The picker starts from the birthday stored in the session, not from the text on
                // screen.
                TimePickerHelper timeHelper = new TimePickerHelper(this,
                        UserSession.getBirthday());
                timeHelper.show();
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
        }
    }

    private void showLogoutDialog() {
        logoutDialog = new CommonDialog.Builder(this).setContentText(getString(R.string.personal_set_logoff))
                .setCancelText(getString(R.string.personal_set_logoff_cancel))
                .build();
        logoutDialog.show();
        logoutDialog.setConfirmListener(new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // The alias is removed with the id and tag read before clearUserInfo runs on the
                // next line.
                UMengManager.getInstance().removeAlias(UserSession.getUserId(),
                        UserSession.getUserTag());
                UserSession.clearUserInfo();
                // LogoutEvent tells other subscribers that the user has logged out; only after
                // that does the dialog close and the page finish.
                EventBus.getDefault().post(new LogoutEvent());
                logoutDialog.dismiss();
                finish();
            }
        });
    }

    private void updateSex(String sex) {
        if (presenter != null) {
            presenter.updateSex(UserSession.getUserId(), sex);
        }
    }

    private void updateBirthday(String birthday) {
        if (presenter != null) {
            presenter.updateBirthday(UserSession.getUserId(), birthday);
        }
    }

    private void uploadAvatar() {
        // The toast is shown on the main thread before the background upload starts.
        ToastUtil.showShort("正在上传");
        new AvatarUploadTask().execute();
    }

    /**
     * Each non-empty field starts its own action, and empty fields are skipped. The phone is never
     * read. SexOptionActivity fills only the sex, so a sex choice goes to updateSex.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(FieldsHolder fieldsHolder) {
        if (!TextUtils.isEmpty(fieldsHolder.getBirthday())) {
            updateBirthday(fieldsHolder.getBirthday());
        }
        if (!TextUtils.isEmpty(fieldsHolder.getNickName())) {
            nickText.setText(fieldsHolder.getNickName());
        }
        if (!TextUtils.isEmpty(fieldsHolder.getSex())) {
            updateSex(fieldsHolder.getSex());
        }
        if (!TextUtils.isEmpty(fieldsHolder.getPhoto())) {
            // Storing the new URL first means loadAvatar and any later reload use it.
            avatarUrl = fieldsHolder.getPhoto();
            loadAvatar();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_set_main_view;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void showSexUpdated(String result) {
       // An empty reply changes nothing. "1" and "2" are shown as 男 and 女, any other value is
       // shown as given, and the same text is saved, so after a change here the session holds the
       // word form.
       if(TextUtils.isEmpty(result)){
           return;
       }
       if("1".equals(result)){
           result = "男";
       }else if("2".equals(result)){
           result = "女";
       }
        sexText.setText(result);
        UserInfoBean bean = new UserInfoBean();
        bean.setSex(result);
        saveUserInfo(bean);
    }

    @Override
    public void showBirthdayUpdated(String result) {
        // An empty reply is ignored; otherwise the reply text becomes both the shown birthday and
        // the stored one.
        if(TextUtils.isEmpty(result)){
            return;
        }
        birthText.setText(result);
        UserInfoBean bean = new UserInfoBean();
        bean.setBirthDay(result);
        saveUserInfo(bean);
    }

    private void saveUserInfo(UserInfoBean userInfo) {
        UserSession.saveUserInfo(userInfo);
    }

    @Override
    public void showUploadProgress(String message) {
    }

    @Override
    public void hideUploadLoading() {
    }

    /**
     * Crops the image behind the given Uri into avatarPath off the main thread and decodes the
     * file to confirm it. On success it starts the upload from the main thread. A failed crop or
     * decode yields null, and then nothing is uploaded.
     */
    class AvatarCropTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            return cropAvatar(objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleCropped((Bitmap) o);
        }

        protected Bitmap cropAvatar(Object... objects) {
            Uri uri = (Uri) objects[0];
            if (CropImageTask.cropToFile(PersonalSetActivity.this, uri, avatarPath)) {
                return BitmapFactory.decodeFile(avatarPath);
            }
            return null;
        }

        protected void handleCropped(Bitmap result) {
            super.onPostExecute(result);
            if (result != null) {
                uploadAvatar();
            }
        }
    }

    /**
     * Posts the avatar file as a multipart request with the user id, a sign and a timestamp off
     * the main thread, then reports the reply on the main thread.
     */
    class AvatarUploadTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            return uploadInBackground(objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleUploadResult((String) o);
        }

        protected String uploadInBackground(Object... objects) {
            String result = "";
            String userId = UserSession.getUserId();
            try {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userid", userId);
                params.put("ci", "and100");
                params.put("sign", SignUtil.generateSign());
                // The timestamp is in whole seconds: 12345678 ms becomes "12345".
                params.put("timestamp", (System.currentTimeMillis() / 1000) + "");
                Map<String, File> files = new HashMap<String, File>();
                File avatarFile = new File(avatarPath);
                // A missing file is not treated as an error; the request is still sent, with no
                // file part.
                if (avatarFile.exists()) {
                    files.put(avatarFile.getName(), avatarFile);
                }
                // Any exception leaves result as the empty string, which handleUploadResult
                // reports as a failed save.
                result = HttpHelper.postMultipart("https://api.example/app/UpdateUserPhoto/V1?ci=and100", params, files, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void handleUploadResult(String result) {
            super.onPostExecute(result);
            // A non-empty reply is parsed as JSON and its msg, when present, is shown as a toast;
            // a reply that is not JSON is only logged. An empty reply shows the save-failed toast.
            // The shown avatar is not changed here.
            if (result != null && !result.equals("")) {
                try {
                    JSONObject msgJson = new JSONObject(result);
                    if (msgJson.has("msg")) {
                        ToastUtil.showShort(msgJson.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(PersonalSetActivity.this, "保存修改失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored here, except the crop's: handleCropResult shows
        // its error.
        if (resultCode == RESULT_OK || requestCode == CropHelper.REQUEST_CROP) {
            switch (requestCode) {
                // The camera wrote the photo to avatarPath through EXTRA_OUTPUT, so the crop reads
                // that file.
                case REQUEST_CODE_CAMERA:
                    //进入裁剪
                    File imageFile = new File(avatarPath);
                    Uri uri = Uri.fromFile(imageFile);
                    startCrop(uri);
                    break;
                case REQUEST_CODE_PICK:
                    //进入裁剪
                    startCrop(data.getData());
                    break;
                // crop request code
                case CropHelper.REQUEST_CROP:
                    handleCropResult(resultCode, data);
                    break;

            }
        }
    }

    private void handleCropResult(int resultCode, Intent data) {
        // A crop result other than OK or RESULT_ERROR, such as a cancel, does nothing.
        if (resultCode == RESULT_OK) {
            handleCropIntent(data);
        } else if (resultCode == CropHelper.RESULT_ERROR) {
            ToastUtil.showShort(CropHelper.getCropError(data).getMessage());
        }
    }

    private void handleCropIntent(Intent intent) {
        // Null data gives no cropped Uri, so nothing is cropped or uploaded.
        if (intent == null) return;
        final Uri uri = CropHelper.getCroppedUri(intent);
        new AvatarCropTask().execute(uri);
    }

    private void startCrop(Uri uri) {
        // The crop screen writes to a file named cropped in the app cache; AvatarCropTask then
        // passes that Uri to cropToFile with avatarPath as the target.
        CropHelper.cropImage(uri, Uri.fromFile(new File(getCacheDir(), "cropped"))).
                prepare().build().start(this);
    }

    private void checkCameraPermission() {
        // The helper is made once and reused, but the callback is replaced on every call. Grants
        // are chained: a camera grant asks for storage, and a storage grant (write or read) opens
        // the camera. A denial at either step stops without any message.
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }
        permissionHelper.setCallback(new PermissionCallback() {
            @Override
            public void onPermissionGranted(String permission) {
                if (!TextUtils.isEmpty(permission)) {
                    if (permission.equals(Manifest.permission.CAMERA)) {
                        permissionHelper.requestStoragePermission();
                    } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        openCamera();
                    }
                }
            }

            @Override
            public void onPermissionDenied(String permission) {
            }
        });
        permissionHelper.requestCameraPermission();
    }

    /**
     * 照相
     */
    private void openCamera() {
        long currentTime = System.currentTimeMillis();
        // Launches within one second of the last are dropped. With the last launch at 5000 ms, a
        // tap at 5600 returns early and a tap at 6200 opens the camera.
        if (currentTime - lastCameraTime < 1 * 1000) {
            return;
        }
        lastCameraTime = currentTime;
        //启动相机程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File imageFile = new File(avatarPath);
        Uri uri = Uri.fromFile(imageFile);
        // The photo is written straight to avatarPath, which onActivityResult later hands to the
        // crop step.
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }
}
