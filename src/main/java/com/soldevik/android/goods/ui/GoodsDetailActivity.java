/*
 * Shows one product's detail page. loadData asks the detail presenter for the product and the
 * recommend presenter for related goods, and their callbacks fill the views. goodsBean is set only
 * by showGoodsDetail, and collecting, buying and sharing all do nothing until it is non-null.
 * Buying records a coupon claim for a logged-in user when the product has a coupon, then opens the
 * coupon link or the item link. Sharing first fetches a token and builds the share sheet only when
 * it arrives.
 */
package com.soldevik.android.goods.ui;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soldevik.android.R;
import com.soldevik.android.choice.bean.MerchandiseItem;
import com.soldevik.android.goods.adapter.GoodsDetailHotRecommendAdapter;
import com.soldevik.android.goods.adapter.GoodsDetailImagePagerAdapter;
import com.soldevik.android.goods.api.AllianceConfig;
import com.soldevik.android.goods.bean.GoodsDetailBean;
import com.soldevik.android.goods.contract.GoodsDetailContract;
import com.soldevik.android.goods.contract.RelatedGoodsContract;
import com.soldevik.android.goods.contract.SaveCouponContract;
import com.soldevik.android.goods.contract.SaveGoodsContract;
import com.soldevik.android.goods.contract.TaoTokenContract;
import com.soldevik.android.goods.helper.GoodsTextUtils;
import com.soldevik.android.goods.helper.OpenTaobaoUtils;
import com.soldevik.android.goods.presenter.GetCouponPresenter;
import com.soldevik.android.goods.presenter.GoodsDetailPresenter;
import com.soldevik.android.goods.presenter.GoodsRecommendPresenter;
import com.soldevik.android.goods.presenter.SaveGoodsPresenter;
import com.soldevik.android.goods.presenter.TaoKeyPresenter;
import com.soldevik.android.personal.login.LoginUtil;
import com.soldevik.android.personal.login.UserSession;
import com.soldevik.android.share.model.ShareLauncher;
import com.soldevik.android.share.model.SharePlain;
import com.soldevik.android.util.ToastUtil;
import com.soldevik.android.util.stat.goods.EventKeys;
import com.soldevik.android.util.stat.goods.GoodsTracker;
import com.soldevik.android.view.HeaderView;

import java.util.ArrayList;

/**
 * 商品详情
 */
