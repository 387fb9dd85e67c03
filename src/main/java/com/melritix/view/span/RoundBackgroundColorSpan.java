/*
 * A text span that draws its characters over a rounded rectangle filled with the given colour. The
 * radius in pixels serves twice: as the corner radius and as the horizontal padding on each side.
 * getSize and draw compute the same width, so the reserved space and the drawn box match.
 */
package com.melritix.view.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * Draws its text on a rounded rectangle of the given colour (corner radius in pixels), with a
 * little padding each side.
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {
    private final int backgroundColor;
    private final int radius;

    public RoundBackgroundColorSpan(int backgroundColor, int radius) {
        this.backgroundColor = backgroundColor;
        this.radius = radius;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is the text's width plus the radius on both sides: 40 px of text with radius 8
        // takes 56 px. fm is left alone, so the line height does not change.
        return Math.round(paint.measureText(text, start, end) + radius * 2);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        // The shared paint's colour is saved here and restored after the fill, so the text is
        // drawn in its own colour.
        int textColor = paint.getColor();
        float width = paint.measureText(text, start, end) + radius * 2;
        paint.setColor(backgroundColor);
        // The box runs from the line's top to its bottom, across the padded width.
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), radius, radius, paint);
        paint.setColor(textColor);
        // The text starts one radius in from the box's left edge.
        canvas.drawText(text, start, end, x + radius, y, paint);
    }
}
