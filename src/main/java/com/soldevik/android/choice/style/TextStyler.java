package com.soldevik.android.choice.style;

import android.widget.TextView;

/**
 * Applies a styled text to a TextView.
 */
public interface TextStyler {

    /**
     * Each implementation decides how s is styled when written into tv.
     */
    void applyText(TextView tv, String s);

}
