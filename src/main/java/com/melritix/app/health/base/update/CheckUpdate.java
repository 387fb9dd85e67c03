/*
 * Asks the server for the latest version info after a short delay, stores the reported version in
 * shared preferences and hands a newer version to an UpdateManager for prompting. The Context is
 * held weakly. The UpdateManager is created on the first prompt and reused for later checks, with
 * its exit listener replaced each time.
 */
package com.melritix.app.health.base.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.VersionInfo;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class CheckUpdate {

    /**
     * When true, the "already latest" toast is suppressed.
     */
    private boolean silent = false;
    private WeakReference<Context> contextRef;
    private UpdateManager updateManager;

    public CheckUpdate(Context context) {
        this(context, false);
    }

    public CheckUpdate(Context context, boolean silent) {
        contextRef = new WeakReference<>(context);
        this.silent = silent;
    }

    /**
     * Detaches the exit listener from the manager; does nothing before the first prompt has
     * created a manager.
     */
    public void clearExitListener() {
        if (updateManager != null) {
            updateManager.setExitListener(null);
        }
    }

    // 检查升级
    public void checkUpdate(UpdateManager.ExitListener exitListener) {
        postCheckUpdate(exitListener, true);
    }

    /**
     * new Handler() uses the calling thread's Looper, so this must be called from a thread that
     * has one; the request starts 200 ms later. The error and fail callbacks do nothing, so a
     * failed check shows nothing to the user.
     */
    public void postCheckUpdate(final UpdateManager.ExitListener exitListener, final boolean alwaysShow) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ApiManager.getInitialize().requestCheckUpdate(new JsonListener<VersionInfo>() {
                    @Override
                    public void onError(VolleyError arg0) {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        VersionInfo versionInfo = (VersionInfo) o;
                        if (versionInfo != null) {
                            SharedPreferences sp= SPManager.getInitialize().getSharedPreferences();
                            // Stored whether or not the version is newer; commit writes
                            // synchronously.
                            sp.edit().putString(SPManager.VERSION, versionInfo.getApp_version()).commit();
                            if (UpdateManager.isNewerVersion(versionInfo.getApp_version())) {
                                // With alwaysShow false, only updates marked must_update == 1 are
                                // prompted; checkUpdate passes true, so any newer version is
                                // prompted.
                                if (alwaysShow || versionInfo.getMust_update() == 1) {
                                    // The manager keeps the VersionInfo it was first created with;
                                    // later checks reuse it.
                                    if (updateManager == null) {
                                        updateManager = new UpdateManager(contextRef.get(), versionInfo);
                                    }
                                    updateManager.setExitListener(exitListener);
                                    updateManager.promptUpdate();
                                }
                            } else {
                                if (!silent) {
                                    ToastUtils.showShort("已是最新版本");
                                }
                            }
                        }

                    }

                    @Override
                    public void onFail(JSONObject arg0) {

                    }
                });
            }
        }, 200);
    }


}
