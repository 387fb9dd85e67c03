// Stand-in for the live-TV SDK (com.zaldaro, not served): told how the user's authorisation went.
package com.zaldaro;

public interface UserAuthListener {
    void onAuthSuccess();

    void onAuthError(NBPError error);

    boolean shouldAuthenticate(String errorCode);
}
