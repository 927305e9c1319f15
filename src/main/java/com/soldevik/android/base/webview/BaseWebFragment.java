/*
 * Hosts a web page in a fragment and links it to native code. onCreate builds and configures the
 * WebView before the superclass runs, and loadData loads the subclass's getUrl(). The clients turn
 * load progress and errors into the loading and no-content states. Navigations pass in turn
 * through app links, ProtocolUtil and two subclass hooks. Native code reaches page scripts through
 * callJs, and visibility changes are sent as pageShow and pageHide events. File inputs go through
 * a chain of camera, storage and audio permission requests, and onActivityResult answers whichever
 * chooser callback is pending.
 */
package com.soldevik.android.base.webview;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldevik.android.R;
import com.soldevik.android.app.DeviceInfo;
import com.soldevik.android.geometry.Point;
import com.soldevik.android.goods.helper.OpenTaobaoUtils;
import com.soldevik.android.goods.ui.BaseUserInfoFragment;
import com.soldevik.android.personal.contract.LoginContract;
import com.soldevik.android.personal.event.LoginSuccessEvent;
import com.soldevik.android.personal.login.LoginUtil;
import com.soldevik.android.util.ProtocolUtil;
import com.soldevik.android.util.WebFileUtil;
import com.soldevik.android.view.DataStatusView;
import com.soldevik.android.view.NestedScrollWebView;
import com.soldevik.permissions.PermissionCallback;
import com.soldevik.permissions.util.PermissionHelper;

import java.io.File;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Subclasses must supply getUrl and onScrollChanged; the other hooks do nothing by default, or
 * pass through the verdict they are given.
 */
public abstract class BaseWebFragment extends BaseUserInfoFragment implements JsBridge, LoginContract.LoginView {

    private NestedScrollWebView webView;

    private String title;

    /**
     * Set to false when a page starts and to true only when a page finishes without an error;
     * while it is false, any progress below 100 keeps the loading state shown.
     */
    private boolean pageLoaded;

    /**
     * Holds the decoded target of the last navigation, or the URL that loadCurrentUrl loaded; it
     * is empty after a URL that fails to decode.
     */
    public String currentUrl;

    /**
     * When false, the next onPause neither pauses the view nor emits pageHide; onPause then sets
     * it back to true, so a false value covers one pause only.
     */
    private boolean resumeEnabled = true;

    private String pendingUrl;

    /**
     * Equals taoBaoFlag only while a Taobao link waits for a login; loginSuccess sets it back to
     * 0x1000.
     */
    private int pendingFlag = 0x1000;

    private final int taoBaoFlag = 0x2000;

    /**
     * Cleared by onLoadError and set again when any page other than about:blank starts;
     * onPageFinished reads it to choose between hiding the status and showing NO_CONTENT.
     */
    private boolean loadSucceeded = true;

    /**
     * A new helper is made for each file pick; onDestroy releases the last one.
     */
    PermissionHelper permissionHelper;

    /**
     * Made on the first navigation and bound to the WebView passed with it.
     */
    private ProtocolUtil protocolHandler;

    private Handler handler = new Handler();

    /**
     * Pending chooser answers: fileCallbacks comes from onShowFileChooser and fileCallback from
     * the openFileChooser overloads; nulling one after it is answered lets the page ask again.
     */
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> fileCallbacks;

    /**
     * These request codes tell an image chooser result apart from an audio recorder result in
     * onActivityResult.
     */
    private static final int FILE_REQUEST_CODE = 10;
    private static final int AUDIO_REQUEST_CODE = 11;

    /**
     * The Uri returned by openImageChooser; it is sent to the page when no picked Uri is used.
     */
    private Uri cameraUri;

    String callbackId = null;

    /**
     * Time in milliseconds when the last picker opened; openFilePicker sets it back to 0 for each
     * new request.
     */
    private long lastPickTime;

