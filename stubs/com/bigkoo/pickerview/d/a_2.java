// Stand-in for Android-PickerView's CustomListener, written from the project's callers.
package com.bigkoo.pickerview.d;

import android.view.View;

public interface a_2 {

    /** customLayout: the caller's own layout has been inflated; wire its buttons here. */
    void a(View v);
}
