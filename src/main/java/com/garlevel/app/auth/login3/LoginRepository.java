/*
 * Gives the login flow Observables of plain results rather than HttpResult wrappers. It wraps
 * seven of LoginApi's ten calls. getImageCode, updateNickName and uploadImage are not exposed
 * here.
 */
package com.garlevel.app.auth.login3;

import com.melritix.health.api.bean.ArchivesInfo;
import com.melritix.health.api.modules.user.bean.User;
import com.garlevel.app.auth.bean.SanYanRequest;
import com.garlevel.app.common.baserx.RxHelper;
import com.garlevel.app.common.baserx.RxSchedulers;

import rx.Observable;

/**
 * Wraps LoginApi calls: each result is unwrapped with RxHelper.handleResult and delivered through
 * RxSchedulers.io_main.
 */
public class LoginRepository {
    /**
     * Supplied from outside, normally by LoginModule's provider. Every method forwards to this one
     * instance.
     */
    private final LoginApi apiService;

    public LoginRepository(LoginApi apiService) {
        this.apiService = apiService;
    }

    /**
     * Every method here follows the same chain. handleResult is applied to the raw HttpResult
     * first, so io_main receives the already unwrapped value. Retrofit's Rx observables are cold,
     * so no request is sent until someone subscribes.
     */
    public Observable<User> accountLogin(String account, String password) {
        return apiService.accountLogin(account, password)
                .compose(RxHelper.<User>handleResult())
                .compose(RxSchedulers.<User>io_main());
    }

    public Observable<User> fastLogin(String account, String smsCode) {
        return apiService.fastLogin(account, smsCode)
                .compose(RxHelper.<User>handleResult())
                .compose(RxSchedulers.<User>io_main());
    }

    public Observable<User> authLogin(SanYanRequest request) {
        return apiService.authLogin(request)
                .compose(RxHelper.<User>handleResult())
                .compose(RxSchedulers.<User>io_main());
    }

    /**
     * Forwards account, type and imageCode to the send-code request as they are. The imageCode is
     * presumably read from the picture served by getImageCode, which this class does not wrap.
     */
    public Observable<String> getMessageCode(String account, String type, String imageCode) {
        return apiService.getMessageCode(account, type, imageCode)
                .compose(RxHelper.<String>handleResult())
                .compose(RxSchedulers.<String>io_main());
    }

    /**
     * Nothing is sent until subscription. A caller that drops the Observable never logs the user
     * out on the server.
     */
    public Observable<String> logout() {
        return apiService.logout()
                .compose(RxHelper.<String>handleResult())
                .compose(RxSchedulers.<String>io_main());
    }

    public Observable<ArchivesInfo> getArchivesInfo() {
        return apiService.getArchivesInfo()
                .compose(RxHelper.<ArchivesInfo>handleResult())
                .compose(RxSchedulers.<ArchivesInfo>io_main());
    }

    public Observable<String> reportLoginSuccess() {
        return apiService.reportLoginSuccess()
                .compose(RxHelper.<String>handleResult())
                .compose(RxSchedulers.<String>io_main());
    }
}
