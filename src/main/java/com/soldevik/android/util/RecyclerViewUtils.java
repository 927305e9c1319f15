/*
 * Overrides a RecyclerView's private fling velocity cap by writing its mMaxFlingVelocity field
 * through reflection.
 */
package com.soldevik.android.util;

import android.support.v7.widget.RecyclerView;

import java.lang.reflect.Field;

public class RecyclerViewUtils {
    /**
     * 设置最大惯性滚动速度
     *
     * @param recyclerView
     * @param velocity     要设置的速度
     */
    public static void setMaxFlingVelocity(RecyclerView recyclerView, int velocity) {
        try {
            // getDeclaredField on the runtime class finds the field only for a plain RecyclerView;
            // any failure is swallowed and leaves the cap unchanged.
            Field mMaxFlingVelocity = recyclerView.getClass().getDeclaredField("mMaxFlingVelocity");
            mMaxFlingVelocity.setAccessible(true);
            mMaxFlingVelocity.set(recyclerView, velocity);
        } catch (Exception e) {

        }
    }
}
