/*
 * Loads the app-share data for a share view. The constructor attaches the view together with a new
 * AppShareModel. loadAppShare subscribes to the model's request, registers the subscription with
 * the inherited subscriptions holder and hands the data to the view only on status "0".
 */
package com.soldevik.android.personal.presenter;

import io.reactivex.functions.Consumer;

import com.soldevik.android.network.response.BaseResult;
import com.soldevik.android.personal.bean.AppShareBean;
import com.soldevik.android.personal.contract.ShareContract;
import com.soldevik.android.personal.model2.AppShareModel;
import com.soldevik.android.util.Logger;

public class APPSharePresenter extends ShareContract.SharePresenter {
    private static final String TAG="APPSharePresenter";
    public APPSharePresenter(ShareContract.ShareView view){
        super();
        attach(view,new AppShareModel());
    }
    @Override
    public void loadAppShare() {
        // Returns without making a request if either the model or the view is null.
        if (model == null || view == null) return;
        subscriptions.addSubscription(model.fetchAppShare()
                .subscribe(new Consumer<BaseResult<AppShareBean>>() {
                    @Override
                    public void accept(BaseResult<AppShareBean> result) throws Exception {
                        Logger.log(TAG, "accept: " + result);
                        // Any status other than "0" is only logged, so the view gets no call.
                        // Because the comparison starts from the literal, a null status counts as
                        // a mismatch instead of throwing.
                        if ("0".equals(result.getStatus())){
                            view.showAppShare(result.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request never calls the view; the error is only printed and
                        // logged.
                        throwable.printStackTrace();
                        Logger.log(TAG, "accept: ========" + throwable.getMessage());
                    }
                }));
    }
}
