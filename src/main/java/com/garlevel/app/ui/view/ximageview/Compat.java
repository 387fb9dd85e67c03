/*
 * Schedules a runnable through View.post, so it runs later on the view's UI thread.
 */
package com.garlevel.app.ui.view.ximageview;

import android.view.View;

public class Compat {
    private static final int SIXTY_FPS_INTERVAL = 0;

    public static void postOnAnimation(View view, Runnable runnable) {
        view.post(runnable);
    }

}
