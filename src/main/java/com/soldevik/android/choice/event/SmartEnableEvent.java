/*
 * Event telling ChoiceFragment whether pull refresh is enabled; the fragment applies it only when
 * it differs.
 */
package com.soldevik.android.choice.event;

public class SmartEnableEvent {

    private boolean enabled;

    public SmartEnableEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

}
