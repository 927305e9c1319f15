package com.soldevik.android.personal.model;

/**
 * Has no fields or methods, so it holds no state.
 */
public class PlaceholderOne {
}
