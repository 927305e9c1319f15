/*
 * Search results shown as a web page. The page URL carries the keyword, and later searches run
 * inside the loaded page without reloading. initParams reads the keyword from the "keyWrod"
 * argument, and getUrl URL-encodes it into the query. A SearchKeywordEvent replaces the keyword
 * and sends a "search" event with a JSON payload through emitEvent.
 */
package com.soldevik.android.search.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.soldevik.android.R;
import com.soldevik.android.base.webview.BaseWebFragment;
import com.soldevik.android.search.event.SearchKeywordEvent;

import java.net.URLEncoder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SearchResultFragment extends BaseWebFragment {

    private String mKeyword;

    public static SearchResultFragment newInstance(String keyword) {

        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyWrod", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getUrl() {
        String url = "https://m.portal.example/app/search/v1.html?";
        String keyword = mKeyword;
        try {
            // If encoding throws, the keyword is appended as it is.
            keyword = URLEncoder.encode(keyword);
        } catch (Exception e) {
        }

        url += "keyWord=" + keyword;
        return url;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_result_fragment_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void onPageLoaded(WebView webView, String url) {
        super.onPageLoaded(webView, url);
        // Clears the loading state that initViews started once the page has finished loading.
        hideStatus();
    }

    @Override
    public void initParams() {

        if (getArguments() != null) {
            mKeyword = getArguments().getString("keyWrod");
        }
    }

    @Override
    public void initViews() {

        if(getContentView() == null) {
            return;
        }

        FrameLayout frameLayout = getContentView().findViewById(R.id.webview_layout);
        // The web view from getWebView is placed into this layout's container before loading is
        // shown.
        frameLayout.addView(getWebView());
        showLoading();
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void onScrollChanged(int l, int t) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchKeyword(SearchKeywordEvent event) {

        mKeyword = event.getKeyword();
        // Handled on the main thread. The open page gets the new keyword as an event, and mKeyword
        // is updated so a later getUrl uses it too.
        emitEvent("search", buildParams());
    }

    private String buildParams() {

        JSONObject paramsObject = new JSONObject();
        try {
            // Example: keyword "red shoes" is sent as {"searchContent":"red+shoes"}. If put or
            // encoding throws, the empty object "{}" is sent.
            paramsObject.put("searchContent", URLEncoder.encode(mKeyword));
        } catch (Exception e) {

        }

        return paramsObject.toString();
    }
}
