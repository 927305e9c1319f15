/*
 * Shows the home choice list in a RecyclerView wrapped by a NestedScrollLayout and a
 * pull-to-refresh layout. initPresenter creates the presenter, initEvents binds the views, and
 * initParams adds the listeners to those views. loadData asks the presenter for the list, which
 * comes back through showChoiceList. A pull refresh is handed to the ChoiceSubFragment held in the
 * activity-scoped NestedViewModel, and refresh stays disabled until a RefreshFinishEvent arrives.
 * While its view exists, the fragment is registered on EventBus: it posts PageVisibleEvent and
 * reacts to login, logout, sub-list refresh and refresh-enable events.
 */
package com.soldevik.android.choice.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.soldevik.android.R;
import com.soldevik.android.base.MvpFragment;
import com.soldevik.android.choice.adapter.ChoiceAdapter;
import com.soldevik.android.choice.bean.ChoiceItem;
import com.soldevik.android.choice.contract.ChoiceContract;
import com.soldevik.android.choice.event.PageVisibleEvent;
import com.soldevik.android.choice.event.RefreshFinishEvent;
import com.soldevik.android.choice.event.SmartEnableEvent;
import com.soldevik.android.choice.event.SubListRefreshEvent;
import com.soldevik.android.choice.model.NestedViewModel;
import com.soldevik.android.choice.presenter.ChoiceListPresenter;
import com.soldevik.android.choice.view.NestedScrollLayout;
import com.soldevik.android.personal.event.LoginEvent;
import com.soldevik.android.personal.event.LogoutEvent;
import com.soldevik.android.personal.login.UserSession;
import com.soldevik.android.util.DisplayUtil;
import com.soldevik.android.util.NotchUtil;
import com.soldevik.android.view.DataStatusView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoiceFragment extends MvpFragment implements OnLoadmoreListener, OnRefreshListener, ChoiceContract.ChoiceView {

    public static final String TAG = "ChoiceFragment";

    private View rootView;

    private NestedScrollLayout rootLayout;

    private SmartRefreshLayout refreshLayout;

    private LinearLayoutManager layoutManager;

    private RecyclerView recyclerView;

    private ChoiceAdapter adapter;

    private boolean whiteTopBar = false;

    private RelativeLayout searchLayout;

    private RelativeLayout taobaoLoginLayout;

    private List<ChoiceItem> choiceItems;

    private NestedViewModel viewModel;

    private ChoiceListPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration is paired with the unregister in onDestroyView, so the subscriber methods
        // below run only while this view hierarchy exists.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void initPresenter() {
        // The presenter is created here, so loadData must not run before initPresenter.
        presenter = new ChoiceListPresenter(this);
        addPresenter(presenter);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initEvents() {
        // Without a content view nothing is bound and every view field stays null; the null checks
        // on refreshLayout in the event handlers cover that case.
        if (getContentView() == null) {
            return;
        }
        // The loading status stays up until showChoiceList either hides it or replaces it with
        // NO_CONTENT.
        showLoading();
        rootView = getContentView();
        refreshLayout = rootView.findViewById(R.id.main_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableHeaderTranslationContent(false);
        // Load-more is off, which is why onLoadmore is left empty; only pull-down refresh is used.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableFooterTranslationContent(false);
        rootLayout = rootView.findViewById(R.id.root_view);
        searchLayout = rootView.findViewById(R.id.search_layout);
        setupSearchLayout();
        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setNestedScrollingEnabled(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        rootLayout.setRootList(recyclerView);
        rootLayout.setTarget(getActivity());
        // Scoped to the activity, so every fragment of that activity gets the same instance;
        // refreshCurrentPage reads the current page fragment from it.
        viewModel = ViewModelProviders.of(getActivity()).get(NestedViewModel.class);
        // Runs on every layout pass and is never removed. It pushes the current height of
        // rootLayout to the height live data each time.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = rootLayout.getMeasuredHeight();
                viewModel.getHeightLiveData().setValue(height);
            }
        });
        taobaoLoginLayout = rootView.findViewById(R.id.choice_taobao_login_layout);
        // This only sets the starting state; later the login and logout event handlers toggle the
        // prompt.
        if (UserSession.isLoggedIn()) {
            taobaoLoginLayout.setVisibility(View.GONE);
        }
        setupAdapter();
    }

    private void setupSearchLayout() {
        GradientDrawable searchDrawable = new GradientDrawable();
        // Pill-shaped white background: a 16dp corner radius on a solid fill.
        searchDrawable.setCornerRadius(DisplayUtil.dp2px(16.0F));
        searchDrawable.setColor(0xFFFFFFFF);
        searchLayout.setBackground(searchDrawable);
        FrameLayout.LayoutParams searchLayoutParams = (FrameLayout.LayoutParams) searchLayout.getLayoutParams();
        // The top margin equals the notch padding, so the search bar sits below any display
        // cutout.
        searchLayoutParams.topMargin = NotchUtil.getNotchPadding(getActivity());
        searchLayout.setLayoutParams(searchLayoutParams);
    }

    @Override
    public void loadData() {
        // Asynchronous; the presenter answers later through showChoiceList, with null on failure.
        presenter.loadChoiceList();
    }

    private void setupAdapter() {
        adapter = new ChoiceAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.choice_fragment_layout;
    }

    /**
     * onResume, onPause and onHiddenChanged all post PageVisibleEvent, so listeners learn of both
     * lifecycle changes and show/hide through fragment transactions.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().post(new PageVisibleEvent(true));
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().post(new PageVisibleEvent(false));
    }

    @Override
    public void initParams() {
        // Uses views bound in initEvents, so initParams has to run after initEvents.
        taobaoLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/personal/login").navigation();
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/search/main").navigation();
            }
        });
        // Switches the tab colour by the type of the last visible row: white while a type-3 item
        // is at the bottom of the screen. whiteTopBar makes the grey reset happen once per switch
        // rather than on every scroll frame.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // Skips the check before any data has loaded, or when the position falls outside
                // the stored list; with 10 items and a last position of 10, it returns.
                if (choiceItems == null || choiceItems.size() <= lastPosition) {
                    return;
                }
                ChoiceItem item = choiceItems.get(lastPosition);
                if (item != null && item.getType() == 3) {
                    whiteTopBar = true;
                    adapter.applyTabColor("#FFFFFF");
                } else {
                    if (whiteTopBar) {
                        whiteTopBar = false;
                        adapter.applyTabColor("#F5F5F5");
                    }
                }

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            EventBus.getDefault().post(new PageVisibleEvent(false));
        } else {
            EventBus.getDefault().post(new PageVisibleEvent(true));
        }
    }

    @Override
    public void showChoiceList(List<ChoiceItem> list) {
        // The presenter passes null on a failed load, which becomes the no-content status; an
        // empty list is not null, so it is shown as an empty list.
        if (list == null) {
            showStatus(DataStatusView.LoadState.NO_CONTENT);
        } else {
            // The list is kept for the scroll listener, which indexes it by adapter position.
            choiceItems = list;
            adapter.setItems(list);
            hideStatus();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshCurrentPage();
    }

    private void refreshCurrentPage() {
        if (viewModel != null) {
            // Pull refresh is disabled until finishRefresh turns it back on, so repeated pulls
            // cannot start overlapping reloads.
            refreshLayout.setEnableRefresh(false);
            Fragment fragment = viewModel.getFragmentLiveData().getValue();
            // The refresh runs only when the current page in the view model is a
            // ChoiceSubFragment.
            if (fragment instanceof ChoiceSubFragment) {
                ((ChoiceSubFragment) fragment).refresh();
            }
        }
    }


    /**
     * Stops the refresh header animation and re-enables pulling. MerchandiseListPresenter posts
     * this event when a refresh or tab-change load fails.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishRefresh(RefreshFinishEvent event) {
        // Guards against the event arriving when initEvents has not bound the views.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.setEnableRefresh(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginEvent event) {
        taobaoLoginLayout.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(LogoutEvent event) {
        taobaoLoginLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Re-enables refresh and then starts it programmatically; autoRefresh goes on to call
     * onRefresh and so refreshCurrentPage. It also scrolls the outer list back to the top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subListRefresh(SubListRefreshEvent event) {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.autoRefresh();
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void smartEnable(SmartEnableEvent event) {
        // The enabled flag is written only when it actually changes.
        if (refreshLayout.isEnableRefresh() != event.getEnabled()) {
            refreshLayout.setEnableRefresh(event.getEnabled());
        }
    }

}
