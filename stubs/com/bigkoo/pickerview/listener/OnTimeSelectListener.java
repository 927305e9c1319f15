// Stand-in for Android-PickerView's OnTimeSelectListener, written from the project's callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /** The date on the wheels when the choice was confirmed. */
    void onTimeSelect(Date date, View v);
}
