package com.melritix.app.health.base.utils;

import android.widget.TextView;

/**
 * Measures text as a TextView draws it.
 */
public class TextMeasure {

    /**
     * Width in pixels of text in the view's paint (size, typeface).
     */
    public static float getTextWidth(TextView view, String text) {
        return view.getPaint().measureText(text == null ? "" : text);
    }
}
