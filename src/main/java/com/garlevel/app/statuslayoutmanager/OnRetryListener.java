package com.garlevel.app.statuslayoutmanager;

import android.view.View;

/**
 * Called when the user taps the retry view of an error (or empty) status layout. Subclasses
 * override onRetry and usually call super first.
 */
public class OnRetryListener {

    public void onRetry(View view) {
    }
}
