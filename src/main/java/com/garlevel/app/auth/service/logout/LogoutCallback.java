/*
 * Outcome of a logout: success, or an error message for the caller.
 */
package com.garlevel.app.auth.service.logout;

public interface LogoutCallback {
    void onSuccess();

    void onError(String error);
}
