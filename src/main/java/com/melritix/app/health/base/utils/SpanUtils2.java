package com.melritix.app.health.base.utils;

/**
 * Text helpers used when building notification and span texts.
 */
public class SpanUtils2 {

    /** True for null or a text of length 0. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
