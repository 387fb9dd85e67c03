/*
 * Requests Android runtime permissions for an Activity in two stages: PermissionHelper runs first,
 * and once it calls onStartRequest, RxPermissions makes the system request. The single
 * granted/denied result goes to the optional Callback and, on denial, to an optional toast. Both
 * are read when the result arrives, so set them before calling request.
 */
package com.melritix.app.health.base.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.protocol.PermissionHelper;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class RxPermissionsBuilder {

    private Activity mActivity;
    private RxPermissions rxPermissions;
    private Callback mCallback;
    private String mFailToast;

    public RxPermissionsBuilder(Activity activity) {
        this.mActivity = activity;
        rxPermissions = new RxPermissions(mActivity);
    }

    public void request(final String... permissions) {
        PermissionHelper.requestPermissions(mActivity, new PermissionHelper.Callback() {
            @Override
            public void onStartRequest() {
                // RxPermissions.request emits one Boolean, true only when every listed permission
                // is granted.
                rxPermissions.request(permissions)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean hasPermisson) {
                                if (mCallback != null) {
                                    mCallback.hasPermissions(hasPermisson);
                                }
                                // The toast shows after the callback, only on denial and only when
                                // its text is non-empty.
                                if (!hasPermisson && !TextUtils.isEmpty(mFailToast)) {
                                    ToastUtils.showShort(mFailToast);
                                }
                            }
                        });
            }
        }, permissions);
    }

    /**
     * Returns this so the setters chain before request.
     */
    public RxPermissionsBuilder setCallback(Callback callback) {
        this.mCallback = callback;
        return this;
    }

    public RxPermissionsBuilder setFailToast(String toast) {
        this.mFailToast = toast;
        return this;
    }

    public interface Callback {

        void hasPermissions(boolean permission);
    }
}
