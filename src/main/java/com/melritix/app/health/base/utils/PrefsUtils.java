/*
 * Lazily opens the app's default SharedPreferences and wraps string reads and writes with a key
 * check that rejects empty keys.
 */
package com.melritix.app.health.base.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melritix.app.health.base.BaseApplication;

public class PrefsUtils {
	/**
	 * Created on first use from BaseApplication.getInstance(), so the application instance must
	 * exist before any call here.
	 */
	private static SharedPreferences prefs;

	public static SharedPreferences getPrefs() {
		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
		}

		return prefs;
	}

	public static void putString2(String key, String value) {
		if (!isValidKey(key)) {
			return;
		}
		// apply() writes to disk asynchronously, but a read right afterwards already sees the new
		// value through the same in-memory SharedPreferences.
		getEditor().putString(key, value).apply();
	}

	private static boolean isValidKey(String key) {
		return !StringUtils.isEmpty(key);
	}

	public static SharedPreferences.Editor getEditor() {
		return getPrefs().edit();
	}

	/**
	 * An empty key returns null, not defValue, just as putString2 silently drops a write with an
	 * empty key.
	 */
	public static String getString2(String key, String defValue) {
		if (!isValidKey(key)) {
			return null;
		}
		return getPrefs().getString(key, defValue);
	}
}
