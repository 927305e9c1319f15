/*
 * Two-step lifecycle for a presenter: attach to a view and model, then detach.
 */
package com.soldevik.android.base;

public interface PresenterContract<V, M> {
    void attach(V view, M model);
    void detach();
}
