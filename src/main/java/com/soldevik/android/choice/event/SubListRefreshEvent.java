package com.soldevik.android.choice.event;

/**
 * Has no payload; ChoiceFragment handles it in subListRefresh.
 */
public class SubListRefreshEvent {

    public SubListRefreshEvent() {

    }

}
