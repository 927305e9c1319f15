/*
 * Shows one category's goods in a two-column staggered grid, with sort tabs, pull-to-refresh and a
 * tap-through to the goods detail route. Requests go out through loadData with the current sort
 * and pageIndex. The presenter answers through showGoods or showLoadError, which keep goodsList,
 * the adapter, pageIndex and totalCount in step. A refresh restarts at page one and replaces the
 * list, while a load-more appends to it. Whenever this page is the visible one in its ViewPager,
 * it puts its RecyclerView and itself into an activity-wide NestedViewModel.
 */
package com.soldevik.android.second.list;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.soldevik.android.R;
import com.soldevik.android.base.MvpFragment;
import com.soldevik.android.choice.model.NestedViewModel;
import com.soldevik.android.second.adapter.SecondListAdapter;
import com.soldevik.android.second.bean.SecondGoodBean;
import com.soldevik.android.second.contract.GoodListContract;
import com.soldevik.android.second.presenter.SecondListPresenter;
import com.soldevik.android.second.repository.LoadType;
import com.soldevik.android.view.DataStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级列表页面
 **/
public class SecondListFragment extends MvpFragment implements View.OnClickListener, OnRefreshListener, GoodListContract.SecondListView {
    private View rootView;
    private DataStatusView statusView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SecondListAdapter adapter;
    private SecondListPresenter presenter;
    private TextView sortVolumeTab;
    private TextView sortNewTab;
    private TextView sortPriceTab;

