package com.soldevik.android.personal.event;

/**
 * Posted after the session is cleared on logout.
 */
public class LogoutEvent {
}