    /**
     * The WebView and its scroll listener are in place before super.onCreate, so webView is
     * non-null for every later callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        initWebView();
        setupScrollListener();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so loginSuccess is only received
        // while the view exists.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void loadData() {
        // Unlike loadCurrentUrl, this does not update currentUrl.
        webView.loadUrl(getUrl());
    }

    abstract public String getUrl();

    protected void setupScrollListener() {
        // Passes the scroll offsets of the nested scrolling view on to the subclass.
        webView.setOnScrollChangedCallback(new NestedScrollWebView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int x, int y) {
                BaseWebFragment.this.onScrollChanged(x, y);
            }
        });
    }

    public abstract void onScrollChanged(int x, int y);

    @Override
    public void onPause() {
        super.onPause();
        if (resumeEnabled) {
            webView.onPause();
            emitEvent("pageHide", null);
        }
        resumeEnabled = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // In a pager, this tells the page whether it is now the visible tab.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            emitEvent("pageShow", null);
        } else {
            emitEvent("pageHide", null);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            emitEvent("pageShow", null);
        } else {
            emitEvent("pageHide", null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    protected void initWebView() {
        // Inflated with no parent, so the hosting layout must add it; onDestroy removes it from
        // whatever parent it has.
        webView = (NestedScrollWebView) LayoutInflater.from(getActivity()).inflate(R.layout.web_view_layout, null, false);
        setUserAgent();

        setupWebView();
    }

    protected void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, an https page may load some http subresources, under the
            // platform's compatibility rules.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Runs after the defaults, so a subclass can override any of them.
        onConfigureSettings(settings);

        WebFileUtil.setupWebView(webView);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Kept until onActivityResult or cancelFileChooser answers it.
                fileCallbacks = filePathCallback;
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                // An empty accept type opens the picker too, as openFileChooser(cb) does, so the
                // callback is always answered.
                String acceptType = "";
                if (acceptTypes != null && acceptTypes.length > 0) {
                    acceptType = acceptTypes[0];
                }
                openFilePicker(acceptType);
                // Returning true tells the WebView that the callback will be answered.
                return true;
            }


            // These overloads match the chooser methods that WebView versions from before
            // onShowFileChooser call by name; each keeps the single-Uri callback.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                fileCallback = valueCallback;
                openFilePicker(acceptType);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                fileCallback = valueCallback;
                openFilePicker("");
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                fileCallback = valueCallback;
                openFilePicker(acceptType);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin,
                                                           final GeolocationPermissions.Callback callback) {
                // The user decides whether the page gets the location.
                DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
                    }
                };
                new AlertDialog.Builder(getActivity()).setMessage(origin + " 想要获取你的位置")
                        .setPositiveButton("允许", answer).setNegativeButton("拒绝", answer)
                        .setCancelable(false).show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: progress 40 on a new page shows the loading state, while progress 100,
                // or any progress after the page has finished (pageLoaded true), hides the status.
                if (newProgress != 100 && !pageLoaded) {
                    showLoading();
                } else {
                    hideStatus();
                }
                onProgress(view, newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
                super.onReceivedTouchIconUrl(view, url, precomposed);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String linkUrl = "";
                try {
                    // escape stray '%' and '+' so they survive decoding
                    url = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B");
                    linkUrl = URLDecoder.decode(url);
                } catch (Exception ex) {
                    linkUrl = "";
                }
                // Stored even when the navigation is intercepted below.
                currentUrl = linkUrl;
                // App links are handled natively and never loaded in the page.
                if (linkUrl.startsWith("zm://linkToApp?")) {
                    handleAppLink(linkUrl);
                    return true;
                }
                boolean handle = false;
                if (protocolHandler == null) {
                    protocolHandler = new ProtocolUtil(getActivity(), view, BaseWebFragment.this);

                }
                handle = protocolHandler.handleNavigateUrl(linkUrl);
                // A subclass can claim a URL that ProtocolUtil left alone, but it cannot release
                // one that ProtocolUtil handled, because handle is ORed in.
                if (shouldInterceptUrl(webView, linkUrl, null, handle) || handle) {
                    return true;
                }
                if (BaseWebFragment.this.interceptUrl(webView, linkUrl, null)) {
                    return true;
                }

                // The default client returns false, so the WebView loads the original, undecoded
                // URL itself.
                return super.shouldOverrideUrlLoading(view, linkUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageLoaded = false;
                // Each page starts clean, so a past error does not show again; the blank page
                // that stands in for a failed one keeps it.
                if (!"about:blank".equals(url)) {
                    loadSucceeded = true;
                }
                onPageStart(webView, url, favicon);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After an error, onLoadError loads about:blank; its start leaves loadSucceeded
                // false, so its finish shows NO_CONTENT.
                if (loadSucceeded) {
                    hideStatus();
                    pageLoaded = true;
                } else {
                    showStatus(DataStatusView.LoadState.NO_CONTENT);
                }
                onPageLoaded(view, url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                onLoadError(view, errorCode, description, failingUrl);
            }
        });
        setupLongClickListener();
        setupDownloadListener();
    }

    private void setupDownloadListener() {
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {}
        });
    }

    private void setupLongClickListener() {
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true uses up the long press, so the WebView's own long-press handling
                // does not start.
                webView.getHitTestResult();

                return true;
            }
        });
    }

    /**
     * Reloads the start URL and records it as currentUrl.
     */
    public void loadCurrentUrl() {
        String url = getUrl();
        webView.loadUrl(url);
        currentUrl = url;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_REQUEST_CODE) {
            // A result that arrives with no chooser pending, because it was already answered or
            // cancelled, is dropped.
            if (fileCallback == null && fileCallbacks == null) {
                return;
            }
            Uri uri = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                uri = intent.getData();
            }
            if (fileCallbacks != null) {
                if (requestCode == FILE_REQUEST_CODE && fileCallbacks != null) {
                    // The array-style callback gets the picked result, or cameraUri, through
                    // WebFileUtil.
                    WebFileUtil.handleFileChooserResult(cameraUri, fileCallbacks, resultCode, intent);
                }
                return;
            }
            if (fileCallback != null) {
                // A picked content Uri is turned into a file path and sent as a file Uri; if there
                // is none, cameraUri is sent instead.
                if (uri != null && getActivity() != null) {
                    String uripath = WebFileUtil.getPathFromUri(getActivity(), uri);
                    uri = Uri.fromFile(new File(uripath));
                    fileCallback.onReceiveValue(uri);
                } else {
                    fileCallback.onReceiveValue(cameraUri);
                }
                fileCallback = null;
            }
            return;
        } else if (requestCode == AUDIO_REQUEST_CODE) {
            if (fileCallback == null && fileCallbacks == null) {
                return;
            }
            Uri uri = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                uri = intent.getData();
            }
            if (fileCallbacks != null) {
                // A cancelled recording sends an empty array (or Uri.EMPTY on the older path), so
                // the page's input still gets its answer.
                if (resultCode == Activity.RESULT_OK) {
                    fileCallbacks.onReceiveValue(new Uri[]{uri});
                    fileCallbacks = null;
                } else {
                    fileCallbacks.onReceiveValue(new Uri[]{});
                    fileCallbacks = null;
                }
                return;
            }
            if (fileCallback != null) {
                if (resultCode == Activity.RESULT_OK) {
                    fileCallback.onReceiveValue(uri);
                    fileCallback = null;
                } else {
                    fileCallback.onReceiveValue(Uri.EMPTY);
                    fileCallback = null;
                }
            }
            return;
        }
    }

    /**
     * Swaps the failed page for about:blank so the browser's error page is not shown; a subclass
     * that overrides this must keep loadSucceeded false, or NO_CONTENT never appears.
     */
    public void onLoadError(WebView view, int errorCode, String description,
                               String failingUrl) {
        loadSucceeded = false;
        view.loadUrl("about:blank");
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private void setUserAgent() {
        // Built once, at creation: the platform string plus an app tag, the device id and, when a
        // Point instance exists, its x as latitude and its y as longitude.
        String userAgent = webView.getSettings().getUserAgentString() + " ZM/100 IMEI/"
                + DeviceInfo.getInstance().deviceId;
        Point point = Point.getInstance();
        if (point != null) {
            userAgent += " latitude/" + point.getX() + " longitude/" + point.getY();
        }
        webView.getSettings().setUserAgentString(userAgent);
        // Subclasses may read or change the user agent from this point on.
        onUserAgentReady();
    }

    public void onProgress(WebView view, int newProgress) {

    }

    public void onPageLoaded(WebView view, String url) {

    }

    public void onPageStart(WebView view, String url, Bitmap favicon) {

    }

    /**
     * A second chance to stop a navigation, checked after shouldInterceptUrl; returning true keeps
     * the URL from loading.
     */
    public boolean interceptUrl(WebView view, String linkUrl, Intent intent) {
        return false;
    }

    /**
     * Receives ProtocolUtil's verdict; the default returns it unchanged.
     */
    public boolean shouldInterceptUrl(WebView view, String linkUrl, Intent intent, boolean handle) {
        return handle;
    }

    public void onUserAgentReady() {

    }

    public void onConfigureSettings(WebSettings settings) {

    }

    @Override
    public void onDestroy() {
        try {
            // The view is removed from its parent before it is destroyed; errors are swallowed so
            // that super.onDestroy still runs.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();

            webView.clearView();
            webView.removeAllViews();
            webView.destroy();

            if (permissionHelper != null) {
                permissionHelper.release();
            }
        } catch (Throwable ex) {

        }
        super.onDestroy();
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Strips the webviewExit prefix and reads the callback field into callbackId; bad JSON leaves
     * callbackId as it was.
     */
    private void parseExitCallback(String linkUrl) {
        try {
            String json = linkUrl.replace("zm://webviewExit?json=", "");
            if (!TextUtils.isEmpty(linkUrl)) {
                JSONObject data = new JSONObject(json);
                if (data.has("callback")) {
                    callbackId = data.optString("callback");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 给页面发一个事件
     */
    public void emitEvent(String event, String parm) {
        // Example: emitEvent("pageShow", null) runs javascript:XB&&XB.emit("pageShow"), which
        // calls emit only when XB is truthy.
        callJs("XB&&XB.emit", event, parm);
    }

    /**
     * 给页面发一个事件
     */
    public void execJs(String event, String parm) {
        // Unlike emitEvent, this calls XB.exec without first checking XB.
        callJs("XB.exec", event, parm);
    }

    /**
     * 原生调用JS
     */
    @Override
    public void execJs(String event) {
        execJs(event, null);
    }

    @Override
    public void execJsWithArg(String event, String arg) {
        execJs(event, arg);
    }

    /**
     * 原生调用JS
     */
    private void callJs(String methodName, String event, String arg) {
        try {
            // Nothing is sent for a null view or an empty event name.
            if (webView == null || TextUtils.isEmpty(event)) return;
            // The event becomes a quoted JS string, while arg is inserted as it is and must
            // already be a valid JS expression; execJsWithArg("save", "{\"id\":1}") runs
            // javascript:XB.exec("save",{"id":1}).
            String eventLiteral = toJsStringLiteral(event);
            String execJs = "javascript:" + methodName + "(" + eventLiteral + "," + arg + ")";
            // A null or empty arg gives a call with one argument.
            if (!TextUtils.isEmpty(arg)) {
                execJs = "javascript:" + methodName + "(" + eventLiteral + "," + arg + ")";
            } else {
                execJs = "javascript:" + methodName + "(" + eventLiteral + ")";
            }
            evaluateScript(execJs);
        } catch (Exception e) {
        }
    }

    private static String toJsStringLiteral(String value) {
        // JSONObject.quote escapes quotes, backslashes and control characters; U+2028 and U+2029
        // are escaped too, because older JavaScript parsers treat them as line breaks inside
        // string literals.
        return JSONObject.quote(value)
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    public void evaluateScript(String execJs) {
        // evaluateJavascript exists from KitKat (API 19) on; older versions run the script as a
        // javascript: URL.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.evaluateJavascript(execJs, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // the script result is ignored
                }
            });
        } else {
            webView.loadUrl(execJs);
        }
    }

    private void openFilePicker(final String acceptType) {
        // Each file input gets its own pick; the time only keeps the read and the write grant of
        // one request from opening two pickers.
        lastPickTime = 0;
        try {
            // Each request gets its own helper, so its callback sees this request's acceptType.
            permissionHelper = new PermissionHelper(getActivity());
            permissionHelper.setCallback(new PermissionCallback() {
                @Override
                public void onPermissionGranted(String permission) {
                    if (Manifest.permission.CAMERA.equals(permission)) {
                        permissionHelper.requestStoragePermission();
                    } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                        if (System.currentTimeMillis() - lastPickTime < 1000) return;
                        lastPickTime = System.currentTimeMillis();
                        if (!TextUtils.isEmpty(acceptType) && acceptType.equals("video/*")) {
                            permissionHelper.requestAudioPermission();
                        } else {
                            cameraUri = WebFileUtil.openImageChooser(getActivity(), FILE_REQUEST_CODE);
                        }
                    } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                        // The recording comes back under AUDIO_REQUEST_CODE.
                        WebFileUtil.openAudioRecorder(getActivity(), AUDIO_REQUEST_CODE);
                    }
                }

                @Override
                public void onPermissionDenied(String permission) {
                    // Nothing opens, so the page is answered; a denied read waits for the write
                    // one, and a picker the read one opened stays.
                    if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                            || (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && lastPickTime != 0)) {
                        return;
                    }
                    // A denied camera or audio permission answers the page straight away.
                    cancelFileChooser();
                }
            });
            permissionHelper.requestCameraPermission();
        } catch (Exception e) {
            // If the helper cannot be set up, the page is answered at once instead of waiting
            // forever.
            cancelFileChooser();
        }
    }

    /**
     * 没有打开选择器时回复页面，页面的文件选择才能再用
     */
    private void cancelFileChooser() {
        if (fileCallbacks != null) {
            // Null tells the WebView that the pick was cancelled.
            fileCallbacks.onReceiveValue(null);
            fileCallbacks = null;
        }
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
    }


    /**
     * Answers the page by emitting its callback id as an event with no argument;
     * {"callback":"cb1"} runs javascript:XB&&XB.emit("cb1").
     */
    public void handleCallback(JSONObject data) {
        try {
            if (data != null && data.has("callback")) {
                String callbackId = data.optString("callback");
                if (!TextUtils.isEmpty(callbackId)) {
                    emitEvent(callbackId, "");
                }

            }
        } catch (Exception e) {
        }
    }

    private void handleAppLink(String linkUrl) {

        String json = linkUrl.replace("zm://linkToApp?json=", "");
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("page")) {
                String page = object.optString("page");
                JSONObject data = object.optJSONObject("data");
                String url = data.optString("url");
                String searchFrom = data.optString("searchFrom");

                if (!TextUtils.isEmpty(page) && page.equals("taobao")) {
                    if (LoginUtil.isTaobaoLoggedIn()) {
                        OpenTaobaoUtils.openTaobaoPage(getActivity(), url);
                    } else {
                        // Remembers the link so that loginSuccess can open it again after the
                        // login.
                        pendingFlag = taoBaoFlag;
                        pendingUrl = url;
                        OpenTaobaoUtils.openTaobaoPageSafely(getActivity(), url);

                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    try {
                        // If no app can open the URL, the exception is swallowed and the callback
                        // is still sent.
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }

            }
            handleCallback(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread and reopens a pending Taobao link once, clearing the flag before it
     * opens the link.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent event) {
        if(pendingFlag==taoBaoFlag) {
            pendingFlag = 0x1000;
            OpenTaobaoUtils.openTaobaoPage(getActivity(), pendingUrl);
        }
    }
}
