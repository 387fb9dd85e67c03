package com.melritix.app.health.base.utils;

/**
 * Text helpers used when building notification and span texts.
 */
public class SpanUtils2 {

    /** True for null or a text of length 0. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True when a request's result text reports success ("true"). */
    public static boolean isSuccess(String result) {
        return "true".equals(result);
    }
}
