/*
 * Shows a no-title dialog for a VersionInfo passed in through the fragment arguments. It either
 * downloads the new apk or, when an apk is already marked ready, posts a FileEvent so that an
 * EventBus subscriber can install it. onCreate resolves the apk directory and file before any view
 * exists, because bindViews checks that file to decide what the ok button does. The button's tag
 * carries that choice: 0 means download and 1 means install. During a download the button is
 * swapped for a progress view, and offerRetry swaps it back on failure.
 */
package com.soldevik.android.upgrade;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldevik.android.R;
import com.soldevik.android.app.MApplication;
import com.soldevik.android.choice.event.FileEvent;
import com.soldevik.android.network.RetrofitClient;
import com.soldevik.android.util.DisplayUtil;
import com.soldevik.android.view.BubbleProgressView;

import java.io.File;

public class UpgradeDialogFragment extends DialogFragment {

    private VersionInfo versionInfo;

    private TextView newVersionCodeView;
    private TextView updateContentView;
    private TextView okButton;
    private TextView downloadTipView;
    private ImageView closeButton;

    private BubbleProgressView progressView;
    private String apkDirectory;
    private File apkFile;

    /**
     * Called from onDismiss after the fragment's own dismissal handling. It fires whether the
     * close button, a cancel or code closed the dialog.
     */
    private DialogInterface.OnDismissListener dismissListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Stores the VersionInfo as a parcelable under "versionInfo" so it survives fragment
     * recreation. loadArguments reads it back under the same key.
     */
    public static UpgradeDialogFragment newInstance(VersionInfo versionInfo) {
        UpgradeDialogFragment fragment = new UpgradeDialogFragment();
        // Supply input arguments.
        Bundle args = new Bundle();
        args.putParcelable("versionInfo", versionInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // Any exception while resolving the directory is swallowed, leaving apkDirectory and
        // apkFile null while the dialog still opens.
        try {
            apkDirectory = getApkDirectory();
            apkFile = new File(apkDirectory, "soldevik.apk");
        } catch (Exception e) {
        }
        // bindViews dereferences versionInfo without a null check, so the arguments must carry it
        // by the time onCreateView runs.
        loadArguments();
    }

    private void loadArguments() {
        if (getArguments() != null) {
            versionInfo = getArguments().getParcelable("versionInfo");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background means only the inflated layout's own background is
        // drawn, not the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.upgrade_dialog_layout, null);
        bindViews(view);
        bindListeners();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start and fixes the window at 280dp, converted to pixels by DisplayUtil.
        // The height follows the content.
        getDialog().getWindow().setLayout(DisplayUtil.dp2px(280.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void bindViews(View view) {
        newVersionCodeView = view.findViewById(R.id.new_version_code);
        updateContentView = view.findViewById(R.id.update_context);
        okButton = view.findViewById(R.id.dialog_ok);
        // onClick reads this tag back as an Integer. It stays 0 (download) unless DownloadPrefs
        // reports apkFile as a ready new version, which sets it to 1 (install).
        okButton.setTag(0);
        downloadTipView = view.findViewById(R.id.download_tip);
        closeButton = view.findViewById(R.id.upgrade_dialog_close);
        progressView = view.findViewById(R.id.bpv);

        newVersionCodeView.setText(versionInfo.getVerName());
        updateContentView.setText(versionInfo.getVerContent());
        if (DownloadPrefs.isNewVersionReady(apkFile)) {
            okButton.setTag(1);
        }
        // A forced upgrade ("1" in isForce) ignores back presses and outside touches and hides the
        // close button. The ok button is then the only way forward.
        if ("1".equals(versionInfo.getIsForce())) {
            setCancelable(false);
            closeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base dismissal runs first, and the external listener is notified afterwards.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    private void bindListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Integer) okButton.getTag() == 1) {
                    postInstallEvent(apkFile);
                } else {
                    startDownload();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void startDownload() {
        try {
            // The UI is switched to the downloading state before the request starts. The download
            // then goes through the Retrofit UpgradeApi into apkDirectory under the fixed apk file
            // name, and its callbacks report progress, completion and errors.
            DownloadPrefs.showDownloadingNotification();
            downloadTipView.setText(MApplication.getInstance().getResources().getString(R.string.news_version_downing));
            okButton.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            FileDownloader.download(RetrofitClient.getRetrofit().create(UpgradeApi.class).downloadApk(versionInfo.getDownloadUrl()),
                    apkDirectory, "soldevik.apk", new AbstractDownloadListener() {
                        @Override
                        public void onProgress(int progress, long total, long totalSize) {
                            progressView.setProgress(progress);
                        }

                        @Override
                        public void onComplete(File file) {
                            // The version is marked ready before the install event is posted. A
                            // later dialog then finds the file through isNewVersionReady and
                            // offers install instead of downloading again.
                            DownloadPrefs.markNewVersionReady(versionInfo.getVersion());
                            postInstallEvent(file);
                            DownloadPrefs.cancelDownloadNotification();
                        }

                        @Override
                        public void onError() {
                            DownloadPrefs.cancelDownloadNotification();
                            offerRetry();
                        }
                    });
        } catch (Exception e) {
            // A failure while building or starting the request resets the UI the same way the
            // onError callback does.
            DownloadPrefs.cancelDownloadNotification();
            offerRetry();
        }
    }

    /**
     * The button comes back so that the download can be tried again.
     */
    private void offerRetry() {
        downloadTipView.setText("");
        progressView.setVisibility(View.GONE);
        okButton.setVisibility(View.VISIBLE);
    }

    private void postInstallEvent(File file) {
        // The install itself is left to whichever subscriber handles FileEvent on the default
        // EventBus; this fragment only posts it.
        org.greenrobot.eventbus.EventBus.getDefault().post(new FileEvent(file));
    }

    public String getApkDirectory() {
        String apkPath;
        // When external storage is mounted, the app-specific external files directory named "apk"
        // is used. Otherwise an "apk" folder under the internal files directory is used. Both need
        // an attached activity.
        if (Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            apkPath = getActivity().getExternalFilesDir("apk").getAbsolutePath();
        } else {
            apkPath = getActivity().getFilesDir() + File.separator + "apk";
        }
        File file = new File(apkPath);
        if (!file.exists()) {
            //如果目录不存在 创建目录
            file.mkdirs();
        }
        return apkPath;
    }
}
