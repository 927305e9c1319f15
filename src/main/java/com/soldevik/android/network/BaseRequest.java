/*
 * Runs a Flowable's subscription and disposal on the IO scheduler and delivers its results on the
 * Android main thread, for subclasses to reuse.
 */
package com.soldevik.android.network;

import io.reactivex.Flowable;

public class BaseRequest {

    protected <T> Flowable<T> applySchedulers(Flowable<T> observable) {
        return observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
