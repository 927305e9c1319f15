/*
 * Hosts a NestedScrollWebView in an activity and connects it to the app. onCreate builds the view,
 * its user agent, its settings and its clients. Page navigation passes through an internal link
 * scheme, then ProtocolUtil, then overridable hooks. Page file inputs start a chain of runtime
 * permission requests that ends in a picker or recorder, and onActivityResult hands that result
 * back to the stored WebView callback. Native code reaches the page through javascript: calls on
 * XB, using emit for events such as pageShow and pageHide and exec for code; a failed load swaps
 * in a blank page and a no-content status, tracked by loadSuccess.
 */
package com.soldevik.android.base.webview;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.soldevik.android.goods.ui.OpenTBActivity;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public abstract class BaseWebViewActivity extends OpenTBActivity implements JsBridge, LoginContract.LoginView {

    /**
     * Request codes given to WebFileUtil when it starts the picker or the recorder;
     * onActivityResult uses them to tell which flow returned.
     */
    private static final int REQUEST_CHOOSE_FILE = 10;
    private static final int REQUEST_RECORD_AUDIO = 11;

    /**
     * A new helper is made for each file input, and onDestroy releases the last one.
     */
    PermissionHelper permissionHelper;
    /**
     * URI returned by WebFileUtil.openImageChooser when the picker opens; onActivityResult hands
     * it back when the single-URI callback gets no picked item.
     */
    private Uri cameraImageUri;
    /**
     * Time in ms of the last storage grant that opened something; 0 means nothing has opened yet
     * for the current file input, which onPermissionDenied also checks.
     */
    private long lastPermissionTime;
    /**
     * Set by the older single-URI openFileChooser calls; filePathsCallback is set by
     * onShowFileChooser, and onActivityResult answers that one first when both are set.
     */
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathsCallback;
    private ProtocolUtil protocolUtil;
    /**
     * Set by loadStartUrl and by each navigation that falls through to the WebView's default
     * handling.
     */
    public String currentUrl;
    private String title;
    private int progress;
    /**
     * True from a successful onPageFinished until the next onPageStarted; while it holds,
     * onProgressChanged keeps the loading status hidden.
     */
    private boolean pageFinished;

    String jsCallback;  // webview退出的callback
    /**
     * Set to taoBaoMode while a page waits on login, with taoBaoUrl holding its URL; loginSuccess
     * opens it and sets this back to 4096.
     */
    private int openMode = 4096;
    private final int taoBaoMode = 8192;
    private String taoBaoUrl;

    /**
     * Cleared by onWebError and set again by onPageStarted for any URL but about:blank;
     * onPageFinished reads it to choose between hiding the status and showing NO_CONTENT.
     */
    private boolean loadSuccess = true;

    private Handler handler = new Handler();

    private NestedScrollWebView webView;
    private int loadCount = 0;
    /**
     * One-shot switch: after setPauseEnabled(false), the next onPause skips pausing the WebView
     * and the pageHide event, then sets this back to true.
     */
    private boolean pauseEnabled = true;

    /**
     * webView is null until initWebView runs, and setupScrollListener needs it, so both run before
     * super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initWebView();
        setupScrollListener();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    /**
     * Passes each scroll of the WebView, left and top offsets as given, to onScrollChanged, which
     * subclasses can override.
     */
    public void setupScrollListener() {
        webView.setOnScrollChangedCallback(new NestedScrollWebView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t) {
                BaseWebViewActivity.this.onScrollChanged(l, t);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pauseEnabled) {
            webView.onPause();
            emitEvent("pageHide", null);
        }
        pauseEnabled = true;
    }

    @Override
    protected void onResume() {
        // Unlike onPause, this always resumes the WebView and emits pageShow, whatever
        // pauseEnabled holds.
        super.onResume();
        webView.onResume();
        emitEvent("pageShow", null);
    }

    /**
     * Steps run in this order: inflate, set the user agent (which calls onWebViewSetup), then
     * apply settings and clients. The view is inflated with no parent, so it sits in no layout
     * until something adds getWebView().
     */
    protected void initWebView() {
        webView = (NestedScrollWebView) LayoutInflater.from(this).inflate(R.layout.web_view_layout, null, false);
        setUserAgent();
        configureWebView();
    }

    protected void configureWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // configureSettings runs after the defaults above, so a subclass can change them. The
        // window.open setting below comes later, so it wins over the subclass.
        configureSettings(settings);
        WebFileUtil.setupWebView(webView);
        //设置window.open可以打开新的窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient() {

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that this activity will answer the callback. It
                // stays stored until onActivityResult or cancelFileChooser answers it.
                filePathsCallback = callback;
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                // An empty accept type opens the picker too, as openFileChooser(cb) does, so the
                // callback is always answered.
                String acceptType = "";
                if (acceptTypes != null && acceptTypes.length > 0) {
                    acceptType = acceptTypes[0];
                }
                checkPermissionAndOpen(acceptType);
                return true;
            }

            // Older WebView versions call these overloads by name and expect a single URI back;
            // they share the permission flow of onShowFileChooser.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                filePathCallback = valueCallback;
                checkPermissionAndOpen("");
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                filePathCallback = valueCallback;
                checkPermissionAndOpen(acceptType);
            }

            // capture is not used; only acceptType chooses between the image picker and the
            // recorder.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                filePathCallback = valueCallback;
                checkPermissionAndOpen(acceptType);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The user decides whether the page gets the location.
                DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // retain is false, so the answer is not remembered and the same origin is
                        // asked again next time. Because the dialog cannot be cancelled, one of
                        // the two buttons always answers.
                        callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
                    }
                };
                new AlertDialog.Builder(BaseWebViewActivity.this).setMessage(origin + " 想要获取你的位置")
                        .setPositiveButton("允许", answer).setNegativeButton("拒绝", answer)
                        .setCancelable(false).show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Example: progress 60 before the page finishes shows loading. A progress event of
                // 60 that arrives after onPageFinished set pageFinished hides the status instead.
                if (newProgress == 100 || pageFinished) {
                    hideStatus();
                } else {
                    showLoading();
                }
                onProgressHook(view, newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                updateTitle(title);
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
                String newUrl = "";
                // If decoding throws, newUrl stays empty, and the rest of the method works with
                // that empty string.
                try {
                    // escape stray '%' and '+' so they survive decoding
                    newUrl = URLDecoder.decode(url.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B"));
                } catch (Exception ignored) {
                }
                // The internal link is matched on the decoded URL and never reaches ProtocolUtil
                // or the hooks.
                if (newUrl.startsWith("zm://linkToApp?")) {  //内部协议
                    handleLinkToApp(newUrl);
                    return true;
                }
                // Created on the first navigation and reused after that.
                if (protocolUtil == null) {
                    protocolUtil = new ProtocolUtil(BaseWebViewActivity.this, webView,BaseWebViewActivity.this);
                }
                boolean handle = protocolUtil.handleNavigateUrl(newUrl);
                // The subclass hook sees ProtocolUtil's answer and can claim a URL it left alone.
                // It cannot let through a URL ProtocolUtil handled, because handle is tested again
                // right after.
                if (shouldOverrideUrl(webView, newUrl, null, handle))
                    return true;
                if (handle) {
                    return true;
                }
                if (shouldOpenIntent(webView, newUrl, null)) {
                    return true;
                }
                // Only URLs nobody claimed get here; currentUrl follows them, and the WebView's
                // default handling decides.
                currentUrl = newUrl;
                return super.shouldOverrideUrlLoading(view, newUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageFinished = false;
                // Each page starts clean, so a past error does not show again; the blank page
                // that stands in for a failed one keeps it.
                if (!"about:blank".equals(url)) {
                    loadSuccess = true;
                }
                onPageStartedHook(webView, url, favicon);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Trace: onWebError clears loadSuccess and loads about:blank. onPageStarted for
                // about:blank leaves it false, so the blank page finishes with NO_CONTENT and
                // pageFinished stays false.
                if (loadSuccess) {
                    hideStatus();
                    pageFinished = true;
                } else {
                    showStatus(DataStatusView.LoadState.NO_CONTENT);
                }
                onPageFinishedHook(view, url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Routed through the public onWebError so subclasses can change it; only this
                // errorCode overload of the callback is handled.
                onWebError(view, errorCode, description, failingUrl);
            }
        });
        setLongClickListener();
        setDownloadListener();
    }

    private void setDownloadListener() {
        // A download the page starts reaches this empty listener, and nothing more is done with
        // it.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }
        });
    }

    private void setLongClickListener() {
        // Returning false leaves the long press unconsumed, so the WebView's own long-press
        // handling still runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
    }

    /**
     * getStartUrl is called on every call; currentUrl is set after loadUrl returns.
     */
    public void loadStartUrl() {
        final String startUrl = getStartUrl();
        webView.loadUrl(startUrl);
        currentUrl = startUrl;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_FILE) {
            if (this.filePathCallback == null && this.filePathsCallback == null) {
                return;
            }
            // Null when the user cancelled or the intent carried no data.
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();

            // When both callbacks are set, the array callback is answered and the single one is
            // left as it is.
            if (filePathsCallback != null) {
                if (requestCode != REQUEST_CHOOSE_FILE || filePathsCallback == null) {
                    return;
                }
                // WebFileUtil receives the raw resultCode and intent plus cameraImageUri, and
                // builds the answer for the page itself.
                WebFileUtil.handleFileChooserResult(cameraImageUri, filePathsCallback, resultCode, data);
            } else if (filePathCallback != null) {
                if (result != null) {
                    String path = WebFileUtil.getPathFromUri(getApplicationContext(), result);
                    Uri uri = Uri.fromFile(new File(path));
                    filePathCallback.onReceiveValue(uri);
                } else {
                    filePathCallback.onReceiveValue(cameraImageUri);
                }
                filePathCallback = null;
            }
        } else if (requestCode == REQUEST_RECORD_AUDIO) {
            if (this.filePathCallback == null && this.filePathsCallback == null) {
                return;
            }
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            if (filePathsCallback != null) {
                // On RESULT_OK the array holds one element, which is null if the intent had no
                // data. On cancel an empty array goes back, or Uri.EMPTY for the single callback.
                if (resultCode == RESULT_OK) {
                    Uri[] resultArray = {result};
                    filePathsCallback.onReceiveValue(resultArray);
                    filePathsCallback = null;
                } else {
                    filePathsCallback.onReceiveValue(new Uri[]{});
                    filePathsCallback = null;
                }
            } else if (filePathCallback != null) {
                if (resultCode == RESULT_OK) {
                    filePathCallback.onReceiveValue(result);
                    filePathCallback = null;
                } else {
                    filePathCallback.onReceiveValue(Uri.EMPTY);
                    filePathCallback = null;
                }

            }
        }

    }

    /**
     * Public so subclasses can replace it. The blank load starts a new page whose onPageStarted
     * keeps loadSuccess false.
     */
    public void onWebError(WebView webView, int errorCode, String description, String failingUrl) {
        loadSuccess = false;
        webView.loadUrl("about:blank");
    }

    /**
     * Called from onReceivedTitle; here it only stores the value, and subclasses can override it.
     */
    public void updateTitle(String title) {
        this.title = title;
    }

    /**
     * Result shape: "<default UA> ZM/100 IMEI/<deviceId> latitude/<x> longitude/<y>". The location
     * part is added only when Point.getInstance() is non-null, with Point's x after latitude and y
     * after longitude.
     */
    private void setUserAgent() {
        StringBuilder builder = new StringBuilder();
        final String originUA = webView.getSettings().getUserAgentString();
        builder.append(originUA).append(" ZM/100 IMEI/")
                .append(DeviceInfo.getInstance().deviceId);
        Point point = Point.getInstance();
        if (point != null) {
            builder.append(" latitude/").append(point.getX())
                    .append(" longitude/").append(point.getY());
        }
        final String ua = builder.toString();
        webView.getSettings().setUserAgentString(ua);
        onWebViewSetup();
    }

    @Override
    protected void onDestroy() {
        // The view is removed from its parent before stopLoading and destroy. Any Throwable here
        // is swallowed, so super.onDestroy still runs.
        try {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(webView);
            }
            webView.stopLoading();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            if(permissionHelper != null){
                permissionHelper.release();
            }
        } catch (Throwable tr) {
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history; the activity handles the key only when no
        // history is left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Strips the webviewExit prefix and stores the JSON "callback" field in jsCallback. On bad
     * JSON the exception is swallowed and jsCallback keeps its old value.
     */
    private void parseExitCallback(String url) {
        try {
            String json = url.replace("zm://webviewExit?json=", "");
            if (!TextUtils.isEmpty(url)) {
                JSONObject obj = new JSONObject(json);
                if (obj.has("callback")) {
                    jsCallback = obj.optString("callback");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Empty hook fed by the listener that setupScrollListener installs.
     */
    public void onScrollChanged(int scrollX, int scrollY) {

    }

    /**
     * 推送事件给js
     */
    public void emitEvent(String event, String param) {
        // Because && skips its right side when XB is falsy, the call does nothing on a page
        // without XB. Example: emitEvent("pageShow", null) runs
        // javascript:XB&&XB.emit("pageShow").
        callJs("XB&&XB.emit", event, param);
    }

    /**
     * The code travels as the quoted first argument to XB.exec, not as script text. Unlike emit,
     * XB is not checked before the call.
     */
    public void execJs(String code, String param) {
        callJs("XB.exec", code, param);
    }

    @Override
    public void execJs(String js) {
        execJs(js, null);
    }

    @Override
    public void execJsWithArg(String js, String arg) {
        execJs(js, arg);
    }

    /**
     * Nothing runs without a WebView or with an empty event. The event is quoted, but param goes
     * in raw, so it has to be a JS expression and a string needs its own quotes. Example:
     * execJs("f", "1") gives javascript:XB.exec("f",1).
     */
    private void callJs(String js, String event, String param) {
        if (webView == null || TextUtils.isEmpty(event)) {
            return;
        }
        String eventLiteral = toJsString(event);
        String call = "javascript:" + js + "(" + eventLiteral + "," + param + ")";
        if (!TextUtils.isEmpty(param)) {
            call = "javascript:" + js + "(" + eventLiteral + "," + param + ")";

        } else {
            call = "javascript:" + js + "(" + eventLiteral + ")";
        }
        evaluateJs(call);
    }

    private static String toJsString(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    /**
     * From API 19 up, evaluateJavascript runs the code and its result goes to an empty handler.
     * Older versions load the javascript: URL instead.
     */
    public void evaluateJs(String code) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.evaluateJavascript(code, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    handleResult(value);
                }

                public void handleResult(String callback) {

                }
            });
        } else {
            webView.loadUrl(code);
        }
    }

    public void onExit() {

    }

    private void checkPermissionAndOpen(final String acceptType) {
        // Each file input gets its own pick; the time only keeps the read and the write grant of
        // one request from opening two pickers.
        lastPermissionTime = 0;
        try {
            permissionHelper = new PermissionHelper(this);
            permissionHelper.setCallback(new PermissionCallback() {
                @Override
                public void onPermissionGranted(String requestPermission) {
                    // A camera grant opens nothing itself; it only leads to the storage request.
                    if (Manifest.permission.CAMERA.equals(requestPermission)) {
                        permissionHelper.requestStoragePermission();
                        return;
                    }
                    if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(requestPermission)
                            || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(requestPermission)) {
                        long nowPermissionTime = System.currentTimeMillis();
                        // Example: read granted at 5000 ms passes, since 5000 minus 0 is over
                        // 1000, opens the picker and stores 5000. Write granted at 5300 is only
                        // 300 ms later and returns.
                        if (nowPermissionTime - lastPermissionTime < 1000) {
                            return;
                        }
                        lastPermissionTime = nowPermissionTime;
                        if (!TextUtils.isEmpty(acceptType) && acceptType.equals("video/*")) {
                            permissionHelper.requestAudioPermission();
                            return;
                        }
                        // cameraImageUri is replaced on every image pick, so onActivityResult sees
                        // the URI of the latest one.
                        cameraImageUri = WebFileUtil.openImageChooser(BaseWebViewActivity.this, REQUEST_CHOOSE_FILE);
                        return;
                    }
                    if (Manifest.permission.RECORD_AUDIO.equals(requestPermission)) {
                        WebFileUtil.openAudioRecorder(BaseWebViewActivity.this, REQUEST_RECORD_AUDIO);
                        return;
                    }
                }

                @Override
                public void onPermissionDenied(String permission) {
                    // Nothing opens, so the page is answered; a denied read waits for the write
                    // one, and a picker the read one opened stays.
                    if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                            || (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && lastPermissionTime != 0)) {
                        return;
                    }
                    // Ends here: a camera or audio denial, or a write denial when no grant opened
                    // anything.
                    cancelFileChooser();
                }
            });
            permissionHelper.requestCameraPermission();
        } catch (Exception e) {
            // If the helper cannot be set up, the page's callback is answered at once.
            cancelFileChooser();
        }
    }

    /**
     * 没有打开选择器时回复页面，页面的文件选择才能再用
     */
    private void cancelFileChooser() {
        if (filePathsCallback != null) {
            filePathsCallback.onReceiveValue(null);
            filePathsCallback = null;
        }
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    /**
     * Emits the JSON's callback name as an event with no argument. Example: {"callback":"done"}
     * runs XB&&XB.emit("done"). A missing or empty name, or any exception, ends silently.
     */
    public void invokeCallback(JSONObject jsonObject) {
        try {
            if (jsonObject == null || !jsonObject.has("callback")) return;

            String callback = jsonObject.optString("callback");
            if (TextUtils.isEmpty(callback))
                return;
            emitEvent(callback, "");
        } catch (Exception ignored) {
        }
    }

    public void setPauseEnabled(boolean enable) {
        pauseEnabled = enable;
    }

    private void handleLinkToApp(String url) {
        String json = url.replace("zm://linkToApp?json=", "");
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("page")) {
                String page = object.optString("page");
                JSONObject data = object.optJSONObject("data");
                String toOpenUrl = data.optString("url");
                data.optString("searchFrom");
                // For the page value handled by OpenTaobaoUtils, a logged-in user gets the page at
                // once; otherwise the URL is kept for loginSuccess. Any other page opens data.url
                // with ACTION_VIEW, and a failure to start it is swallowed.
                if (!TextUtils.isEmpty(page) && page.equals("taobao")) {
                    if (LoginUtil.isTaobaoLoggedIn()) {
                        OpenTaobaoUtils.openTaobaoPage(BaseWebViewActivity.this, toOpenUrl);
                    } else {
                        openMode = taoBaoMode;
                        taoBaoUrl = toOpenUrl;
                        OpenTaobaoUtils.openTaobaoPageSafely(BaseWebViewActivity.this, toOpenUrl);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(toOpenUrl));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            }
            invokeCallback(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus runs this on the main thread. openMode is reset before opening, so a second login
     * event opens nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent siginSuccess) {
        if (openMode == taoBaoMode) {
            openMode = 4096;
            OpenTaobaoUtils.openTaobaoPage(BaseWebViewActivity.this, taoBaoUrl);
        }
    }

    /**
     * Hook: by default returns ProtocolUtil's result, and true stops the load. intent is always
     * null when shouldOverrideUrlLoading calls it.
     */
    public boolean shouldOverrideUrl(WebView webView, String url, Intent intent, boolean handled) {
        return handled;
    }

    /**
     * Hook checked after ProtocolUtil; returning true stops the load. intent is always null from
     * the caller.
     */
    public boolean shouldOpenIntent(WebView webView, String url, Intent intent) {
        return false;
    }

    public void configureSettings(WebSettings settings) {

    }

    public void onProgressHook(WebView webView, int progress) {

    }

    public void onPageFinishedHook(WebView webView, String url) {

    }

    public void onWebViewSetup() {

    }

    public void onPageStartedHook(WebView webView, String url, Bitmap favicon) {

    }

    /**
     * Read by loadStartUrl each time it runs.
     */
    public abstract String getStartUrl();

}
