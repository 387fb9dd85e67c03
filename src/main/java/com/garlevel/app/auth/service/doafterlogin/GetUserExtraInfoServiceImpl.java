/*
 * Fetches the user's archive record through the injected LoginRepository and merges it into the
 * session's current user. init must run first: it keeps the Context used for the error text and
 * fills authComponent. Both error paths, and a null record, end in callback.onError. A record has
 * its fields copied onto the session user, then onUserLoaded is called, and then the user is
 * written back to the session.
 */
package com.garlevel.app.auth.service.doafterlogin;

import android.content.Context;

import com.melritix.app.health.base.utils.UserSessionHolder;
import com.melritix.health.api.bean.ArchivesInfo;
import com.melritix.health.api.modules.user.bean.User;
import com.garlevel.app.auth.R;
import com.garlevel.app.auth.login3.LoginRepository;
import com.garlevel.app.auth.service.DaggerAuthServiceComponent;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;

import javax.inject.Inject;

public class GetUserExtraInfoServiceImpl implements GetUserExtraInfoService {

    @Inject
    LoginRepository authComponent;

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
        // Fills authComponent, which getUserExtraInfo needs before it can subscribe.
        DaggerAuthServiceComponent.builder().build().injectUserExtraInfo(this);
    }

    @Override
    public void getUserExtraInfo(final UserInfoCallback callback) {
        // Every outcome is reported through the callback, so without one no request is made.
        if (callback == null) {
            return;
        }

        authComponent.getArchivesInfo().subscribe(new RxSubscriber() {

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
                // The repository emits an untyped value, which is cast to ArchivesInfo here.
                handleArchivesInfo((ArchivesInfo) o);
            }

            protected void handleArchivesInfo(ArchivesInfo archivesInfo) {
                if (archivesInfo == null) {
                    callback.onError(context.getResources().getString(R.string.auth_error_service_error));
                } else {
                    User user = UserSessionHolder.getSession().getUser();
                    user.setArchivesInfo(archivesInfo);
                    user.setReg_user_type(archivesInfo.getReg_from());
                    user.setIs_fillin(archivesInfo.getIs_fillin());
                    user.setNick_name(archivesInfo.getNick_name());
                    // The listener receives the merged user before setUser stores it back in the
                    // session.
                    callback.onUserLoaded(user);

                    UserSessionHolder.getSession().setUser(user);
                }
            }

        });
    }

}
