/*
 * EventBus message to the search activity: hide the soft keyboard when the flag is true, show it
 * when it is false.
 */
package com.soldevik.android.search.event;

public class HideKeyboardEvent {

    private boolean hideKeyboard;

    public boolean isHideKeyboard() {
        return hideKeyboard;
    }

    public void setHideKeyboard(boolean hideKeyboard) {
        this.hideKeyboard = hideKeyboard;
    }

    public HideKeyboardEvent(boolean hideKeyboard) {
        this.hideKeyboard = hideKeyboard;
    }
}
