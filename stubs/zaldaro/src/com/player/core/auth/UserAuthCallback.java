// Stand-in for the live-TV SDK's core (com.player.core, not served): answer of a user authorisation.
package com.player.core.auth;

public interface UserAuthCallback {
    void onResult(boolean passed);
}
