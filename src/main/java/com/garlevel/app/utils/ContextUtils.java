/*
 * Gives static access to the application-wide Context of the MelritixApplication singleton.
 */
package com.garlevel.app.utils;

import android.content.Context;

import com.garlevel.app.MelritixApplication;

public class ContextUtils {
    public static Context getContext() {
        return MelritixApplication.getInstance().getApplicationContext();
    }
}
