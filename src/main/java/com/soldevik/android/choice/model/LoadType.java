/*
 * Tells showMerchandise whether to replace the list or append a page.
 */
package com.soldevik.android.choice.model;

public enum LoadType {
    UP, REFRESH, TAB_CHANGE
}