    /**
     * Mirrors the adapter's items, and item clicks read goods ids from it by adapter position, so
     * it must change together with the adapter data.
     */
    private List<SecondGoodBean.ListBean> goodsList;
    private String categoryId;
    private String materialId;
    /**
     * Next page to request: 1 after a reset, then raised by one after each successful load, so
     * once page one loads it holds 2.
     */
    private int pageIndex;
    /**
     * Total number of goods reported by the last response; load-more stops once goodsList holds
     * this many.
     */
    private int totalCount;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * 默认销量排序
     */
    private String sortType = "1";
    /**
     * Created lazily by initViewModel, because getActivity() is checked for null before the
     * lookup.
     */
    private NestedViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        presenter = new SecondListPresenter(this);
        addPresenter(presenter);
    }

    @Override
    public void initViews() {
        // Needs arguments set on the fragment before this runs; catId and materialId are passed
        // unchanged to every goods request.
        categoryId = getArguments().getString("catId");
        materialId = getArguments().getString("materialId");
        getArguments().getInt("position");
        goodsList = new ArrayList<>();
        pageIndex = 1;
    }

    @Override
    public void loadData() {
        loadData(LoadType.REFRESH);
    }

    /**
     * Does nothing until initPresenter has created the presenter; the page sent is whatever
     * pageIndex holds, so callers reset it to 1 before a refresh.
     */
    private void loadData(LoadType loadType) {
        if (presenter != null) {
            presenter.loadGoods(loadType, categoryId, materialId, sortType, pageIndex);
        }
    }

    @Override
    public void initEvents() {
        rootView = getContentView();
        statusView = rootView.findViewById(R.id.data_status);
        statusView.setStatus(DataStatusView.LoadState.LOADING);
        refreshLayout = rootView.findViewById(R.id.main_refresh);
        sortVolumeTab = rootView.findViewById(R.id.tv_sort_volume);
        sortNewTab = rootView.findViewById(R.id.tv_sort_new);
        sortPriceTab = rootView.findViewById(R.id.tv_sort_price);
        recyclerView = rootView.findViewById(R.id.category_list_view);
        // With gap handling off, the manager keeps each item in the span it was first given; the
        // scroll listener in initParams clears those assignments instead.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        adapter = new SecondListAdapter(R.layout.second_list_fragment_item);
        recyclerView.setAdapter(adapter);
        // The adapter asks for the next page when the list comes within three items of its end.
        adapter.setPreLoadNumber(3);
        // The refresh layout only does pull-to-refresh; paging comes from the adapter's own
        // load-more footer.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableFooterTranslationContent(false);
    }

    @Override
    public void initParams() {
        // Uses the views found in initEvents, so it must run after that method.
        sortVolumeTab.setOnClickListener(this);
        sortNewTab.setOnClickListener(this);
        sortPriceTab.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        statusView.setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Clearing the span map on each scroll requests a new layout, so items are placed
                // into the two columns afresh.
                layoutManager.invalidateSpanAssignments();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with totalCount 45 and 40 goods shown, page pageIndex is requested;
                // once 45 are shown the footer switches to its end state and no request goes out.
                if (totalCount <= goodsList.size()) {
                    adapter.loadMoreEnd();
                } else {
                    loadData(LoadType.LOAD_MORE);
                }
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ARouter.getInstance()
                        .build("/goods/detail")
                        .withString("goodsId", goodsList.get(position).getGoods_id())
                        .withString("click_source", "3")
                        .navigation();
            }
        });
    }

    @Override
    public void showLoadError() {
        // A pageIndex of 1 means no page has succeeded since the last reset, so the whole page
        // shows the no-content state, which can be tapped to retry through onClick.
        if (pageIndex == 1) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setStatus(DataStatusView.LoadState.NO_CONTENT);
        } else {
            // A failed next page shows in the footer, and a tap on it asks again.
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showGoods(LoadType loadType, List<SecondGoodBean.ListBean> lists, int totalCount) {
        statusView.setVisibility(View.GONE);
        // Stored on every response, including empty ones, before the load-more check next reads
        // it.
        this.totalCount = totalCount;
        if (lists == null) {
            lists = new ArrayList<>();
        }
        if (loadType == LoadType.REFRESH) {
            refreshLayout.finishRefresh();
            // An empty refresh shows no data, even when earlier goods were shown.
            if (lists != null && lists.size() != 0) {
                goodsList.clear();
                goodsList.addAll(lists);
                adapter.setNewData(lists);
                adapter.notifyDataSetChanged();
                // A successful refresh leaves pageIndex at 2, ready for the first load-more.
                pageIndex++;
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.scrollToPosition(0);
                return;
            }
            statusView.setVisibility(View.VISIBLE);
            statusView.setStatus(DataStatusView.LoadState.NO_DATA);
            recyclerView.setVisibility(View.GONE);
        } else {
            // Appends to both goodsList and the adapter so item positions keep matching; an empty
            // page still raises pageIndex.
            goodsList.addAll(lists);
            adapter.addData(lists);
            pageIndex++;
            adapter.loadMoreComplete();
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        initViewModel();
        // Publishes only when this page is both visible and the ViewPager's current item, so
        // off-screen neighbours that the pager keeps alive do not overwrite the shared values.
        if (isVisibleToUser && isCurrentPage()) {
            if (viewModel != null) {
                viewModel.getRecyclerLiveData().setValue(recyclerView);
                viewModel.getFragmentLiveData().setValue(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initViewModel();
        // Same publish as in setUserVisibleHint, covering a return to the screen.
        if (isCurrentPage()) {
            if (viewModel != null) {
                viewModel.getRecyclerLiveData().setValue(recyclerView);
                viewModel.getFragmentLiveData().setValue(this);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        initViewModel();
        // Same publish again, for when the fragment is shown after being hidden.
        if (!hidden && isCurrentPage()) {
            if (viewModel != null) {
                viewModel.getRecyclerLiveData().setValue(recyclerView);
                viewModel.getFragmentLiveData().setValue(this);
            }
        }
    }

    /**
     * 初始化ViewModel
     */
    private void initViewModel() {
        if (viewModel == null && getActivity() != null) {
            // ViewModelProviders.of(activity) gives one NestedViewModel per activity, so every
            // page of the pager shares it.
            viewModel = ViewModelProviders.of(getActivity()).get(NestedViewModel.class);
        }
    }

    /**
     * 判断当前Fragment是否为ViewPager当前显示的页面
     *
     * @return true 是; false 否
     */
    private boolean isCurrentPage() {
        if (getView() != null && getView().getParent() instanceof View) {
            View view = (View) getView().getParent();
            if (view instanceof ViewPager) {
                int position = ((ViewPager) view).getCurrentItem();
                // A missing argument gives -1, which no pager item matches, so such a fragment
                // never counts as current; neither does one whose view's parent is not a
                // ViewPager.
                int itemPosition = getArguments() != null ? getArguments().getInt("position", -1) : -1;
                return position == itemPosition;
            }
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.data_status:
                // Retries as a refresh without resetting pageIndex, which is still 1 after a
                // first-page failure.
                statusView.setVisibility(View.VISIBLE);
                statusView.setStatus(DataStatusView.LoadState.LOADING);
                loadData();
                break;
            case R.id.tv_sort_volume:
                switchSort("1");
                break;
            case R.id.tv_sort_new:
                switchSort("2");
                break;
            case R.id.tv_sort_price:
                switchSort("3");
                break;
            default:
                break;
        }
    }

    /**
     * 切换不同的排序
     *
     * @param sortType 排序方式
     */
    private void switchSort(String sortType) {
        // Colours the chosen tab and greys the other two; an unknown code leaves the colours as
        // they are but is still stored.
        switch (sortType) {
            case "1":
                sortVolumeTab.setTextColor(getResources().getColor(R.color.second_tab_selected_color));
                sortNewTab.setTextColor(getResources().getColor(R.color.second_tab_unselect_color));
                sortPriceTab.setTextColor(getResources().getColor(R.color.second_tab_unselect_color));
                break;
            case "2":
                sortVolumeTab.setTextColor(getResources().getColor(R.color.second_tab_unselect_color));
                sortNewTab.setTextColor(getResources().getColor(R.color.second_tab_selected_color));
                sortPriceTab.setTextColor(getResources().getColor(R.color.second_tab_unselect_color));
                break;
            case "3":
                sortVolumeTab.setTextColor(getResources().getColor(R.color.second_tab_unselect_color));
                sortNewTab.setTextColor(getResources().getColor(R.color.second_tab_unselect_color));
                sortPriceTab.setTextColor(getResources().getColor(R.color.second_tab_selected_color));
                break;
            default:
                break;
        }

        this.sortType = sortType;
        // Hidden until the new sort's results arrive; showGoods shows it again once a non-empty
        // result comes back.
        recyclerView.setVisibility(View.GONE);
        // The new sort is fetched only when goods are already listed; otherwise sortType is just
        // kept for the next load.
        if (goodsList != null && goodsList.size() > 0) {
            pageIndex = 1;
            loadData(LoadType.REFRESH);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh restarts at page one; showGoods stops the refresh animation when the
        // answer arrives.
        pageIndex = 1;
        loadData(LoadType.REFRESH);
    }

    @Override
    public int getLayoutId() {
        return R.layout.second_fragment_view;
    }
}
