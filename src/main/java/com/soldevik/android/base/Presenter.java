/*
 * Holds a view and a model set by attach, plus its own subscriptions; detach disposes those
 * subscriptions and clears both references, so view is null afterwards.
 */
package com.soldevik.android.base;

public class Presenter<V extends StatusDisplay, M extends Model> implements PresenterContract<V, M> {
    public V view;
    public M model;
    public SubscriptionHelper subscriptions;

    public Presenter() {
        subscriptions = new SubscriptionHelper();
    }

    @Override
    public void attach(V view, M model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void detach() {
        subscriptions.clearSubscriptions();
        this.view = null;
        this.model = null;
    }
}
