/*
 * Provides text checks for form input and helpers that style ranges of a Spannable in place. The
 * checks are independent static predicates. The styling methods call setSpan with exclusive bounds
 * and hand back the same object, so calls can be chained on one text. Several of them only forward
 * to setForegroundColor, setAbsoluteSize or replaceTextWithImage.
 */
package com.melritix.app.health.base.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.melritix.app.health.base.BaseApplication;

import java.util.regex.Pattern;

/**
 * Styles ranges of text (colour, size, an image in place of a marker) and a few text checks.
 * Each styling call sets the span on the text given and returns that same text.
 */
public class SpanUtils {

    /**
     * Exactly eleven digits starting with 1: "12345678901" matches, but "+112345678901" does not,
     * and neither does a value with spaces, because the text is not trimmed here.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static String getString(int resId) {
        return BaseApplication.getContext().getString(resId);
    }

    public static boolean isEmpty(Object text) {
        // The text is trimmed before the check, so whitespace-only text counts as empty; any
        // non-null object is judged by its toString().
        return text == null || TextUtils.isEmpty(text.toString().trim());
    }

    public static boolean isMobileNumber(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static <T extends Spannable> T setForegroundColor(T text, int color, int start, int end) {
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the range from taking the colour;
        // start and end must lie within the text, or setSpan throws.
        text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public static <T extends Spannable> T setTextColor(T text, int color, int start, int end) {
        return setForegroundColor(text, color, start, end);
    }

    public static <T extends Spannable> T setColor(T text, int color, int start, int end) {
        return setForegroundColor(text, color, start, end);
    }

    public static <T extends Spannable> T setColorSpan(T text, int color, int start, int end) {
        return setForegroundColor(text, color, start, end);
    }

    /** size in dp */
    public static <T extends Spannable> T setAbsoluteSize(T text, int size, int start, int end) {
        // The true flag makes size read as dip, so the text scales with screen density.
        text.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public static <T extends Spannable> T setSizeSpan(T text, int size, int start, int end) {
        return setAbsoluteSize(text, size, start, end);
    }

    /** Puts the drawable over the first place the marker stands in the text. */
    public static <T extends Spannable> T replaceTextWithImage(Context context, T text, String marker, int drawableId) {
        // Only the first occurrence is covered; when the marker is absent, the text comes back
        // unchanged.
        int start = text.toString().indexOf(marker);
        if (start >= 0) {
            text.setSpan(new ImageSpan(context, drawableId), start, start + marker.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    public static <T extends Spannable> T addImageSpan(Context context, T text, String marker, int drawableId) {
        return replaceTextWithImage(context, text, marker, drawableId);
    }
}
