/*
 * Loads the home choice list for a ChoiceView: the constructor attaches the view together with a
 * new HomeModel. loadChoiceList subscribes to the model's Flowable, passing the list on success
 * and null on error. The subscription is kept in the presenter's subscriptions.
 */
package com.soldevik.android.choice.presenter;

import io.reactivex.functions.Consumer;

import com.soldevik.android.choice.bean.ChoiceItem;
import com.soldevik.android.choice.contract.ChoiceContract;
import com.soldevik.android.choice.model.HomeModel;

import java.util.List;

public class ChoiceListPresenter extends ChoiceContract.ChoicePresenter {

    public ChoiceListPresenter(ChoiceContract.ChoiceView view) {
        attach(view, new HomeModel());
    }

    @Override
    public void loadChoiceList() {
        subscriptions.addSubscription(model.fetchChoiceList()
                .subscribe(new Consumer<List<ChoiceItem>>() {
                    @Override
                    public void accept(List<ChoiceItem> list) throws Exception {
                        // The view may have been detached before the result arrives, so delivery
                        // is skipped when it is null.
                        if (view != null) {
                            view.showChoiceList(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view != null) {
                            // Null signals failure; ChoiceFragment turns it into the no-content
                            // status.
                            view.showChoiceList(null);
                        }
                    }
                })
        );

    }

}
