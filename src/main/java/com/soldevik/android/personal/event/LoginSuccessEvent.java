/*
 * Empty event type with no fields; only its type tells receivers what happened.
 */
package com.soldevik.android.personal.event;

public class LoginSuccessEvent {
}
