/*
 * Event flag for page visibility, posted by ChoiceFragment on resume, pause and hide changes.
 */
package com.soldevik.android.choice.event;

public class PageVisibleEvent {

    private boolean enabled;

    public PageVisibleEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

}
