/*
 * Shows the user's browsing history, paged by a cursor the server returns. loadData sends the user
 * id and the current cursor. showFootTrail stores the new cursor, appends the items, refreshes the
 * adapter and increments page. Load-more stops once the cursor is empty after the first page. Only
 * type-1 items react to a click and open goods detail.
 */
package com.soldevik.android.personal.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.soldevik.android.R;
import com.soldevik.android.base.MVPActivity;
import com.soldevik.android.personal.adapter.FootTrailAdapter;
import com.soldevik.android.personal.contract.FootTrailContract;
import com.soldevik.android.personal.bean.FootTrailBean;
import com.soldevik.android.personal.login.UserSession;
import com.soldevik.android.personal.presenter.FootTrailPresenter;
import com.soldevik.android.view.DataStatusView;
import com.soldevik.android.view.HeaderView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/personal/footTrailList")
public class FootTrailListActivity extends MVPActivity implements FootTrailContract.FootTrailView {

    private HeaderView header;
    private RecyclerView recyclerView;

    private FootTrailPresenter footTrailPresenter;
    private FootTrailAdapter footTrailAdapter;

    /**
     * Counts loaded pages only to tell the first load from later ones; the request itself uses
     * cursor.
     */
    private int page;

    /**
     * Starts empty for the first request and is replaced by the cursor of each non-empty result.
     */
    private String cursor = "";

    private List<MultiItemEntity> items;

    @Override
    protected void initPresenter() {
        footTrailPresenter = new FootTrailPresenter(this);
        addPresenter(footTrailPresenter);
    }

    @Override
    public void initViews() {
        page = 1;
    }

    @Override
    public void initEvents() {
        header = findViewById(R.id.header);
        recyclerView = findViewById(R.id.foot_trail_list_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        items = new ArrayList<>();
        footTrailAdapter = new FootTrailAdapter(items);

        recyclerView.setAdapter(footTrailAdapter);

        footTrailAdapter.setPreLoadNumber(3);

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

        footTrailAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page > 1 check lets the first load go ahead with the initial empty cursor.
                // Example: the first page returns an empty cursor, page becomes 2, and the next
                // load-more ends the list.
                if (TextUtils.isEmpty(cursor) && page > 1) {
                    footTrailAdapter.loadMoreEnd();
                } else {
                    loadData();
                }
            }
        }, recyclerView);

        footTrailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only type-1 items are cast to FootTrailBean.ListBean; other item types ignore
                // clicks.
                if (items.get(position).getItemType() == 1) {
                    FootTrailBean.ListBean listBean = (FootTrailBean.ListBean) items.get(position);
                    ARouter.getInstance().build("/goods/detail").withString("goodsId", listBean.getGoodsIds())
                            .withString("click_source", "8").navigation();
                }
            }
        });
    }

    @Override
    public void loadData() {
        if (footTrailPresenter != null) {
            footTrailPresenter.loadFootTrail(UserSession.getUserId(), cursor);
        }
    }

    @Override
    public void showFootTrail(List<MultiItemEntity> items, String cursor) {
        hideStatus();
        // The parameter items shadows the field, so the field is reached through this.items below.
        if (items == null || items.size() == 0) {
            // An empty first page shows NO_DATA; an empty later page ends the list.
            if (page == 1) {
                showStatus(DataStatusView.LoadState.NO_DATA);
            } else {
                footTrailAdapter.loadMoreEnd();
            }
        } else {
            // The cursor is updated only when items arrive; an empty result keeps the previous
            // one.
            this.cursor = cursor;
            this.items.addAll(items);

            // Passes the same list the click handler indexes, then ends the current load-more.
            footTrailAdapter.setNewData(this.items);
            footTrailAdapter.loadMoreComplete();

            page++;
        }
    }

    @Override
    public void showFootTrailEmpty() {
        hideStatus();
        // A failed first load shows NO_CONTENT; a failed later page marks load-more as failed so
        // it can be retried.
        if (page == 1) {
            showStatus(DataStatusView.LoadState.NO_CONTENT);
        } else {
            footTrailAdapter.loadMoreFail();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.foot_trail_main_view;
    }
}
