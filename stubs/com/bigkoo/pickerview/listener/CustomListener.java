// Stand-in for Android-PickerView's CustomListener, written from the project's callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    /** The caller's own layout has been inflated; wire its buttons here. */
    void customLayout(View v);
}