@Route(path = "/goods/detail")
public class GoodsDetailActivity extends OpenTBActivity implements View.OnClickListener,
        GoodsDetailContract.GoodsDetailView, RelatedGoodsContract.RelatedGoodsView,
        SaveCouponContract.SaveCouponView, SaveGoodsContract.SaveGoodsView, TaoTokenContract.TaoTokenView {

    /**
     * Read from the goodsId extra. It is null if the launcher omits it and is passed as given to
     * every presenter call.
     */
    private String goodsId;
    /**
     * Used only for page-view tracking. Related items open this route without it, so it is null on
     * those pages.
     */
    private String clickSource;
    /**
     * Null until showGoodsDetail receives a non-null bean. It guards the click handlers and share.
     */
    private GoodsDetailBean goodsBean;

    private HeaderView headerView;
    private ViewPager imagePager;
    private TextView titleView, priceView, taobaoPriceView, volumeView, couponAmountView, couponTimeView;
    private TextView collectView, buyView;
    private View couponLayout, relatedLayout;
    private GoodsDetailHotRecommendAdapter relatedAdapter;
    /**
     * The same list handed to the adapter, so click positions index it directly. It is null until
     * showRelatedGoods runs.
     */
    private ArrayList<MerchandiseItem> relatedGoods;

    private GoodsDetailPresenter detailPresenter;
    private GoodsRecommendPresenter recommendPresenter;
    // 收藏商品（SaveGoods）
    private SaveGoodsPresenter saveGoodsPresenter;
    // 记录领券（SaveCoupon）
    private GetCouponPresenter getCouponPresenter;
    private TaoKeyPresenter taoKeyPresenter;

    @Override
    protected void initPresenter() {
        // Keeps the base class's user presenter registered alongside these five.
        super.initPresenter();
        detailPresenter = new GoodsDetailPresenter(this);
        recommendPresenter = new GoodsRecommendPresenter(this);
        saveGoodsPresenter = new SaveGoodsPresenter(this);
        getCouponPresenter = new GetCouponPresenter(this);
        taoKeyPresenter = new TaoKeyPresenter(this);
        addPresenter(detailPresenter);
        addPresenter(recommendPresenter);
        addPresenter(saveGoodsPresenter);
        addPresenter(getCouponPresenter);
        addPresenter(taoKeyPresenter);
    }

    @Override
    public void initViews() {
        // Only reads the extras here; views are looked up in initEvents.
        goodsId = getIntent().getStringExtra("goodsId");
        clickSource = getIntent().getStringExtra("click_source");
    }

    @Override
    public void initEvents() {
        // initParams uses headerView, collectView, buyView and relatedAdapter from this method, so
        // this one must run first.
        headerView = findViewById(R.id.header);
        imagePager = findViewById(R.id.vp_goods_images);
        titleView = findViewById(R.id.tv_goods_title);
        priceView = findViewById(R.id.tv_goods_price);
        taobaoPriceView = findViewById(R.id.tv_goods_taobao_price);
        volumeView = findViewById(R.id.tv_goods_volume);
        couponLayout = findViewById(R.id.ll_goods_coupon);
        couponAmountView = findViewById(R.id.tv_coupon_amount);
        couponTimeView = findViewById(R.id.tv_coupon_time);
        relatedLayout = findViewById(R.id.ll_goods_related);
        collectView = findViewById(R.id.tv_goods_collect);
        buyView = findViewById(R.id.tv_goods_buy);

        headerView.setFunctionType(HeaderView.FunctionType.SHARE);
        RecyclerView relatedView = findViewById(R.id.rv_goods_related);
        relatedView.setLayoutManager(new GridLayoutManager(this, 2));
        // Off, so drags on the grid are not passed on as nested scrolling; the page scrolls as a
        // whole.
        relatedView.setNestedScrollingEnabled(false);
        relatedAdapter = new GoodsDetailHotRecommendAdapter(R.layout.second_list_fragment_item);
        relatedView.setAdapter(relatedAdapter);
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
                // Sharing waits for product data. The token request uses goodsId, and the sheet
                // opens in showTaokouling.
                if (goodsBean != null) {
                    taoKeyPresenter.loadTaokouling(goodsId);
                }
            }
        });
        collectView.setOnClickListener(this);
        buyView.setOnClickListener(this);
        relatedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes relatedGoods, the same list the adapter holds, so the two stay
                // in step.
                MerchandiseItem item = relatedGoods.get(position);
                // Opens a new detail page for the related item without a click_source extra.
                ARouter.getInstance()
                        .build("/goods/detail")
                        .withString("goodsId", item.getGoods_id())
                        .navigation();
            }
        });
    }

    @Override
    public void loadData() {
        // Both requests start together and their results arrive independently.
        detailPresenter.loadGoodsDetail(goodsId, AllianceConfig.adzoneId);
        recommendPresenter.loadRelatedGoods(goodsId);
    }

    @Override
    public void onClick(View v) {
        // Ignores collect and buy taps until product data has loaded.
        if (goodsBean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_goods_collect:
                // Sends the save only when ensureLoggedIn returns true; otherwise nothing is sent.
                if (LoginUtil.ensureLoggedIn(this)) {
                    saveGoodsPresenter.saveGoods(goodsId);
                }
                break;
            case R.id.tv_goods_buy:
                // Tracks the tap with the current login state before any coupon or navigation
                // step.
                GoodsTracker.trackRegisterClick(UserSession.isLoggedIn() ? EventKeys.VALUE_YES : EventKeys.VALUE_NO, goodsBean);
                // The claim is recorded only for a logged-in user on a product with a coupon; the
                // product page opens either way.
                if (hasCoupon() && UserSession.isLoggedIn()) {
                    getCouponPresenter.saveCoupon(goodsId, goodsBean.getCoupon_id());
                }
                // Prefers the coupon link and falls back to the item link when the coupon link is
                // null or empty.
                OpenTaobaoUtils.openTaobaoPageSafely(this, TextUtils.isEmpty(goodsBean.getCoupon_share_url())
                        ? goodsBean.getItem_url() : goodsBean.getCoupon_share_url());
                break;
            default:
                break;
        }
    }

    private boolean hasCoupon() {
        // Callers must have a non-null goodsBean. For example, "5" counts as a coupon, while "" or
        // null does not; only the exact text "0" is excluded, so "0.00" counts as a coupon.
        return !TextUtils.isEmpty(goodsBean.getCoupon_amount()) && !"0".equals(goodsBean.getCoupon_amount());
    }

    @Override
    public void showGoodsDetail(GoodsDetailBean bean) {
        // A null result leaves the page and goodsBean unchanged.
        if (bean == null) {
            return;
        }
        // Set first so that hasCoupon below, and later clicks, see the new product.
        goodsBean = bean;
        imagePager.setAdapter(new GoodsDetailImagePagerAdapter(this, bean.getPict_url()));
        GoodsTextUtils.setIconText(this, bean.getIcon_pic(), bean.getTitle(), titleView);
        // One format string is filled twice: once with the after-coupon price and once with the
        // list price.
        String priceTemplate = getString(R.string.rmb_symbol);
        priceView.setText(GoodsTextUtils.buildPriceSpannable(String.format(priceTemplate, bean.getAfter_coupon_price()), this));
        taobaoPriceView.setText(GoodsTextUtils.buildTaobaoSpannable(String.format(priceTemplate, bean.getZk_final_price())));
        volumeView.setText(String.format(getString(R.string.rush_buy_number), bean.getVolume()));
        // Shown or hidden on every call, so a reload without a coupon hides a block that was shown
        // before.
        if (hasCoupon()) {
            couponLayout.setVisibility(View.VISIBLE);
            couponAmountView.setText(String.format(getString(R.string.rmb), bean.getCoupon_amount()));
            couponTimeView.setText(bean.getCoupon_start_time() + " - " + bean.getCoupon_end_time());
        } else {
            couponLayout.setVisibility(View.GONE);
        }
        // Only the text "1" marks the product as already collected.
        showCollected("1".equals(bean.getIs_collection()));
        // Tracked once per successful detail load, using the source taken from the intent.
        GoodsTracker.trackPageView(clickSource, bean);
    }

    private void showCollected(boolean collected) {
        collectView.setText(collected ? R.string.goods_detail_collected : R.string.goods_detail_collect);
    }

    @Override
    public void showRelatedGoods(ArrayList<MerchandiseItem> lists) {
        // Shown for every result, including an empty list.
        relatedLayout.setVisibility(View.VISIBLE);
        relatedGoods = lists;
        relatedAdapter.setNewData(lists);
    }

    @Override
    public void showError(String errorMsg) {
        // Any error reported to this view hides the related block; the detail fields stay as they
        // were.
        relatedLayout.setVisibility(View.GONE);
    }

    /**
     * 收藏结果：SaveGoodsPresenter 依次传入 msg、status
     */
    @Override
    public void showSaveResult(String message, String status) {
        // Always shows the message. Only status "0" switches the label to collected, and nothing
        // here switches it back.
        ToastUtil.showShort(message);
        if ("0".equals(status)) {
            showCollected(true);
        }
    }

    @Override
    public void onSaveSuccess() {

    }

    @Override
    public void showTaokouling(String taoToken) {
        // Relies on goodsBean being set, which the share click checks before requesting the token.
        SharePlain sharePlain = new SharePlain();
        sharePlain.setTitle(goodsBean.getTitle());
        sharePlain.setCircleTitle(goodsBean.getTitle());
        sharePlain.setDescription(goodsBean.getTitle());
        sharePlain.setUrl(goodsBean.getShareUrl());
        sharePlain.setImageUrl(goodsBean.getSharePic());
        // The sheet shows the token text along with the product's title, link and image.
        ShareLauncher.getInstance(this)
                .setSharePlain(sharePlain)
                .setTaokouling(taoToken)
                .setShowTaokouling(true)
                .start(this);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_detail_view;
    }
}
