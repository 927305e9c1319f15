/*
 * Shows a paged list of the user's favourite goods. page starts at 1, and loadData requests that
 * page for the current user. showFavorites appends each page to items, hands the adapter a copy,
 * advances page and marks the end when a page holds fewer than 20 entries. The load-more listener
 * either ends the list or fetches the next page. A click opens goods detail; a delete sends
 * goodsId and position to the presenter, and showFavoriteRemoved later drops that index from
 * items.
 */
package com.soldevik.android.personal.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soldevik.android.R;
import com.soldevik.android.base.MVPActivity;
import com.soldevik.android.personal.adapter.FavoriteAdapter;
import com.soldevik.android.personal.contract.FavoriteContract;
import com.soldevik.android.personal.bean.FavoriteBean;
import com.soldevik.android.personal.login.UserSession;
import com.soldevik.android.personal.presenter.FavoritePresenter;
import com.soldevik.android.view.DataStatusView;
import com.soldevik.android.view.HeaderView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/personal/favoriteList")
public class FavoriteListActivity extends MVPActivity implements FavoriteContract.FavoriteView {

    private HeaderView header;
    private RecyclerView recyclerView;

    private FavoritePresenter favoritePresenter;
    private FavoriteAdapter favoriteAdapter;

    /**
     * The 1-based page to request next. It rises only after a non-empty result, and while it is 1,
     * empty and failed loads show a full-screen status instead of load-more states.
     */
    private int page;
    /**
     * Set when a page returns fewer than 20 entries or a later page comes back empty; after that,
     * load-more requests end the list without fetching.
     */
    private boolean noMoreData;

    /**
     * Collects every loaded page; the click handler and showFavoriteRemoved index into it by
     * position.
     */
    private List<FavoriteBean.ListBean> items;

    @Override
    protected void initPresenter() {
        favoritePresenter = new FavoritePresenter(this);
        addPresenter(favoritePresenter);
    }

    @Override
    public void initViews() {
        page = 1;
    }

    @Override
    public void initEvents() {
        header = findViewById(R.id.header);
        recyclerView = findViewById(R.id.favorite_list_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        items = new ArrayList<>();
        // The adapter starts on items itself, but each showFavorites passes it a new copy.
        favoriteAdapter = new FavoriteAdapter(R.layout.favorite_item_view, items);

        recyclerView.setAdapter(favoriteAdapter);
        // Asks the adapter to request more when 3 items from the end.
        favoriteAdapter.setPreLoadNumber(3);

        showLoading();
    }

    @Override
    public void initParams() {
        header.setOnClickListener(new HeaderView.OnHeaderClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onActionClick() {

            }
        });

        favoriteAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                favoriteAdapter.updateMaskState(position, view, true);
                return true;
            }
        });
        favoriteAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                favoriteAdapter.updateMaskState(position, view, false);
                // click_source "7" marks opens from this list.
                ARouter.getInstance().build("/goods/detail").withString("goodsId", items.get(position).getGoodsIds())
                        .withString("click_source", "7").navigation();
            }
        });
        favoriteAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (noMoreData) {
                    favoriteAdapter.loadMoreEnd();
                } else {
                    loadData();
                }
            }
        }, recyclerView);
        favoriteAdapter.setOnFavoriteDeleteListener(new FavoriteAdapter.OnFavoriteDeleteListener() {
            @Override
            public void onDelete(int position, String goodsId) {
                // The position goes to removeFavorite along with goodsId.
                requestRemove(goodsId, position);
            }
        });
    }

    @Override
    public void loadData() {
        if (favoritePresenter != null) {
            favoritePresenter.loadFavorites(UserSession.getUserId(), page);
        }
    }

    @Override
    public void showFavorites(List<FavoriteBean.ListBean> list) {
        hideStatus();
        // Example: a first page of 20 sets page to 2 with more still expected; a second page of 7
        // sets noMoreData and page to 3.
        if (list != null && list.size() > 0) {
            items.addAll(list);
            favoriteAdapter.setNewData(new ArrayList<>(items));
            if (list.size() < 20) {
                noMoreData = true;
            }
            page++;
        } else {
            // An empty first page shows NO_DATA; an empty later page ends load-more.
            if (page == 1) {
                showStatus(DataStatusView.LoadState.NO_DATA);
            } else {
                noMoreData = true;
                favoriteAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void showEmpty() {
        hideStatus();
        if (page == 1) {
            showStatus(DataStatusView.LoadState.NO_CONTENT);
        } else {
            favoriteAdapter.loadMoreFail();
        }
    }

    @Override
    public void showFavoriteRemoved(int position) {
        // Negative positions and an empty list are ignored; NO_DATA shows once the last entry is
        // removed.
        if (position >= 0 && items.size() > 0) {
            items.remove(position);
            if (items.size() == 0) {
                showStatus(DataStatusView.LoadState.NO_DATA);
            }
        }
    }

    private void requestRemove(String goodsId, int position) {
        if (favoritePresenter != null) {
            favoritePresenter.removeFavorite(UserSession.getUserId(), goodsId, position);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.favorite_main_view;
    }
}
