package com.soldevik.android.search.event;

/**
 * true makes SearchActivity hide the keyboard; false makes it show the keyboard.
 */
public class HideKeyboardEvent {

    private boolean visible;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public HideKeyboardEvent(boolean visible) {
        this.visible = visible;
    }
}
