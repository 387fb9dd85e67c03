/*
 * Drives the login screen: it sends verification codes and logs in either by a one-key request or
 * by account plus code. It reports each outcome to the view and to the statistics helpers. Each
 * request turns the loading indicator on at the start and off in onCompleted. Each request's
 * subscription is added to one CompositeSubscription, so unsubscribe cancels all pending calls.
 * loginType is set by the screen before loginWithAccount, and it picks both the repository call
 * and the event label that is reported.
 */
package com.garlevel.app.auth.login;

import android.text.TextUtils;

import com.melritix.app.health.base.manager.DataStatisticsManager;
import com.melritix.app.statistics.tracking.Reporter;
import com.melritix.health.api.modules.user.bean.User;
import com.garlevel.app.auth.login3.LoginRepository;
import com.garlevel.app.auth.bean.SanYanRequest;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter implements LoginContract.Presenter {
    private final LoginContract.View view;
    private final LoginRepository repository;

    private CompositeSubscription subscriptions;

    /**
     * Defaults to 2. Only the value 1 is tested, and every other value takes the same branch.
     */
    private int loginType = 2;

    @Inject
    public LoginPresenter(LoginContract.View view, LoginRepository repository) {
        this.view = view;
        this.repository = repository;
        subscriptions = new CompositeSubscription();
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes the held subscriptions but leaves the composite usable, so later
        // login calls can still add to it.
        subscriptions.clear();
    }

    //一键登录
    public void loginWithOneKey(SanYanRequest request) {
        view.setLoadingIndicator(true);

        RxSubscriber<User> subscriber = new RxSubscriber<User>() {
            @Override
            protected void _onNext(User user) {
                handleLoginSuccess(user);
            }

            protected void handleLoginSuccess(User user) {
                // An empty nickname is replaced by the phone number before the user reaches the
                // view.
                if (TextUtils.isEmpty(user.getNick_name())) {
                    user.setNick_name(user.getCellnumber());
                }
                view.onLoginSuccess(user, false);
                DataStatisticsManager.onLoginEvent("one_register", "一键登录");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                view.setLoadingIndicator(false);
            }

            @Override
            protected void _onError(ApiException ex) {
                super._onError(ex);
                // Sends an API error on to the string handler, so both kinds of failure record the
                // same one_register failure event.
                _onError(ex.getMessage());
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                DataStatisticsManager.onLoginEvent("one_register", "一键登录", message);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Shows the failed-login prompt after the base error handling has run.
                view.showLoginFailed();
            }
        };

        Subscription subscription = repository
                .authLogin(request)
                .subscribe(subscriber);

        subscriptions.add(subscription);
    }

    public void loginWithAccount(String account, String smsCode) {
        view.setLoadingIndicator(true);

        RxSubscriber<User> subscriber = new RxSubscriber<User>() {
            @Override
            protected void _onNext(User user) {
                handleLoginSuccess(user);

            }

            protected void handleLoginSuccess(User user) {
                if (TextUtils.isEmpty(user.getNick_name())) {
                    user.setNick_name(user.getCellnumber());
                }
                view.onLoginSuccess(user, true);
                trackResult(null);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                view.setLoadingIndicator(false);
            }

            @Override
            protected void _onError(ApiException ex) {
                super._onError(ex);

                // Code 20003 shows the registered hint instead of the code error. In every case
                // the message is also shown and tracked.
                if (ex.getCode() == 20003) {

                    view.showRegisteredHint();
                } else {
                    view.showCodeError(ex.getMessage());
                }
                view.showErrorMessage(ex.getMessage());
                trackResult(ex.getMessage());

            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                view.showCodeError(message);
                view.showErrorMessage(message);
                trackResult(message);
            }

            // A null or empty reason records the success event. Otherwise the reason is attached
            // as the failure cause.
            private void trackResult(String reason) {
                if (loginType == 1) {
                    if (TextUtils.isEmpty(reason)) {
                        DataStatisticsManager.onLoginEvent("more_register", "验证码登录");
                    } else {
                        DataStatisticsManager.onLoginEvent("more_register", "验证码登录", reason);
                    }

                } else {
                    if (TextUtils.isEmpty(reason)) {
                        DataStatisticsManager.onLoginEvent("more_register", "密码登录");
                    } else {
                        DataStatisticsManager.onLoginEvent("more_register", "密码登录", reason);
                    }
                }
            }
        };

        // For example, with loginType 1 this calls accountLogin(account, smsCode) and tracks
        // 验证码登录. With the default 2 it calls fastLogin and tracks 密码登录.
        Subscription subscription = (loginType == 1 ? repository.accountLogin(account, smsCode) : repository.fastLogin(account, smsCode))
                .subscribe(subscriber);

        subscriptions.add(subscription);
    }

    public void sendVerifyCode(String account, String imageCode) {
        view.setLoadingIndicator(true);

        Subscription subscription = repository
                .getMessageCode(account, "2", imageCode)
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String code) {
                        handleCodeSent(code);

                    }

                    protected void handleCodeSent(String code) {
                        // When a code is sent, the input is cleared through the view and
                        // is_success true is reported.
                        view.clearInput();
                        Reporter.trackEventWithProperty("more_register", "sendvc_click", "is_success", "true");

                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        super._onError(ex);

                        // 20113 calls showImageCode, 20014 hides the error tip, and 20013 shows
                        // the code error. Any other code gets only the general message and
                        // tracking below.
                        if (ex.getCode() == 20113) {
                            view.showImageCode();
                        } else if (ex.getCode() == 20014) {
                            view.hideErrorTip();
                        } else if (ex.getCode() == 20013) {
                            view.showCodeError(ex.getMessage());
                        }
                        view.showErrorMessage(ex.getMessage());
                        Reporter.trackEventWithProperty("more_register", "sendvc_click", "fail_reason", ex.getMessage());
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        view.showCodeError(message);
                        view.showErrorMessage(message);
                        Reporter.trackEventWithProperty("more_register", "sendvc_click", "fail_reason", message);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.setLoadingIndicator(false);
                    }
                });

        subscriptions.add(subscription);
    }
}
