/*
 * Wraps a third-party auth Session in a mutable holder. The constructor sets the session, which
 * can then be read or replaced, and it is stored without any null check.
 */
package com.soldevik.android.personal.model;

import com.ali.auth.third.core.model.Session;

public class SessionHolder {

    private Session session;

    public SessionHolder(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

}
