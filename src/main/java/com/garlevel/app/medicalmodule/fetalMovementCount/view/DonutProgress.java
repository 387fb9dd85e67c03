package com.garlevel.app.medicalmodule.fetalMovementCount.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The counter's ring: the elapsed part of the hour as an arc, a prompt in the middle until the
 * first tap, and the session's count when it ends. A counted tap briefly enlarges the ring.
 */
public class DonutProgress extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;
    private boolean showText = true;
    private boolean big;
    private String result;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(12 * getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.DKGRAY);
    }

    public void setMax(int max) {
        this.max = max > 0 ? max : 1;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    public void setBig(boolean big) {
        this.big = big;
        invalidate();
    }

    /** A tap after the first one: nothing more to show than the enlarged ring. */
    public void setUnFirstClicked(boolean unFirstClicked) {
    }

    /** The counted tap: the ring shrinks back a moment after it grew. */
    public void playClickAnimation() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setBig(false);
            }
        }, 200);
    }

    public void showResult(int count) {
        result = String.valueOf(count);
        invalidate();
    }

    public String getResult() {
        return result;
    }

    public void reset() {
        progress = 0;
        showText = true;
        big = false;
        result = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth() * (big ? 0.5f : 1.5f);
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawArc(oval, -90, 360f * progress / max, false, ringPaint);
        String text = result != null ? result : showText ? "+" : null;
        if (text != null) {
            canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }
}
