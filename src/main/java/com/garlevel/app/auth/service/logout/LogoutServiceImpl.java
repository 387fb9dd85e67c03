/*
 * Signs the user out. init stores the Context and injects authComponent, and both methods need
 * both of them. logout calls the server. On a response it clears the tracking account, resets the
 * session, posts a LogoutSuccessEvent and then calls onSuccess. Either error path only calls
 * onError and leaves the session as it was. logoutLocal resets the session and reports success
 * without calling the server.
 */
package com.garlevel.app.auth.service.logout;

import android.content.Context;

import com.melritix.app.health.base.event.LogoutSuccessEvent;
import com.melritix.app.health.base.utils.UserSessionHolder;
import com.melritix.app.statistics.tracking.Reporter;
import com.melritix.health.api.modules.user.bean.User;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.auth.login3.LoginRepository;
import com.garlevel.app.auth.service.DaggerAuthServiceComponent;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;

import javax.inject.Inject;

public class LogoutServiceImpl implements LogoutService {

    @Inject
    LoginRepository authComponent;

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
        DaggerAuthServiceComponent.builder().build().injectLogout(this);
    }

    @Override
    public void logout(User user, final LogoutCallback callback) {
        authComponent.logout().subscribe(new RxSubscriber() {

            @Override
            protected void _onError(ApiException ae) {
                super._onError(ae);
                callback.onError(ae.getMessage());
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                callback.onError(message);
            }

            @Override
            protected void _onNext(Object o) {
                // The server's reply is cast to String but is not otherwise read; any response
                // counts as a successful logout.
                handleLogoutResponse((String) o);
            }

            protected void handleLogoutResponse(String response) {
                Reporter.clearUserAccount();
                UserSessionHolder.getSession().init(context);
                EventBusManager.post(new LogoutSuccessEvent());
                callback.onSuccess();
            }

        });
    }

    @Override
    public void logoutLocal(LogoutCallback callback) {
        // No LogoutSuccessEvent is posted and the tracking account is not cleared on this path.
        UserSessionHolder.getSession().init(context);
        callback.onSuccess();
    }

}
