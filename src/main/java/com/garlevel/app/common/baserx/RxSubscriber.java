/*
 * Base subscriber that sorts stream failures into typed handlers. It checks connectivity first,
 * then splits errors into server-code, HTTP-status and other failures, and posts an
 * authorization-failure event when a logged-in user gets 401.
 */
package com.garlevel.app.common.baserx;

import com.melritix.app.health.base.BaseApplication;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.app.health.base.utils.UserSessionHolder;
import com.melritix.health.api.event.NetworkAuthorizationFailEvent;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.common.R;
import com.garlevel.app.common.http.ApiException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class RxSubscriber<T> extends Subscriber<T> {

    public static final int TOKEN_INVALID = 401;

    protected abstract void _onNext(T t);

    /**
     * Does nothing by default, so a subclass that does not override it shows no message.
     */
    protected void _onError(String message) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void tokenInvalid(int code) {
        if (code == TOKEN_INVALID && UserSessionHolder.getSession().isLoggedIn()) {
            EventBusManager.post(new NetworkAuthorizationFailEvent());
        }
    }

    protected void _onError(ApiException e) {
        tokenInvalid(e.getCode());
    }

    protected void _onError(HttpException e) {
        tokenInvalid(e.code());
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Connectivity is checked before the error type, so while offline even an ApiException
        // gets only the network-error text and no token check.
        if (!NetworkUtils2.isConnected(BaseApplication.getInstance())) {
            //网络不可用
            _onError(BaseApplication.getInstance().getString(R.string.net_error));
        } else if (e instanceof ApiException) {
            _onError((ApiException) e);
        } else if (e instanceof HttpException) {
            _onError((HttpException) e);
        } else {
            _onError(BaseApplication.getInstance().getString(R.string.net_error_real));
        }
        // Runs after every error, so cleanup placed in onCompleted, such as hiding a dialog, also
        // happens on failure.
        onCompleted();
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }
}
