/*
 * Collects a feedback message, a contact, a question type and up to five pictures, then posts them
 * in one signed multipart request. The presenter supplies the question types through
 * showAdviceTypes. Tapping a type stores its key in adviceKey, which the post button hands to
 * submitAdvice. submitAdvice validates the form, copies the cleaned values into fields and starts
 * SubmitAdviceTask, whose background step reads those fields and selectedPics off the main thread.
 * Pictures come from the gallery picker or the camera after the permission callbacks step through
 * pendingAction; onActivityResult passes results to photoManager, and onPicsSelected receives the
 * updated list for the grid.
 */
package com.soldevik.android.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldevik.android.R;
import com.soldevik.android.base.MVPActivity;
import com.soldevik.android.personal.a.PersonalUrls;
import com.soldevik.android.personal.adapter.AdviceTypeAdapter;
import com.soldevik.android.personal.contract.AdviceContract;
import com.soldevik.android.personal.bean.AdviceTypeBean;
import com.soldevik.android.personal.login.HttpHelper;
import com.soldevik.android.personal.login.UserSession;
import com.soldevik.android.personal.presenter.AdviceFeedBackPresenter;
import com.soldevik.android.personal.view.FlowLayoutManager;
import com.soldevik.android.app.DeviceInfo;
import com.soldevik.android.util.DisplayUtil;
import com.soldevik.android.util.NetworkUtils;
import com.soldevik.android.util.SignUtil;
import com.soldevik.android.util.StringUtil;
import com.soldevik.android.view.HeaderView;
import com.soldevik.android.view.dialog.CommonDialog;
import com.soldevik.android.view.recyclerView.FullyGridLayoutManager;
import com.soldevik.android.view.roundview.RoundTextView;
import com.soldevik.permissions.PermissionCallback;
import com.soldevik.permissions.util.PermissionHelper;
import com.zol.image.adapter.SelectedPicAdapter;
import com.zol.image.listener.ImageItemListener;
import com.zol.image.listener.PhotoSourceListener;
import com.zol.image.listener.PicSelectCallback;
import com.zol.image.util.AvatarFileManager;
import com.zol.image.util.PhotoFileManager;
import com.zol.image.model.SelectpicItem;
import com.zol.image.multi_select.PicSelector;
import com.zol.image.ui.ShowImageActivity;
import com.zol.image.view.SwiptRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AdviceFeedBackActivity extends MVPActivity implements View.OnClickListener, AdviceContract.AdviceView, PermissionCallback, ImageItemListener, PhotoSourceListener {

    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery selection.
     */
    private static final int REQUEST_SELECT_PIC = 2;
    private static final int REQUEST_CAMERA = 1;
    private AdviceFeedBackPresenter presenter;
    private TextView questionTypeText;
    private TextView qqGroupText;
    private RecyclerView adviceRecycler;
    private CommonDialog dialog;
    private String questionType, adviceKey;
    private String contactWay;
    private String content;
    private EditText adviceEdit;
    private String adviceText;
    private String contactText;
    private EditText contactEdit;
    private RoundTextView postButton;
    private PhotoFileManager photoManager;
    private ImageView contactClearView;
    private SelectedPicAdapter picAdapter;
    private ArrayList<SelectpicItem> selectedPics;
    private PermissionHelper permissionHelper;
    private HeaderView header;

    /**
     * Set by expandPicLayout and recomputed by onPicRemoved; it decides whether a removal may
     * shrink the grid back to one row.
     */
    private boolean picRowExpanded;//是否显示两行图片
    /**
     * Which step of the permission chain onPermissionGranted runs next; it is set before each
     * permission request and left as it is when a request is denied.
     */
    private PhotoAction pendingAction;
    /**
     * openMultiSelect subtracts the pictures already chosen from this limit.
     */
    private int maxPicCount = 5;//最大上传图片数
    private SwiptRecyclerView picRecycler;
    private ArrayList<AdviceTypeBean> adviceTypes;
    private AdviceTypeAdapter adviceTypeAdapter;
    private LinearLayout picParentLayout;
    private String picDir;
    /**
     * File the camera app writes into; set by launchCamera and read back when REQUEST_CAMERA
     * returns.
     */
    private String cameraImagePath;
    /**
     * Time of the last accepted gallery or camera launch, shared by both flows so a second grant
     * within 1000 ms is dropped.
     */
    private long lastClickTime;

    /**
     * LOAD_PIC opens the gallery once storage is granted, CAMERA waits for camera permission, and
     * OPEN_CAMERA waits for storage permission before launching the camera.
     */
    public enum PhotoAction {
        LOAD_PIC, CAMERA, OPEN_CAMERA;
    }

    /**
     * A null context is ignored rather than starting the page.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, AdviceFeedBackActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_input_advice_feedback_layout;
    }

    @Override
    public void showAdviceTypes(ArrayList<AdviceTypeBean> adviceTypeBeans) {
        // With no types the label is hidden and the adapter is left as it was.
        if (adviceTypeBeans == null || adviceTypeBeans.size() == 0) {
            questionTypeText.setVisibility(View.GONE);
            return;
        }
        // Kept so the item click handler can map a tapped position back to its bean.
        this.adviceTypes = adviceTypeBeans;
        questionTypeText.setVisibility(View.VISIBLE);
        adviceTypeAdapter.setAdvices(adviceTypeBeans);
    }

    @Override
    protected void initPresenter() {
        presenter = new AdviceFeedBackPresenter(this);
        addPresenter(presenter);
    }

    @Override
    public void initViews() {
        initHelpers();
    }

    /**
     * picDir is still null here; prepareUploadDir sets the real directory on photoManager before
     * each gallery or camera launch.
     */
    private void initHelpers() {
        permissionHelper = new PermissionHelper(this);
        permissionHelper.setCallback(this);
        photoManager = new PhotoFileManager(this, picDir, maxPicCount, this);
        selectedPics = new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper created in initHelpers.
        permissionHelper.release();
    }

    @Override
    public void initEvents() {
        header = (HeaderView) findViewById(R.id.header);
        questionTypeText = (TextView) findViewById(R.id.tv_question_type);
        qqGroupText = (TextView) findViewById(R.id.tv_qq_group);
        adviceEdit = (EditText) findViewById(R.id.advice);
        picParentLayout = (LinearLayout) findViewById(R.id.pic_parent_layout);
        contactEdit = (EditText) findViewById(R.id.contact_info);
        contactClearView = (ImageView) findViewById(R.id.contact_info_clear);
        postButton = (RoundTextView) findViewById(R.id.post);

        adviceRecycler = (RecyclerView) findViewById(R.id.adviceRecyclerView);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager(true);
        adviceRecycler.setLayoutManager(flowLayoutManager);
        adviceTypeAdapter = new AdviceTypeAdapter(this);
        adviceRecycler.setAdapter(adviceTypeAdapter);

        picRecycler = (SwiptRecyclerView) findViewById(R.id.add_pic);
        picAdapter = new SelectedPicAdapter(this);
        // Four columns per row, so one 93 dp row in shrinkPicLayout holds 4 pictures and a fifth
        // needs the second row.
        picRecycler.setLayoutManager(new FullyGridLayoutManager(this, 4));
        picRecycler.setAdapter(picAdapter);

        // The answer comes back through showAdviceTypes, which uses adviceTypeAdapter, so this
        // call stays after the adapter is set.
        presenter.loadAdviceTypes();
    }

    @Override
    public void initParams() {
        // These listeners attach to views found in initEvents, so those views must already be
        // bound.
        qqGroupText.setOnClickListener(this);
        postButton.setOnClickListener(this);
        contactClearView.setOnClickListener(this);

        header.setOnClickListener(new HeaderView.OnHeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onActionClick() {

            }
        });

        // A tap on the page background closes the soft keyboard.
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

        // The picture grid reports its own list changes here; the new list replaces selectedPics,
        // so the upload and the picker limit follow it.
        picRecycler.setRexycleyListener(new PicSelectCallback() {

            @Override
            public void onListChanged(ArrayList<SelectpicItem> selectpicItems) {
                selectedPics = selectpicItems;
                picAdapter.updateItems(selectpicItems);
            }

            @Override
            public void onPositionChanged(int index) {

            }
        });

        adviceTypeAdapter.setOnItemClickListener(new AdviceTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps before any types have loaded are ignored.
                if(adviceTypes == null || adviceTypes.size() <= 0){
                    return;
                }
                // The key is only stored here; submitAdvice receives it as the question type when
                // the post button is tapped.
                AdviceTypeBean typeBean = adviceTypes.get(position);
                adviceKey = typeBean.getAdviceKey();
                // Redraws every type item after the choice changes.
                adviceTypeAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reads both fields at tap time and hands them to submitAdvice, which does all the
            // validation.
            case R.id.post:
                try {
                    adviceText = adviceEdit.getText().toString();
                    contactText = contactEdit.getText().toString();
                    submitAdvice(adviceKey, adviceText, contactText);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_qq_group:
                // Opens the group link; nothing is shown if no app can take it.
                openQqGroup("YOUR_QQ_GROUP_KEY");
                break;
            case R.id.contact_info_clear:
                contactEdit.setText("");
                break;
        }
    }

    /**
     * The upload runs in doInBackground, while onPreExecute and onPostExecute run on the main
     * thread, so the toast and the result handling may touch views.
     */
    class SubmitAdviceTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            return submitRequest(objects);
        }

        @Override
        protected void onPostExecute(Object result) {
            // submitRequest returns a String that starts as "" and is never null, so the cast
            // holds.
            onSubmitResult((String) result);
        }

        @Override
        protected void onPreExecute() {
            Toast.makeText(AdviceFeedBackActivity.this, "发送中...", Toast.LENGTH_SHORT).show();
            super.onPreExecute();
        }

        protected String submitRequest(Object... params) {
            // This stays "" when any exception is thrown below. onSubmitResult then reports the
            // failure.
            String response = "";
            try {
                // Optional text fields are added only when non-empty, so an empty value sends no
                // key at all.
                Map<String, String> parameters = new HashMap<>();
                if (!TextUtils.isEmpty(questionType)) {
                    parameters.put("queType", questionType);
                }

                if (!TextUtils.isEmpty(content)) {
                    parameters.put("content", content);
                }

                if (!TextUtils.isEmpty(contactWay)) {
                    parameters.put("contactWay", contactWay);
                }

                // The user id is sent only when UserSession has a non-empty one.
                if (!TextUtils.isEmpty(UserSession.getUserId())) {
                    parameters.put("uid", UserSession.getUserId());
                }

                try {
                    // A failed package lookup only drops the version key; the request still goes
                    // out.
                    PackageInfo info = AdviceFeedBackActivity.this.getPackageManager()
                            .getPackageInfo(AdviceFeedBackActivity.this.getPackageName(), 0);
                    parameters.put("version", info.versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // Fixed fields, plus device model, OS release, city, network type and device id,
                // go with every request.
                parameters.put("ci", "703");
                parameters.put("type", "34");
                parameters.put("mobileType", Build.MODEL);
                parameters.put("os", "Android " + Build.VERSION.RELEASE);
                // The city comes from the "Settings" preferences; when it is blank or missing, a
                // fixed fallback text is sent instead.
                parameters.put("location", StringUtil.isBlank(getCityName()) ? "无位置信息" : getCityName());
                parameters.put("network", String.valueOf(NetworkUtils.getNetworkType(AdviceFeedBackActivity.this)));
                parameters.put("imei", DeviceInfo.getInstance().deviceId);
                // Signing runs after every text field is in place; the pictures go in a separate
                // map that is not passed to SignUtil.
                parameters = SignUtil.addSignToMap(parameters);

                //多张图片
                Map<String, File> files = new LinkedHashMap<>();
                // Files are keyed by name in insertion order, so they are sent in grid order; two
                // pictures with the same file name keep only the later one.
                if(selectedPics != null) {
                    for(int i = 0; i < selectedPics.size(); i++) {
                        // Entries flagged by isAddItem are skipped, and every other entry is read
                        // from its path.
                        if(!selectedPics.get(i).isAddItem()) {
                            File file = new File(selectedPics.get(i).getPath());
                            files.put(file.getName(), file);
                        }
                    }
                }

                // A blocking call, which is why it runs only from doInBackground.
                response = HttpHelper.postMultipart(PersonalUrls.saveFeedUrl, parameters, files, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        protected void onSubmitResult(String response) {
            // Any non-empty body counts as success; it is not parsed. The page closes 3 seconds
            // later with result code 1. A failed request is reported, and the post button takes
            // taps again.
            if (!TextUtils.isEmpty(response)) {
                Toast.makeText(AdviceFeedBackActivity.this, "反馈成功，感谢支持", Toast.LENGTH_SHORT).show();

                // Created in onPostExecute on the main thread, so the delayed finish also runs
                // there.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(1);
                        finish();
                    }
                }, 3 * 1000);
            } else {
                Toast.makeText(AdviceFeedBackActivity.this, R.string.default_page_net_text, Toast.LENGTH_SHORT).show();
                postButton.setEnabled(true);
            }
        }

        /**
         * Reads the city saved under "city_name"; it is null when nothing was saved.
         */
        private String getCityName() {
            SharedPreferences sp = getSharedPreferences("Settings", MODE_PRIVATE);
            return sp.getString("city_name", null);
        }
    }

    private void submitAdvice(String questionTypeStr, String content, String contactWay) throws PackageManager.NameNotFoundException {
        // Trimming first means a contact made only of spaces counts as blank below.
        this.contactWay = contactWay.trim();//去除前后空格
        // Newlines become spaces, so multi-line text goes up as one line.
        this.content = content.replaceAll("\n", " ");
        // Copied into fields because SubmitAdviceTask reads content, contactWay and questionType
        // instead of taking arguments.
        this.questionType = questionTypeStr;
        // A new dialog is built for each tap, and its confirm button only dismisses it. Each
        // failed check below sets the message, shows the dialog and returns before anything is
        // sent.
        dialog = new CommonDialog.Builder(this).build();
        dialog.setConfirmListener(new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        if (StringUtil.isBlank(this.content)) {
            dialog.setContentText(getString(R.string.advice_feedback_nullmessage));
            dialog.show();
            return;
        }


        if (StringUtil.isBlank(this.contactWay)) {
            dialog.setContentText(getString(R.string.advice_feedback_emailerror));
            dialog.show();
            return;
        }

        // A contact with "@" must pass the email check. Anything else must be all digits and at
        // least 5 long: "12345" passes, while "1234" and "12a45" fail with the same message.
        if(this.contactWay.contains("@")) {
            if (!StringUtil.isValidEmail(this.contactWay)) {
                dialog.setContentText(getString(R.string.advice_feedback_emailerror));
                dialog.show();
                return;
            }
        }else {
            if (this.contactWay.length() < 5 || !StringUtil.isDigits(this.contactWay)) {
                dialog.setContentText(getString(R.string.advice_feedback_emailerror));
                dialog.show();
                return;
            }
        }

        // questionType is the adviceKey of the last tapped type, so this check fails until a type
        // is picked.
        if (StringUtil.isBlank(questionType)) {
            dialog.setContentText(getString(R.string.advice_feedback_questiontype));
            dialog.show();
            return;
        }
        // One request at a time: the button takes taps again only if this one fails.
        postButton.setEnabled(false);
        new SubmitAdviceTask().execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA:
                // A cancelled capture leaves the selected pictures unchanged.
                if (resultCode != RESULT_OK) {
                    return;
                }
                if (cameraImagePath != null) {
                    // launchCamera told the camera app to write to cameraImagePath, so that path
                    // is what gets added.
                    photoManager.addImage(selectedPics, cameraImagePath);
                }
                break;
            case REQUEST_SELECT_PIC:
                if (resultCode != RESULT_OK) {
                    return;
                }

                if (selectedPics == null) {
                    selectedPics = new ArrayList<>();
                }

                // The picker returns the chosen paths under "select_result"; a missing or empty
                // list adds nothing.
                ArrayList<String> resultList = data.getStringArrayListExtra("select_result");
                if (resultList == null || resultList.size() <= 0) {
                    return;
                }
                photoManager.addImages(selectedPics, resultList);
                break;
        }
    }

    /**
     * Without external storage picDir keeps its previous value, and that value is still handed to
     * photoManager.
     */
    private void prepareUploadDir() {
        //图片存放路径
        if (AvatarFileManager.isSdCardAvailable()) {
            // Gallery uploads and camera shots share the folder advice/.uploadImage under the root
            // path.
            picDir = AvatarFileManager.getRootPath() + "advice" + File.separator + ".uploadImage";
            AvatarFileManager.createDir(picDir);
        }

        photoManager.setImageDir(picDir);
    }

    /**
     * Gallery and camera both need storage permission; the answer comes back through
     * onPermissionGranted, and pendingAction tells it which step to run.
     */
    private void requestPermission(PhotoAction action) {
        pendingAction = action;
        permissionHelper.requestStoragePermission();
    }

    /**
     * The camera flow asks for camera permission first; onPermissionGranted then asks for storage
     * under OPEN_CAMERA before launching.
     */
    private void openCamera() {
        pendingAction = PhotoAction.CAMERA;
        permissionHelper.requestCameraPermission();
    }

    @Override
    public void onPermissionDenied(String s) {
    }

    @Override
    public void onPermissionGranted(String s) {
        if (pendingAction == PhotoAction.LOAD_PIC) {
            // A grant within 1000 ms of the last launch is dropped: with launches at 5000 ms and
            // 5600 ms, the second is ignored.
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = System.currentTimeMillis();

            // The directory is prepared before each launch, so the picker and launchCamera both
            // see the current picDir.
            prepareUploadDir();
            openMultiSelect();
        } else if (pendingAction == PhotoAction.CAMERA) {
            // Camera permission is granted, so the chain moves on to the storage request.
            requestPermission(PhotoAction.OPEN_CAMERA);
        } else if (pendingAction == PhotoAction.OPEN_CAMERA) {
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = System.currentTimeMillis();

            prepareUploadDir();
            launchCamera();
        }
    }

    private void launchCamera() {
        // The file is named picDir + separator + current millis + ".jpg", so shots taken in
        // different milliseconds never share a name.
        cameraImagePath = picDir + File.separator + System.currentTimeMillis() + ".jpg";
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file Uri in EXTRA_OUTPUT tells the camera app where to write the full-size image.
        Uri imageUri = Uri.fromFile(new File(cameraImagePath));
        imageCaptureIntent.putExtra("orientation", 0);
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(imageCaptureIntent, REQUEST_CAMERA);
    }

    private void openMultiSelect() {
        // For example, 2 pictures plus a trailing add item give a size of 3, so maxNum = 5 - 3 + 1
        // = 3 and the total can reach 5.
        int maxNum;
        if (selectedPics == null) {
            maxNum = maxPicCount;
        } else {
            maxNum = maxPicCount - selectedPics.size();
            int lastPos = selectedPics.size();
            // The trailing add item is counted in size but is not a picture, so its slot is given
            // back.
            if (lastPos > 0 && selectedPics.get(lastPos - 1).isAddItem()) {
                maxNum++;
            }
        }
        // showCamera(false) limits the picker to the gallery; the camera has its own route through
        // openCamera.
        PicSelector.create()
                .multiSelect()
                .showCamera(false)
                .count(maxNum)
                .start(this, REQUEST_SELECT_PIC);
    }

    /**
     * Goes back to one 93 dp row only for 4 or fewer pictures; larger counts leave the height
     * alone.
     */
    private void shrinkPicLayout(int picSize) {
        if (picSize <= 4) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) picRecycler.getLayoutParams();
            lp.height = DisplayUtil.dp2px(93f);
            picRecycler.setLayoutParams(lp);
        }
    }

    /**
     * More than 4 pictures need two rows, 186dp.
     */
    private void expandPicLayout(int picSize) {
        if (picSize > 4) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) picRecycler.getLayoutParams();
            lp.height = DisplayUtil.dp2px(93 * 2f);
            picRecycler.setLayoutParams(lp);
            // The flag is only set to true here; onPicRemoved recomputes it.
            picRowExpanded = true;
        }
    }

    @Override
    public void showEmpty() {
        //camera
        openCamera();
    }

    @Override
    public void initStatusBar() {
        //load pic
        requestPermission(PhotoAction.LOAD_PIC);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onLoadError(String errorMsg) {

    }

    @Override
    public void onPicRemoved(int position) {
        // A position outside the list is ignored.
        if (selectedPics != null && selectedPics.size() > position) {
            selectedPics.remove(position);
            // When the grid had two rows, shrinkPicLayout drops it to one row only if 4 or fewer
            // pictures remain.
            if (picRowExpanded) {
                shrinkPicLayout(selectedPics.size());
            }
            // The flag then follows the count: true while 4 or more remain, false at 3 or fewer.
            if (selectedPics.size() > 4 - 1) {
                picRowExpanded = true;
            } else {
                picRowExpanded = false;
            }
        }
    }

    @Override
    public void onPicPreview(int position) {
        // The viewer gets the whole list plus the tapped index.
        Intent intent = new Intent(this, ShowImageActivity.class);
        intent.putParcelableArrayListExtra("list", selectedPics);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public void onPicsSelected(ArrayList<SelectpicItem> list) {
        // The incoming list replaces selectedPics. The grid only grows here; shrinking happens in
        // onPicRemoved.
        selectedPics = list;
        expandPicLayout(selectedPics.size());
        if (picAdapter != null) {
            picAdapter.setItems(list);
        }

        if (picRecycler != null) {
            picRecycler.setImageData(list);
        }
    }

    public boolean openQqGroup(String key) {
        Intent intent = new Intent();
        // The group key is appended to a percent-encoded link inside the mqqopensdkapi URI.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // Returns true once the intent starts; any exception, such as no app for the scheme,
            // gives false.
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // Does nothing when no view has focus, since the window token comes from the focused view.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
