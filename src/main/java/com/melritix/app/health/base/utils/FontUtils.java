/*
 * Loads the icon font from assets for a TTF constant and applies an absolute text-size span to
 * part of a SpannableString.
 */
package com.melritix.app.health.base.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.melritix.app.health.base.Constants;

public class FontUtils {
    public static Typeface loadIconTypeface(Context context, Constants.TTF ttf) {
        Typeface typeface = null;
        // Only ICON maps to a font file; for any other constant the result stays null.
        switch (ttf) {
            case ICON:
                typeface = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
                break;
        }
        return typeface;
    }

    public static SpannableString applyAbsoluteSize(
            SpannableString spannableString, int absoluteSize, int start, int end) {
        if (spannableString == null) {
            return null;
        }
        // The true flag makes the size count in dip, and INCLUSIVE_INCLUSIVE lets text inserted at
        // either boundary take the size too. start and end must lie within the string, or setSpan
        // throws.
        spannableString.setSpan(
                new AbsoluteSizeSpan(absoluteSize, true),
                start,
                end,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }
}
