/*
 * Caches asset typefaces by path, so each font file is loaded at most once while the cache lives.
 */
package com.melritix.app.health.base.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceCache {

	private static HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

	public static Typeface loadTypeface(String path, Context context) {
		Typeface typeface = cache.get(path);
		// A failed load returns null without caching anything, so a bad path is tried again on
		// every call.
		if (typeface == null) {
			try {
				typeface = Typeface.createFromAsset(context.getAssets(), path);
			} catch (Exception e) {
				return null;
			}
			cache.put(path, typeface);
		}
		return typeface;
	}
}
