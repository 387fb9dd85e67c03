// Replacement for the ColorArcProgressBar widget (not served): a gradient arc filled to the current value, with a title.
package com.shinelw.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class ColorArcProgressBar extends View {
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = {Color.GREEN, Color.GREEN};
    private float[] positions;
    private float maxValue = 10000;
    private float currentValue;
    private String title = "";

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(10 * density);
        backPaint.setColor(0x33FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(10 * density);
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextSize(13 * density);
        titlePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    public void setGradientColorsAndPositions(int[] colors, float[] positions) {
        this.colors = colors;
        this.positions = positions;
        invalidate();
    }

    /** Fills the arc up to this value; values past the maximum fill it whole. */
    public void setCurrentValues(float value) {
        currentValue = Math.max(0, Math.min(value, maxValue));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = backPaint.getStrokeWidth();
        RectF oval = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, backPaint);
        arcPaint.setShader(new SweepGradient(oval.centerX(), oval.centerY(), colors, positions));
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * currentValue / maxValue, false, arcPaint);
        canvas.drawText(title, oval.centerX(), oval.bottom - inset, titlePaint);
    }
}
