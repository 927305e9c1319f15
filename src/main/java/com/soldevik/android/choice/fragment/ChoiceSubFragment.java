/*
 * Shows one top category's goods in a two-column staggered list, with head items above the goods,
 * a sticky tab bar and paged loading. loadData asks the presenter for categories; showCategories
 * stores them as headItems and requests a REFRESH. showMerchandise then rebuilds or extends items.
 * Load-more sends UP and a tab click sends TAB_CHANGE, both through requestMerchandise with the
 * current tabId. initParams uses recyclerView, adapter and stickyDecoration, which initEvents
 * creates. While it is the visible ViewPager page, the fragment puts its RecyclerView and itself
 * into the activity-scoped NestedViewModel.
 */
package com.soldevik.android.choice.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.chad.library.stickyitemdecoration.OnStickyChangeListener;
import com.chad.library.stickyitemdecoration.StickyHeadContainer;
import com.chad.library.stickyitemdecoration.StickyItemDecoration;
import com.soldevik.android.R;
import com.soldevik.android.base.MvpFragment;
import com.soldevik.android.choice.adapter.SubListAdapter;
import com.soldevik.android.choice.bean.ChoiceSubItemType;
import com.soldevik.android.choice.bean.ChoiceTopCategoryItem;
import com.soldevik.android.choice.bean.MerchandiseItem;
import com.soldevik.android.choice.contract.MerchandiseContract;
import com.soldevik.android.choice.presenter.MerchandiseListPresenter;
import com.soldevik.android.choice.event.RefreshFinishEvent;
import com.soldevik.android.choice.model.LoadType;
import com.soldevik.android.choice.model.NestedViewModel;
import com.soldevik.android.choice.style.TextStyler;
import com.soldevik.android.choice.view.ChoiceHeaderView;
import com.soldevik.android.util.DisplayUtil;
import com.soldevik.android.util.ToastUtil;
import com.soldevik.android.util.stat.EventTracker;
import com.soldevik.android.view.DataStatusView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChoiceSubFragment extends MvpFragment implements MerchandiseContract.MerchandiseView {

    private View rootView;
    private RecyclerView recyclerView;
    private StickyHeadContainer stickyHeadContainer;
    private ChoiceHeaderView tabView;

    private SubListAdapter adapter;
    /** 构造瀑布流效果的GridlayoutManager类 */
    private StaggeredGridLayoutManager gridLayoutManager;
    private StickyItemDecoration stickyDecoration;
    private ChoiceTopCategoryItem category;

    /**
     * Set from the "position" argument in initViews; isCurrentPage reads the argument again
     * instead of using this field.
     */
    private int position;
    private NestedViewModel viewModel;

    /**
     * Used both as the first page number and as the step to the next page in requestMerchandise.
     */
    private final int initialPage = 1;
    /**当前请求页数*/
    private int page = 1;
    /**
     * Sent as "0" until a tab is clicked.
     */
    private String tabId = "0";
    /**
     * The adapter's data: headItems first, then goods in load order; click positions index into
     * this list.
     */
    private List<MerchandiseItem> items = new ArrayList<>();

    /** 列表顶部的头部条目 */
    private List<MerchandiseItem> headItems = new ArrayList<>();

    private MerchandiseListPresenter presenter;

    private SimpleLoadMoreView loadMoreView;
    private int totalCount = 100;

    @Override
    public int getLayoutId() {
        return R.layout.choice_sub_fragment_layout;
    }

    @Override
    public void loadData() {
        // presenter is null until initPresenter runs, and then no request is made.
        if (presenter != null) {
            presenter.loadCategories();
        }
    }

    public void refresh() {
        if (null != recyclerView) {
            recyclerView.scrollToPosition(0);
        }
        requestMerchandise(LoadType.REFRESH);
    }

    /** 刷新和切换标签时请求第一页，否则请求下一页 */
    private void requestMerchandise(LoadType loadType) {
        if (presenter != null){
            // Example: after three pages have loaded, page is 3, so UP requests 1 + 3 = 4, while
            // REFRESH and TAB_CHANGE always request 1.
            int targetPage = initialPage;
            if (loadType != LoadType.REFRESH && loadType != LoadType.TAB_CHANGE) {
                targetPage = page + initialPage;
            }
            presenter.loadMerchandise(loadType, tabId, targetPage);
        }

    }

    @Override
    protected void initPresenter() {
        presenter = new MerchandiseListPresenter(this);
        addPresenter(presenter);
    }

    @Override
    public void initViews() {
        // Assumes arguments were set; a missing "model" leaves category null, which the null
        // checks further down allow.
        category = getArguments().getParcelable("model");
        position = getArguments().getInt("position");

    }

    @Override
    public void initEvents() {
        // Without a content view every view field stays null.
        if (getContentView() == null) {
            return;
        }
        rootView = getContentView();
        recyclerView = rootView.findViewById(R.id.rv_choice_sub_list_recyclerview);
        stickyHeadContainer = rootView.findViewById(R.id.sticky_head_container);
        tabView = new ChoiceHeaderView(rootView);
        // GAP_HANDLING_NONE stops the manager from moving items between columns itself; the scroll
        // listener in initParams redoes span assignment instead.
        gridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL) ;
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        // Only the category named 精选 gets an 11dp top padding; clipToPadding false lets rows
        // scroll through that padding rather than be cut at it.
        if (category != null && "精选".equals(category.getName())) {
            recyclerView.setPadding(0, DisplayUtil.dp2px(11f), 0, 0);
            recyclerView.setClipToPadding(false);
        }
        adapter = new SubListAdapter(this);
        adapter.setEnableLoadMore(true);
        loadMoreView = new SimpleLoadMoreView();
        adapter.setLoadMoreView(loadMoreView);

        stickyDecoration= new StickyItemDecoration(stickyHeadContainer,2);
        /**为RecyclerView添加ItemDecoration,实现吸顶效果 */
        recyclerView.addItemDecoration(stickyDecoration);
        recyclerView.setAdapter(adapter);
        // Load-more fires when the list is within 4 items of its end.
        adapter.setPreLoadNumber(4);
        // The loading state stays until showMerchandise calls hideStatus.
        showLoading();
    }

    @Override
    public void initParams() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Called on each scroll so staggered cells are laid out again after items change
                // height or position.
                gridLayoutManager.invalidateSpanAssignments();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // UP requests page + 1; page only advances when the results arrive in
                // showMerchandise.
                requestMerchandise(LoadType.UP);
            }
        }, recyclerView);

        adapter.setTabClickListener(new TextStyler(){

            @Override
            public void applyText(TextView textView, String text) {
                // A tab clicked inside the list also updates the sticky header copy, so both tab
                // rows show the same selection.
                tabView.update(text,true);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Assumes adapter positions match items, the list passed to setNewData.
                MerchandiseItem item = items.get(position);
                // Only goods rows open a detail, since the board and header rows have no goods id.
                if (item.getItemType() != ChoiceSubItemType.DEFAULT) {
                    return;
                }
                ARouter.getInstance().build("/goods/detail")
                        .withString("goodsId", item.getGoods_id())
                        .withString("click_source","3")
                        .navigation();
                if (category != null ) {
                    EventTracker.trackChannelFeedItem(category.getName(), item);
                }
            }
        });
        stickyDecoration.setOnStickyChangeListener(new OnStickyChangeListener() {
            @Override
            public void onScrollable(int headerViewAdapterPosition) {
                // Shows the container when a sticky row passes under it; onInVisible resets and
                // hides it when none does.
                stickyHeadContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onInVisible() {
                stickyHeadContainer.reset();
                stickyHeadContainer.setVisibility(View.INVISIBLE);
            }
        });

        tabView.setTabClickListener(new TextStyler(){

            @Override
            public void applyText(TextView textView, String text) {
                // The tab code becomes the sort order for all later requests.
                tabId = text;
                adapter.selectTab(text);
                // Scrolls to the last head item so the tab row comes to the top; for example, 3
                // head items give position 2 and no head items give 0.
                int index = 0;
                if (headItems != null && headItems.size() >= 1) {
                    index = headItems.size() - 1;
                }
                recyclerView.scrollToPosition(index);
                requestMerchandise(LoadType.TAB_CHANGE);
            }
        });


    }

    /**
     * All three lifecycle hooks publish to the shared view model only when this fragment is the
     * ViewPager's current page, so neighbour pages that are created early do not replace the
     * visible one.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        initViewModel();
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
        if (!hidden && isCurrentPage()) {
            if (viewModel != null) {
                viewModel.getRecyclerLiveData().setValue(recyclerView);
                viewModel.getFragmentLiveData().setValue(this);
            }
        }
    }

    /**
     * Scoped to the activity, so the host and every sub fragment share one instance; it is fetched
     * lazily because getActivity is null before the fragment is attached.
     */
    private void initViewModel() {
        if (viewModel == null && getActivity() != null) {
            viewModel = ViewModelProviders.of(getActivity()).get(NestedViewModel.class);
        }
    }

    private boolean isCurrentPage() {
        // Returns false when the fragment has no view or its parent is not a ViewPager; a missing
        // "position" argument gives -1, which no current item equals.
        if (getView() == null || !(getView().getParent() instanceof View)) {
            return false;
        }
        View parent = (View) getView().getParent();
        if (parent instanceof ViewPager) {
            int currentItem = ((ViewPager) parent).getCurrentItem();
            int position = -1;
            if (getArguments() != null) {
                position = getArguments().getInt("position", -1);
            }
            return currentItem == position;
        } else {
            return false;
        }
    }

    @Override
    public void showCategories(List<MerchandiseItem> itemList) {
        // A null or empty list keeps the previous headItems, and goods are still requested.
        if (itemList != null && itemList.size() > 0) {
            this.headItems = itemList;
        }
        requestMerchandise(LoadType.REFRESH);
    }

    @Override
    public String getCategoryId() {
        if (category != null) {
            return category.getTop_category_id();
        }
        // The category id falls back to "0" when no category was passed.
        return "0";
    }

    @Override
    public ChoiceTopCategoryItem getTopCategoryItem() {
        return category;
    }

    @Override
    public void showMerchandise(LoadType loadType, List<MerchandiseItem> body) {
        hideStatus();
        // Stops the load-more spinner for every result type before the list is changed.
        adapter.loadMoreComplete();
        if (loadType == LoadType.REFRESH) {
            // Posted for every REFRESH result, including a null or empty body.
            EventBus.getDefault().post(new RefreshFinishEvent());
            // A null body shows NO_CONTENT only when nothing is listed yet; otherwise the old list
            // stays.
            if (body == null) {
                if (items.size() == 0) {
                    showStatus(DataStatusView.LoadState.NO_CONTENT);
                }
                return;
            }
            // An empty body with items already shown falls through, so the list is reduced to the
            // head items alone.
            if (body.size() == 0 && items.size() == 0) {
                showStatus(DataStatusView.LoadState.NO_DATA);
                return;
            }
            page = initialPage;
            items.clear();
            if(null != headItems && headItems.size() > 0){
                items.addAll(headItems);
            }
        } else if (loadType == LoadType.TAB_CHANGE) {
            // On a tab change, a null body shows a toast and an empty body does nothing; in both
            // cases the previous tab's goods stay.
            if (body == null) {
                ToastUtil.showShort("网络错误");
                return;
            }
            if (body.size() == 0) {
                return;
            }
            page = initialPage;
            items.clear();
            if(null != headItems && headItems.size() > 0){
                items.addAll(headItems);
            }
        } else {
            // UP appends the new page after what is already listed.
            page++;
        }
        items.addAll(body);
        // The whole list is handed to the adapter each time, not just the new rows.
        adapter.setNewData(items);
        updateLoadMore();
    }
    private boolean hasMore() {
        int headLength = 0;
        if (headItems != null) {
            headLength = headItems.size();
        }
        // Counts only non-head items, e.g. totalCount 100, 5 head items and 105 items give 100 >
        // 100, false, so load-more ends.
        return totalCount > items.size() - headLength;
    }
    private void updateLoadMore() {
        // Only the END status is set here; other load-more statuses arrive through
        // showLoadMoreStatus.
        if(!hasMore()){
            showLoadMoreStatus(SimpleLoadMoreView.STATUS_END);
        }
    }

    @Override
    public void showLoadMoreStatus(int status) {
        loadMoreView.setLoadMoreStatus(status);
    }

    @Override
    public void showTotalCount(int total) {
        // Before any total arrives, totalCount stays at its initial 100.
        totalCount = total;
    }
}
