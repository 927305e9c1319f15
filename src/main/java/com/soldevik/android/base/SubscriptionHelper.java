/*
 * Wraps one RxJava CompositeDisposable; once clearSubscriptions disposes it, any disposable added
 * later is disposed at once, so an instance cannot be reused.
 */
package com.soldevik.android.base;

public class SubscriptionHelper {
    private io.reactivex.disposables.CompositeDisposable compositeSubscription;

    public SubscriptionHelper() {
        compositeSubscription = new io.reactivex.disposables.CompositeDisposable();
    }

    public void addSubscription(io.reactivex.disposables.Disposable s) {
        compositeSubscription.add(s);
    }

    public void clearSubscriptions() {
        compositeSubscription.dispose();
    }
}
