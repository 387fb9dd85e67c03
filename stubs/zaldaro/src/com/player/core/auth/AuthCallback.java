// Stand-in for the live-TV SDK's core (com.player.core, not served): answer of a service authorisation.
package com.player.core.auth;

public interface AuthCallback {
    void onResult(boolean passed);
}
