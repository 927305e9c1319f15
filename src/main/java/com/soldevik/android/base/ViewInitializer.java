/*
 * Setup hooks that BaseActivity and BaseFragment call in this order from onCreate.
 */
package com.soldevik.android.base;

public interface ViewInitializer {
    void initViews();

    void initEvents();

    /**
     * 加载页面数据，首次加载时自动回调该方法
     */
    void loadData();

    void initParams();
}
