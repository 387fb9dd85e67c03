/*
 * Keeps a static Context, set to the application itself in onCreate, for code that has none at
 * hand.
 */
package com.melritix.app.health.base;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDexApplication;

/**
 * The app's Application base: holds the application context for the library code.
 */
public class BaseApplication extends MultiDexApplication {

    private static Context sContext;

    /**
     * Needs onCreate or setContext to have run first, since before that sContext is null.
     */
    public static Application getInstance() {
        return (Application) sContext.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContext(this);
    }
}
