/*
 * Empty marker type that bounds the model parameter of Presenter.
 */
package com.soldevik.android.base;

public interface Model {
}
