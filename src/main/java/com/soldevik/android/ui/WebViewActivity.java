/*
 * Screen routed at "/public/webview" that shows a web page under a header bar. BaseWebViewActivity
 * supplies the WebView and loadStartUrl. This subclass feeds it the URL injected by ARouter,
 * places the WebView in the layout's container, copies page titles into the header and closes on
 * the header's back button.
 */
package com.soldevik.android.ui;

import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.soldevik.android.R;
import com.soldevik.android.base.webview.BaseWebViewActivity;
import com.soldevik.android.view.HeaderView;

@Route(path = "/public/webview")
public class WebViewActivity extends BaseWebViewActivity {
    @Autowired
    public String url;

    private HeaderView headerView;

    @Override
    public String getStartUrl() {
        return url;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    @Override
    public void initViews() {
        // Injection fills url, which getStartUrl returns, so it has to run before loadData calls
        // loadStartUrl; otherwise the start URL is null.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initEvents() {
        headerView = findViewById(R.id.header);
        FrameLayout containerLayout = findViewById(R.id.webview_layout);
        containerLayout.addView(getWebView());
    }
    @Override
    public void updateTitle(String title) {
        super.updateTitle(title);
        // headerView is assigned in initEvents, so a title update that arrives before then would
        // hit a null header.
        headerView.setTitle(title);
    }

    @Override
    public void loadData() {
        loadStartUrl();
    }

    @Override
    public void initParams() {
        // Relies on initEvents having already looked up headerView. Only the back action does
        // anything; the action button has no handler.
        headerView.setOnClickListener(new HeaderView.OnHeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onActionClick() {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.webview_activity_layout;
    }
}
