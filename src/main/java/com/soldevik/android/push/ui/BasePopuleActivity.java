/*
 * Base for activities shown as a full-width panel anchored to the bottom of the screen. onCreate
 * sets the subclass layout, sizes the window, injects routed extras, then calls initViews,
 * initParams and loadData in that order.
 */
package com.soldevik.android.push.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 从底部弹出的页面基类（透明主题）
 */
public abstract class BasePopuleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Window window = getWindow();
        // Width fills the screen and height wraps the content, so with bottom gravity the window
        // sits on the lower edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // Injection runs before the three hooks so initParams and loadData can read injected
        // fields.
        ARouter.getInstance().inject(this);
        initViews();
        initParams();
        loadData();
    }

    /**
     * 关闭弹窗
     */
    protected void closePopup() {
        finish();
    }

    protected abstract int getLayoutId();

    public abstract void initViews();

    protected abstract void initParams();

    public abstract void loadData();
}
