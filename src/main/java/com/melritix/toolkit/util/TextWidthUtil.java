package com.melritix.toolkit.util;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * Measures how wide a text is drawn.
 */
public class TextWidthUtil {

    /** Width in pixels of the text at the given size in sp. */
    public static float getTextWidth(Context context, String text, float textSizeSp) {
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                context.getResources().getDisplayMetrics()));
        return paint.measureText(text == null ? "" : text);
    }
}
