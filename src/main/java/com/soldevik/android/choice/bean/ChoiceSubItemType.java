/*
 * Integer constants for the row layout types of a sub-list.
 */
package com.soldevik.android.choice.bean;

public class ChoiceSubItemType {
    public static final int DEFAULT = 0;
    public static final int CATEGORYITEM_LAYOUT = 1;
    public static final int TITLE_LAYOUT = 2;
}
