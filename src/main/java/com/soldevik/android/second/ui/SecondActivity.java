/*
 * Hosts a tabbed ViewPager of sub-category pages for the "/goods/second" route, using category ids
 * that ARouter copies from the intent. loadData asks the presenter for guide categories when
 * levelOneCategoryId is set and for material categories when materialId is set. Each reply appends
 * its pages and tab names to the lists behind the pager adapter and tab bar. The header's back
 * button closes the screen, and its action button opens the search route.
 */
package com.soldevik.android.second.ui;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.soldevik.android.R;
import com.soldevik.android.base.MVPActivity;
import com.soldevik.android.second.adapter.GuideCategoryPagerAdapter;
import com.soldevik.android.second.bean.GuideCategoryBean;
import com.soldevik.android.second.bean.GuideCategoryItem;
import com.soldevik.android.second.contract.GuideCategoryContract;
import com.soldevik.android.second.presenter.SecondPresenter;
import com.soldevik.android.view.DataStatusView;
import com.soldevik.android.view.HeaderView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/goods/second")
public class SecondActivity extends MVPActivity implements GuideCategoryContract.SecondView {

    @Autowired
    public String levelOneCategoryId;
    @Autowired
    public String materialId;
    @Autowired
    public String title;
    private HeaderView headerView;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    private GuideCategoryPagerAdapter pagerAdapter;
    private List<GuideCategoryBean> guideCategories;
    private List<String> categoryNames;

    private SecondPresenter presenter;

    @Override
    protected void initPresenter() {
        presenter = new SecondPresenter(this);
        addPresenter(presenter);
    }

    @Override
    public void initViews() {
        // Must run before initEvents, which puts title into the header.
        ARouter.getInstance().inject(this);
        guideCategories = new ArrayList<>();
        categoryNames = new ArrayList<>();
    }

    @Override
    public void initEvents() {
        headerView = findViewById(R.id.header);
        viewPager = findViewById(R.id.guide_view_pager);
        tabLayout = findViewById(R.id.guid_view_tab);

        // Built over the still-empty guideCategories list that the show methods fill later.
        pagerAdapter = new GuideCategoryPagerAdapter(getSupportFragmentManager(), guideCategories);
        viewPager.setAdapter(pagerAdapter);

        headerView.setFunctionType(HeaderView.FunctionType.SEARCH);
        headerView.setTitle(title);
        headerView.setTitleStartAligned();
        showLoading();
    }

    @Override
    public void loadData() {
        if (presenter != null) {
            // Both requests go out when both ids are set, and their results are appended to the
            // same lists rather than replacing each other.
            if (!TextUtils.isEmpty(levelOneCategoryId)) {
                presenter.loadGuideCategories(levelOneCategoryId, 0);
            }
            if (!TextUtils.isEmpty(materialId)) {
                presenter.loadJgCategories(materialId, 0);
            }
        }
    }

    @Override
    public void initParams() {
        headerView.setOnClickListener(new HeaderView.OnHeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onActionClick() {
                ARouter.getInstance()
                        .build("/search/main")
                        .navigation();
            }
        });
    }

    @Override
    public void showGuideCategories(GuideCategoryItem guideCategoryItem) {
        hideStatus();
        if (guideCategoryItem == null) {
            return;
        }
        List<GuideCategoryBean> guideData = guideCategoryItem.getGuideCategoryBeanList();
        if (guideData == null || guideData.size() <= 0) {
            showStatus(DataStatusView.LoadState.NO_DATA);
            return;
        }
        // Tab titles come from categoryNames and pages from guideCategories, so both lists must
        // line up one to one.
        guideCategories.addAll(guideData);
        categoryNames.addAll(guideCategoryItem.getGuidCategoryNameList());
        hideTabsIfSingle();
        tabLayout.setViewPager(viewPager, categoryNames.toArray(new String[0]));
        // Marks guide mode; a later showJgCategories call on the same adapter sets it to true.
        pagerAdapter.setMaterialMode(false);
        pagerAdapter.notifyDataSetChanged();
        tabLayout.notifyDataSetChanged();

    }

    @Override
    public void showJgCategories(GuideCategoryItem guideCategoryItem) {
        hideStatus();
        if (guideCategoryItem == null) {
            return;
        }
        List<GuideCategoryBean> guideData = guideCategoryItem.getGuideCategoryBeanList();
        if (guideData == null || guideData.size() <= 0) {
            showStatus(DataStatusView.LoadState.NO_DATA);
            return;
        }
        guideCategories.addAll(guideData);
        categoryNames.addAll(guideCategoryItem.getGuidCategoryNameList());
        hideTabsIfSingle();
        tabLayout.setViewPager(viewPager, categoryNames.toArray(new String[0]));
        pagerAdapter.setMaterialMode(true);
        pagerAdapter.notifyDataSetChanged();
        tabLayout.notifyDataSetChanged();
    }

    /**
     * 分类不超过一个时隐藏标签栏
     */
    private void hideTabsIfSingle() {
        // Only hides; no code here makes the bar visible again.
        if (categoryNames.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError() {
        // Any load failure replaces the screen with the no-content state.
        showStatus(DataStatusView.LoadState.NO_CONTENT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.second_main_view;
    }
}
