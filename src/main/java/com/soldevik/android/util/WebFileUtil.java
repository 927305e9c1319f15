/*
 * Supports file inputs in web pages: it enables file and content access on a WebView, launches a
 * chooser offering gallery pick plus a camera capture into an app-owned file, launches a sound
 * recorder, and converts the activity result into the Uri array the web callback expects. The
 * caller keeps the Uri returned by openImageChooser and passes it to handleFileChooserResult,
 * since a capture written to EXTRA_OUTPUT may return no data and the photo is then found only
 * through that Uri. getPathFromUri maps a Uri to a file path where it can.
 */
package com.soldevik.android.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;

/**
 * H5 页面选择文件（拍照、相册、录音）的工具类
 */
public class WebFileUtil {

    /**
     * 允许 WebView 读取本地文件，供 H5 的文件选择使用
     */
    public static void setupWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
    }

    /**
     * 打开拍照/相册选择，返回拍照图片的 Uri
     */
    public static Uri openImageChooser(Activity activity, int requestCode) {
        // App-specific external pictures dir; null when external storage is unavailable, then
        // files/pictures inside internal storage is used.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), "pictures");
        }
        // The result is ignored; the call is a no-op when the directory already exists.
        dir.mkdirs();
        // A millisecond timestamp gives calls made at different moments different file names.
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The authority is the package name plus ".provider"; it must match a FileProvider
        // declared for this app whose paths cover this directory, or getUriForFile throws.
        Uri cameraUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", photo);

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // The grants let the camera app write the photo into this app's file.
        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
        pickIntent.setType("image/*");

        // The chooser lists gallery pickers and offers the camera as an extra initial choice; a
        // null title uses the system default.
        Intent chooser = Intent.createChooser(pickIntent, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent});
        activity.startActivityForResult(chooser, requestCode);
        // The file stays empty until the camera writes it.
        return cameraUri;
    }

    /**
     * 打开录音
     */
    public static void openAudioRecorder(Activity activity, int requestCode) {
        Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 把选择结果交给 H5：选中的文件，没有则是拍照的图片；取消时为空数组
     */
    public static void handleFileChooserResult(Uri cameraUri, ValueCallback<Uri[]> callback, int resultCode, Intent data) {
        if (callback == null) {
            return;
        }
        // Starting from an empty array means a cancel delivers [] instead of null.
        Uri[] results = new Uri[]{};
        if (resultCode == Activity.RESULT_OK) {
            // Multiple selections arrive as ClipData, so it is checked before the single data Uri.
            if (data != null && data.getClipData() != null) {
                results = new Uri[data.getClipData().getItemCount()];
                for (int i = 0; i < results.length; i++) {
                    results[i] = data.getClipData().getItemAt(i).getUri();
                }
            } else if (data != null && data.getData() != null) {
                results = new Uri[]{data.getData()};
            } else if (cameraUri != null) {
                results = new Uri[]{cameraUri};
            }
        }
        // The callback receives exactly one value per call, including on cancel, which the WebView
        // needs before it will open another file chooser.
        callback.onReceiveValue(results);
    }

    /**
     * Uri 对应的本地文件路径
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // Only content Uris are queried for the DATA column; other schemes go straight to getPath.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String path = cursor.getString(0);
                    if (path != null) {
                        return path;
                    }
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Used when the query finds no row, returns a null path or throws; for a content Uri this
        // is only the Uri's path part.
        return uri.getPath();
    }
}
