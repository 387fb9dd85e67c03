/*
 * Thin wrappers over TextUtils, the resources of the app context held by ContextUtils,
 * String.format and ForegroundColorSpan.
 */
package com.garlevel.app.utils;

import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * String helpers of the older portal layer: emptiness, app strings and colour spans.
 */
public class StringUtil {

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static String getString(int resId) {
        return ContextUtils.getContext().getString(resId);
    }

    public static String format(int resId, Object... args) {
        return ContextUtils.getContext().getString(resId, args);
    }

    /**
     * Uses the device's default locale, so digits and separators follow the device language.
     */
    public static String format(String format, Object... args) {
        return String.format(format, args);
    }

    /** Colours the characters from start to end. */
    public static Spannable setColorSpan(Spannable spannable, int color, int start, int end) {
        // end is exclusive, and the span doesn't grow when text is typed at either edge.
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /** Colours every place where the keyword occurs (case ignored). */
    public static Spannable matchingString(Spannable spannable, String keyword, int color) {
        if (isEmpty(keyword)) {
            // A null or empty keyword returns the text unchanged. This also keeps indexOf("") from
            // matching at every position.
            return spannable;
        }
        String text = spannable.toString().toLowerCase();
        String key = keyword.toLowerCase();
        // Searches lower-cased copies and moves past each match, so matches never overlap: the
        // keyword "aa" in "Aaa" colours only characters 0 to 2.
        for (int i = text.indexOf(key); i >= 0; i = text.indexOf(key, i + key.length())) {
            setColorSpan(spannable, color, i, i + key.length());
        }
        return spannable;
    }
}
