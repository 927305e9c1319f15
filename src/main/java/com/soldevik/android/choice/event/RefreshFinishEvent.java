/*
 * Payload-free event telling ChoiceFragment to end its pull refresh.
 */
package com.soldevik.android.choice.event;

public class RefreshFinishEvent {

    public RefreshFinishEvent() {

    }

}
