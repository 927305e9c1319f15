/*
 * Presenter for one top category's merchandise page, backed by a CategoryModel. loadCategories
 * builds the header rows for the view: a category wrapper when categories exist, plus a sort
 * header unless the top category is the featured one. loadMerchandise fetches one page, reports
 * the total count and then the items, or a load-more failure. When a refresh or tab-change load
 * fails, it posts RefreshFinishEvent so ChoiceFragment stops its refresh header. Both methods read
 * the category id and the top category from the view at call time, so they reflect the view's
 * current selection.
 */
package com.soldevik.android.choice.presenter;

import io.reactivex.functions.Consumer;

import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.soldevik.android.choice.bean.CategoryItem;
import com.soldevik.android.choice.bean.ChoiceSubItemType;
import com.soldevik.android.choice.bean.ChoiceTopCategoryItem;
import com.soldevik.android.choice.bean.MerchandiseItem;
import com.soldevik.android.choice.contract.MerchandiseContract;
import com.soldevik.android.choice.event.RefreshFinishEvent;
import com.soldevik.android.choice.model.CategoryModel;
import com.soldevik.android.choice.model.LoadType;
import com.soldevik.android.network.response.BaseResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MerchandiseListPresenter extends MerchandiseContract.MerchandisePresenter {

    public MerchandiseListPresenter(MerchandiseContract.MerchandiseView view) {
        attach(view, new CategoryModel());
    }

    @Override
    public void loadCategories() {
        // With no model or no view, nothing is requested and the view receives no call.
        if (model == null || view == null) {
            return;
        }
        subscriptions.addSubscription(model.fetchCategories(view.getCategoryId())
                .subscribe(new Consumer<BaseResult<List<CategoryItem>>>() {
                    @Override
                    public void accept(BaseResult<List<CategoryItem>> result) throws Exception {
                        // Example: three categories on a normal tab give [category wrapper, sort
                        // header]; the featured tab with no categories gives an empty list.
                        if (view != null) {
                            List<MerchandiseItem> merchandiseList = new ArrayList<>();
                            if (result != null) {
                                List<CategoryItem> categoryItems = result.getData();
                                if (categoryItems != null && categoryItems.size() > 0) {
                                    MerchandiseItem categoryWrapper = new MerchandiseItem();
                                    categoryWrapper.setType(ChoiceSubItemType.CATEGORYITEM_LAYOUT);
                                    categoryWrapper.setCategoryItem(categoryItems);
                                    merchandiseList.add(categoryWrapper);
                                }
                                // Every category except the featured one gets a sort header
                                if(!isFeatured(view.getTopCategoryItem())) {
                                    merchandiseList.add(createSortHeaderItem());
                                }
                                view.showCategories(merchandiseList);
                            } else {
                                if(!isFeatured(view.getTopCategoryItem())) {
                                    merchandiseList.add(createSortHeaderItem());
                                }
                                view.showCategories(merchandiseList);
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view != null) {
                            // On failure only the sort header is shown, so the view still gets a list
                            // and never null.
                            List<MerchandiseItem> merchandiseList = new ArrayList<>();
                            if(!isFeatured(view.getTopCategoryItem())) {
                                merchandiseList.add(createSortHeaderItem());
                            }
                            view.showCategories(merchandiseList);
                        }
                    }
                })
        );
    }

    /**
     * Both the name literal and the id "0" must match, and a null item counts as not featured.
     */
    private static boolean isFeatured(ChoiceTopCategoryItem item) {
        boolean featured = false;
        if (item != null) {
            featured = "精选".equals(item.getName()) && "0".equals(item.getTop_category_id());
        }
        return featured;
    }

    /**
     * Type-2 item with no tag items: the sort header row below the categories.
     */
    private static MerchandiseItem createSortHeaderItem() {
        MerchandiseItem header = new MerchandiseItem();
        header.setType(ChoiceSubItemType.TITLE_LAYOUT);
        header.setMerchandiseTagItems(null);
        return header;
    }

    @Override
    public void loadMerchandise(final LoadType loadType, String orderBy, int page) {
        // Returns silently, so no total count, list or load-more status is sent to the view.
        if (view == null || model == null) {
            return;
        }
        // The isYouxuan argument is 1 for the featured top category and 0 otherwise.
        subscriptions.addSubscription(model.fetchMerchandise(view.getCategoryId(), orderBy, page,
                isFeatured(view.getTopCategoryItem()) ? 1 : 0)
                .subscribe(new Consumer<Map>() {
                    @Override
                    public void accept(Map map) throws Exception {
                        if (map != null && view != null) {
                            // The cast unboxes an Integer, so a missing "totalNum" throws inside
                            // this consumer; RxJava's lambda subscriber sends that exception to
                            // the error consumer below.
                            int totalCount = (int)map.get("totalNum");
                            view.showTotalCount(totalCount);
                            // Unchecked cast from the raw map; the total count has already been
                            // shown even when the list turns out to be null.
                            List<MerchandiseItem> list = (List<MerchandiseItem>) map.get("list");
                            if (list != null) {
                                view.showMerchandise(loadType, list);
                            }else{
                                view.showLoadMoreStatus(SimpleLoadMoreView.STATUS_FAIL);
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // A failed refresh or tab change must release the pull-refresh header and
                        // passes a null list to the view. A failed load-more only marks the
                        // load-more footer as failed.
                        if (loadType == LoadType.REFRESH
                                || loadType == LoadType.TAB_CHANGE
                                ) {
                            EventBus.getDefault().post(new RefreshFinishEvent());
                            view.showMerchandise(loadType, null);
                        }else{
                            view.showLoadMoreStatus(SimpleLoadMoreView.STATUS_FAIL);
                        }
                    }
                })
        );
    }
}
