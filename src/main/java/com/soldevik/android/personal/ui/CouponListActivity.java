/*
 * Shows the user's coupons in a two-column grid, then a separator item, then hot goods. loadData
 * asks the presenter for coupons by user id. showCoupon appends the coupon list, a type-0
 * separator and the hot data to items, then hands that list to the adapter. Item type controls
 * both span size and click handling: type-1 coupons open a Taobao page and send click tracking,
 * and type-2 hot goods route to goods detail. A long press masks a coupon, and the adapter's
 * delete callback sends the coupon id to the presenter.
 */
package com.soldevik.android.personal.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.soldevik.android.R;
import com.soldevik.android.base.MVPActivity;
import com.soldevik.android.goods.helper.OpenTaobaoUtils;
import com.soldevik.android.personal.adapter.CouponAdapter;
import com.soldevik.android.personal.contract.CouponContract;
import com.soldevik.android.personal.bean.CouponBean;
import com.soldevik.android.personal.login.UserSession;
import com.soldevik.android.personal.presenter.CouponListPresenter;
import com.soldevik.android.util.stat.goods.GoodsTracker;
import com.soldevik.android.view.DataStatusView;
import com.soldevik.android.view.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ARouter path used to open this screen.
 */
@Route(path = "/personal/couponList")
public class CouponListActivity extends MVPActivity implements CouponContract.CouponView {
    /**
     * Span counts in the 2-column grid: SPAN_FULL_ROW fills a whole row and SPAN_HALF_ROW takes
     * half.
     */
    private static int SPAN_HALF_ROW = 1;
    private static int SPAN_FULL_ROW = 2;

    private HeaderView header;
    private RecyclerView recyclerView;

    private CouponListPresenter couponPresenter;
    private CouponAdapter couponAdapter;

    /**
     * The same list is given to the adapter in showCoupon. getSpanSize and the click handlers
     * index it by adapter position, so it must stay in step with the adapter's data.
     */
    private List<MultiItemEntity> items;

    @Override
    protected void initPresenter() {
        couponPresenter = new CouponListPresenter(this);
        addPresenter(couponPresenter);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initEvents() {
        header = findViewById(R.id.header);
        recyclerView = findViewById(R.id.coupon_list_view);

        // Span count 2 matches SPAN_FULL_ROW, so a full-row item takes both columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        items = new ArrayList<>();
        // The adapter starts with no data; items is attached only in showCoupon.
        couponAdapter = new CouponAdapter(null);

        recyclerView.setAdapter(couponAdapter);

        couponAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Type 1 (coupon) and type 0 (separator) fill a row, while type 2 (hot goods) and
                // unknown types take half. Example: 3 coupons, a separator and 4 hot goods give 3
                // coupon rows, 1 separator row and 2 rows of two goods.
                int type = items.get(position).getItemType();
                if (type == 1) {
                    return SPAN_FULL_ROW;
                } else if (type == 2) {
                    return SPAN_HALF_ROW;
                } else if (type == 0) {
                    return SPAN_FULL_ROW;
                }
                return SPAN_HALF_ROW;
            }
        });

        // The loading state stays until showCoupon or showLoadFailed runs, because hideLoading is
        // empty here.
        showLoading();
    }

    @Override
    public void loadData() {
        if (couponPresenter != null) {
            couponPresenter.fetchCoupon(UserSession.getUserId());
        }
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

        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Type-1 items are cast to CouponBean.ListBean and type-2 items to HotDataBean;
                // separators fall through both branches.
                if (items.get(position).getItemType() == 1) {
                    CouponBean.ListBean couponBean = (CouponBean.ListBean) items.get(position);

                    OpenTaobaoUtils.openTaobaoPage(CouponListActivity.this, couponBean.getUrl());

                    // 数据统计
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("category_id", couponBean.getCategory_id());
                    properties.put("user_type", couponBean.getUser_type());
                    properties.put("provcity", couponBean.getProvcity());
                    properties.put("goods_id", couponBean.getGoodsIds());
                    properties.put("reserve_price", couponBean.getResPrice());
                    properties.put("zk_final_price", couponBean.getPrice());
                    properties.put("has_coupon", couponBean.getHas_coupon());
                    properties.put("free_shipment", couponBean.getNeed_free_shipment());
                    properties.put("commission_rate", couponBean.getCommission_rate());
                    // is_register is always sent as "0" from this screen.
                    properties.put("is_register", "0");
                    GoodsTracker.sendTtClick(properties);
                } else if (items.get(position).getItemType() == 2) {
                    CouponBean.HotDataBean dataBean = (CouponBean.HotDataBean) items.get(position);
                    ARouter.getInstance().build("/goods/detail").withString("goodsId", dataBean.getGoodsIds())
                            .withString("click_source", "9").navigation();
                }
                // Runs after every click, separators included, and clears the mask a long press
                // may have shown.
                couponAdapter.updateMaskState(position, view, false);
            }
        });
        couponAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Only coupons get the mask, but true is returned for every type, so the long
                // press is consumed for each item.
                if (items.get(position).getItemType() == 1) {
                    couponAdapter.updateMaskState(position, view, true);
                }
                return true;
            }
        });
        couponAdapter.setOnCouponDeleteListener(new CouponAdapter.OnCouponDeleteListener() {
            @Override
            public void onDelete(int position, String couponId) {
                // The coupon id goes to deleteCoupon. The position is not forwarded.
                deleteCoupon(couponId);
            }
        });
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showCoupon(CouponBean couponBean) {
        // The status view is cleared first. A null bean then shows NO_DATA, unlike the NO_CONTENT
        // state used for a failed load.
        hideStatus();
        if (couponBean == null) {
            showStatus(DataStatusView.LoadState.NO_DATA);
        } else {
            // Appends to items rather than replacing them, so the order is coupons, then one
            // separator, then hot goods.
            items.addAll(couponBean.getList());

            // 优惠券列表与热门商品之间的提示项
            MultiItemEntity entity = new MultiItemEntity() {
                @Override
                public int getItemType() {
                    return 0;
                }
            };
            items.add(entity);


            items.addAll(couponBean.getHotData());

            // Passes the same list instance that getSpanSize and the click handlers read.
            couponAdapter.setNewData(items);
        }
    }

    @Override
    public void showLoadFailed() {
        showStatus(DataStatusView.LoadState.NO_CONTENT);
    }

    /**
     * Sends the user id and coupon id to the presenter; nothing is removed from items here.
     */
    private void deleteCoupon(String couponId) {
        if (couponPresenter != null) {
            couponPresenter.deleteCoupon(UserSession.getUserId(), couponId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.coupon_main_view;
    }
}
