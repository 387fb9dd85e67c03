/*
 * Keeps a single static UserSession; getSession returns null until setSession is called, and each
 * later call replaces the previous session.
 */
package com.melritix.app.health.base.utils;

public class UserSessionHolder {
    private static UserSession session;

    public static UserSession getSession() {
        return session;
    }

    public static void setSession(UserSession session) {
        UserSessionHolder.session = session;
    }
}
