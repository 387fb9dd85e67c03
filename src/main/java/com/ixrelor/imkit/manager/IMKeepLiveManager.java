package com.ixrelor.imkit.manager;

import android.app.Activity;
import android.content.Intent;

import com.ixrelor.imkit.activity.IMKeepLiveActivity;
import com.ixrelor.imkit.application.IMKitApplication;

import java.lang.ref.WeakReference;

// Written from its callers (the IM kit's own class, missing from the tree).
/** Keeps the process in front while the screen is off: a one-pixel screen shown at screen off, closed when the user is back. */
public class IMKeepLiveManager extends BaseManager {

    private static IMKeepLiveManager instance;
    private WeakReference<Activity> keepLive;
    private boolean started;

    public static synchronized IMKeepLiveManager getInstance() {
        if (instance == null) {
            instance = new IMKeepLiveManager();
        }
        return instance;
    }

    @Override
    public void doOnStart() {
        started = true;
    }

    @Override
    public void reset() {
        started = false;
        finishKeepLive();
    }

    public void setKeepLiveActivity(Activity activity) {
        keepLive = new WeakReference<>(activity);
    }

    public void startKeepLive() {
        if (started) {
            Intent intent = new Intent(IMKitApplication.getContext(), IMKeepLiveActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IMKitApplication.getContext().startActivity(intent);
        }
    }

    public void finishKeepLive() {
        Activity activity = keepLive == null ? null : keepLive.get();
        if (activity != null) {
            activity.finish();
        }
        keepLive = null;
    }
}
