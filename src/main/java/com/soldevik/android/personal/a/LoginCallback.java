/*
 * Callback that receives the login Session once it is available.
 */
package com.soldevik.android.personal.a;

import com.ali.auth.third.core.model.Session;

public interface LoginCallback {
    void onSessionReceived(Session session);
}
