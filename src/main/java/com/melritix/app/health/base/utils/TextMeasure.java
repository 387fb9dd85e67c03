package com.melritix.app.health.base.utils;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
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

    /**
     * The text cut to at most maxLength characters, "..." marking a cut; null stays null.
     */
    public static String limitLength(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }

    /**
     * Sets the characters from start to end to sizeSp (scaled pixels); returns the same text.
     */
    public static <T extends Spannable> T setTextSize(T text, int sizeSp, int start, int end) {
        int sizePx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp,
                Resources.getSystem().getDisplayMetrics()));
        text.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
