/*
 * Loads a user's browsing trail for a date and flattens the server's per-day groups into one list
 * of date headers and entries for the view. The reply's list is a list of day lists. Each day
 * becomes a FootTrailDateMultiItem header followed by its entries, and the reply's next date is
 * passed along so the caller can ask for the next batch. Missing data or a fastjson error passes
 * nulls to the view; other errors show the empty state.
 */
package com.soldevik.android.personal.presenter;

import android.util.Log;

import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.bean.FootTrailBean;
import com.soldevik.android.personal.bean.FootTrailDateMultiItem;
import com.soldevik.android.personal.contract.FootTrailContract;
import com.soldevik.android.personal.model2.FootTrailModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

public class FootTrailPresenter extends FootTrailContract.FootTrailPresenter {

    private static final String TAG = "FootTrailPresenter";


    public FootTrailPresenter(FootTrailContract.FootTrailView footTrailView) {
        attach(footTrailView, new FootTrailModel());
    }

    @Override
    public void loadFootTrail(String userId, String date) {
        if (view == null || model == null) {
            return;
        }
        subscriptions.addSubscription(model.requestFootTrail(userId, date).subscribe(new Consumer<BaseResult<FootTrailBean>>() {
            @Override
            public void accept(BaseResult<FootTrailBean> jsonObject) throws Exception {
                Log.i(TAG, "accept: jsonObject==" + jsonObject.getMsg());


                if (jsonObject.getData() != null) {
                    // flatten the groups: one date header item followed by that day's entries
                    List results = new ArrayList<>();

                    for (int i = 0; i < jsonObject.getData().getList().size(); i++) {
                        List<List<FootTrailBean.ListBean>> sub = jsonObject.getData().getList();
                        List<FootTrailBean.ListBean> listBeans = new ArrayList<>();
                        // The header's date comes from the last entry of the group. An empty group
                        // leaves it null, and a header is still added for it.
                        String date = null;
                        for (FootTrailBean.ListBean listBean : sub.get(i)) {
                            date = listBean.getSdate();
                            listBeans.add(listBean);
                        }

                        FootTrailDateMultiItem listItem = new FootTrailDateMultiItem(date);

                        // Every header after the first shows a line. For groups A and B the list
                        // is headerA, A's entries, headerB with line, B's entries.
                        if (results.size() > 0) {
                            listItem.setShowLine(true);
                        }

                        results.add(listItem);
                        results.addAll(listBeans);
                    }
                    if (view != null) {
                        view.showFootTrail(results, jsonObject.getData().getNextDate());
                    }

                } else {

                    if (view == null) return;
                    view.showFootTrail(null, null);
                }


            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                e.printStackTrace();
                // a failure thrown inside fastjson means the data could not be parsed: show it as empty
                String error = e.getStackTrace()[0].toString();
                if (view == null) return;

                if (error.contains("com.alibaba.fastjson")) {
                    view.showFootTrail(null, null);
                    return;
                }

                view.showFootTrailEmpty();

            }
        }));
    }

}
