package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Base of the older portal's screens: the app's base activity (page statistics, loading dialog)
 * under the names these screens call.
 */
public abstract class BaseActivity extends com.melritix.app.health.base.activity.BaseActivity {

    public Context getContext() {
        return this;
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void dismissLoadingDialog() {
        hideLoading();
    }

    public void gotoActivity(Intent intent) {
        startActivity(intent);
    }

    public void gotoActivity(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }

    /**
     * Sets up the screen's title bar; the screens that have one fill it in.
     */
    public void updateTitlebar() {
    }
}
