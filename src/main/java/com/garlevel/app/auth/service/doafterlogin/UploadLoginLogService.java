/*
 * Background job that reports a successful login to the server. startUploadLoginLog puts the user
 * in the intent and enqueues the work. onCreate injects authComponent before any work runs.
 * onHandleWork takes the user from the intent, or from the session when the intent is null, and
 * stops if there is none. It then subscribes to reportLoginSuccess and does nothing with the
 * response.
 */
package com.garlevel.app.auth.service.doafterlogin;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.melritix.app.health.base.utils.UserSessionHolder;
import com.melritix.health.api.modules.user.bean.User;
import com.garlevel.app.auth.login3.LoginRepository;
import com.garlevel.app.auth.service.DaggerAuthServiceComponent;
import com.garlevel.app.common.baserx.RxSubscriber;

import javax.inject.Inject;

public class UploadLoginLogService extends JobIntentService {

    @Inject
    LoginRepository authComponent;

    public static void startUploadLoginLog(Context context, User user) {
        Intent intent = new Intent(context, UploadLoginLogService.class);
        intent.putExtra("extra_user", user);
        // JobIntentService needs one fixed job id for all work enqueued to this service, here 10.
        enqueueWork(context, UploadLoginLogService.class, 10, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // The serialized User put in by startUploadLoginLog comes back here through
        // getSerializableExtra.
        User user = intent == null ? UserSessionHolder.getSession().getUser(): (User) intent.getSerializableExtra("extra_user");
        if (user == null) {
            return;
        }

        authComponent.reportLoginSuccess().subscribe(new RxSubscriber() {
            @Override
            protected void _onNext(Object o) {
                handleUploadLoginLogSuccess((String) o);
            }

            protected void handleUploadLoginLogSuccess(String response) {}
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DaggerAuthServiceComponent.builder().build().injectUploadLoginLog(this);
    }
}
