/*
 * Shows toasts through one shared static Toast. Each call cancels the previous toast before it
 * creates and shows a new one, so rapid messages replace each other instead of queueing.
 */
package com.garlevel.app.utils;

import android.content.Context;
import android.widget.Toast;

import com.garlevel.app.MelritixApplication;

public class ToastUtil {
    /**
     * Last toast shown; every method here reads or replaces it.
     */
    public static Toast mToast;

    public static void showToast(Context context, String message, boolean longTime) {
        // A null context shows nothing and leaves any current toast running.
        if (context != null) {
            if (mToast != null) {
                mToast.cancel();
            }
            // Uses the application context, so the toast holds no reference to an Activity.
            context = context.getApplicationContext();

            if (longTime) {
                mToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            } else {
                mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            }
            mToast.show();
        }
    }

    public static void show(Context context, String message) {
        showToast(context, message, false);
    }

    public static void show(Context context, int resId) {
        // A null context passes a null message, which showToast then ignores.
        showToast(context, context != null ? context.getString(resId) : null, false);
    }

    public static void shortToast(int resId) {
        if (mToast != null) {
            mToast.cancel();
        }
        // Takes its context from MelritixApplication, so callers need none.
        mToast = Toast.makeText(MelritixApplication.getContext(), resId, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void shortToast(String message) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(MelritixApplication.getContext(), message, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
