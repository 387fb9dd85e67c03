/*
 * Reads metrics of the default display through the window service of the application context, so
 * neither method needs a Context from the caller. getDensity returns the scale factor relative to
 * 160 dpi, for example 2.0 on a 320 dpi screen.
 */
package com.garlevel.app.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.garlevel.app.MelritixApplication;

public class WindowUtil {

	public static float getDensity() {
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		WindowManager manager = (WindowManager) MelritixApplication.getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(mDisplayMetrics);
		return mDisplayMetrics.density;
	}

	public static Display getDisplay() {
		WindowManager manager = (WindowManager) MelritixApplication.getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		return manager.getDefaultDisplay();
	}
}
