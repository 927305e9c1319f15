package com.soldevik.android.choice.event;

/**
 * Has no payload; ChoiceFragment handles it in subLitRefresh.
 */
public class SubListRefreshEvent {

    public SubListRefreshEvent() {

    }

}
