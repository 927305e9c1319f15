// Stand-in for Android-PickerView's TimePickerBuilder, written from the project's callers. The
// obfuscated member names are the ones the callers write.
package com.bigkoo.pickerview.b;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.d.a_2;
import com.bigkoo.pickerview.d.g;

import java.util.Calendar;

/**
 * Collects the options of a date/time picker and builds it with {@link #a()}. The wheels are plain
 * platform NumberPickers, so the options about their drawing are taken and not applied.
 */
public class b_2 {

    private final Context context;
    private final g listener;
    private Calendar date;
    private int layoutRes;
    private a_2 customListener;
    private boolean[] type = {true, true, true, false, false, false};
    private String[] labels = new String[6];
    private int labelColor = Color.DKGRAY;
    private int outSideColor = 0x60000000;

    public b_2(Context context, g listener) {
        this.context = context;
        this.listener = listener;
    }

    /** setDate: the date the wheels start at (today without it). */
    public b_2 a(Calendar date) {
        this.date = date;
        return this;
    }

    /** setLayoutRes: the caller's own layout, shown above the wheels and handed to the listener. */
    public b_2 a(int layoutRes, a_2 customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    /** setType: which wheels show, in the order year, month, day, hours, minutes, seconds. */
    public b_2 a(boolean[] type) {
        this.type = type;
        return this;
    }

    /** setLabel: the unit shown after each wheel. */
    public b_2 a(String year, String month, String day, String hours, String minutes, String seconds) {
        this.labels = new String[]{year, month, day, hours, minutes, seconds};
        return this;
    }

    /** setTextColorCenter: the colour of the labels here. */
    public b_2 m(int color) {
        this.labelColor = color;
        return this;
    }

    /** setOutSideColor: the colour over the screen around the picker. */
    public b_2 l(int color) {
        this.outSideColor = color;
        return this;
    }

    /** setContentTextSize: not applied to the plain wheels. */
    public b_2 i(int size) {
        return this;
    }

    /** setLineSpacingMultiplier: not applied to the plain wheels. */
    public b_2 a(float multiplier) {
        return this;
    }

    /** setTextXOffset: not applied to the plain wheels. */
    public b_2 a(int year, int month, int day, int hours, int minutes, int seconds) {
        return this;
    }

    /** isCenterLabel: labels always stand beside their wheels here. */
    public b_2 e(boolean centerLabel) {
        return this;
    }

    /** setDividerColor: not applied to the plain wheels. */
    public b_2 j(int color) {
        return this;
    }

    /** build */
    public com.bigkoo.pickerview.view.b_2 a() {
        return new com.bigkoo.pickerview.view.b_2(context, listener, date, layoutRes, customListener, type, labels,
                labelColor, outSideColor);
    }
}
