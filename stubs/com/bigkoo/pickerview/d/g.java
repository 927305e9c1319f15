// Stand-in for Android-PickerView's OnTimeSelectListener, written from the project's callers.
package com.bigkoo.pickerview.d;

import android.view.View;

import java.util.Date;

public interface g {

    /** onTimeSelect: the date on the wheels when the choice was confirmed. */
    void a(Date date, View v);
}
