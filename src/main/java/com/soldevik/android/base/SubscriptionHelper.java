package com.soldevik.android.base;

public class SubscriptionHelper {
    private a.a.c.b_2 compositeSubscription;

    public SubscriptionHelper() {
        compositeSubscription = new a.a.c.b_2();
    }

    public void addSubscription(a.a.c.c_2 s) {
        compositeSubscription.a(s);
    }

    /**
     * Called from onDestroy in the base screens and from Presenter.detach.
     */
    public void clearSubscriptions() {
        compositeSubscription.a();
    }
}
