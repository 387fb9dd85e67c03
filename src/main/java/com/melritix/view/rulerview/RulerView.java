/*
 * Draws a horizontal ruler that slides under a fixed centre line, and turns the slide distance
 * into a selected value. Everything hangs on offset, the number of pixels the ruler has moved
 * left. setValue and drags set offset, snap turns it into a value on the step grid, and onDraw
 * places every tick relative to it. A drag moves the ruler freely and reports each new snapped
 * value. On release, offset is pulled onto the tick of that value, so the line rests exactly on
 * it.
 */
package com.melritix.view.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler: ticks from a minimum to a maximum in steps; dragging moves the ruler under a
 * fixed centre line, and the value under the line (snapped to a step) is the selected one.
 */
public class RulerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    private static final float TICK_SPACE_DP = 8f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels between neighbouring ticks: 8 dp converted with the screen density in the
     * constructor.
     */
    private final float tickSpace;
    private float minValue = 0f;
    private float maxValue = 100f;
    private float perValue = 1f;
    private float selectorValue = 0f;
    private float lastX;
    /**
     * With offset 0, minValue sits under the centre line; each tickSpace of offset adds one
     * perValue.
     */
    private float offset;
    private OnValueChangeListener listener;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickSpace = TICK_SPACE_DP * context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(2f);
    }

    /** Sets the selected value and the ruler's range and step. */
    public void setValue(float selectorValue, float minValue, float maxValue, float per) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        // A zero or negative step would break the divisions below, so it falls back to 1.
        this.perValue = per > 0 ? per : 1f;
        this.selectorValue = snap(selectorValue);
        // Places the ruler so the snapped value sits under the line: min 0, per 0.5, value 10
        // gives 20 steps, or 20 × tickSpace pixels.
        this.offset = (this.selectorValue - minValue) / perValue * tickSpace;
        invalidate();
    }

    public float getSelectorValue() {
        return selectorValue;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    private float snap(float value) {
        // Clamps the value to the range, rounds it to the nearest whole step, then rounds to two
        // decimals to trim float error: min 0, per 0.1, value 3.14 gives 31 steps, 3.1000001, then
        // 3.1.
        float clamped = Math.max(minValue, Math.min(maxValue, value));
        float steps = Math.round((clamped - minValue) / perValue);
        return Math.round((minValue + steps * perValue) * 100f) / 100f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down makes the view receive the moves and the release that
                // follow.
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float maxOffset = (maxValue - minValue) / perValue * tickSpace;
                // Dragging left shrinks x and grows offset, bringing larger values under the line;
                // moving from 300 to 284 adds 16 px, two ticks at 8 px. The sum is clamped to
                // between the first and the last tick.
                offset = Math.max(0f, Math.min(maxOffset, offset + lastX - event.getX()));
                lastX = event.getX();
                float value = snap(minValue + offset / tickSpace * perValue);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Only on release does offset jump to the snapped value's tick; during the
                    // drag it follows the finger exactly.
                    offset = (value - minValue) / perValue * tickSpace;
                }
                // The listener hears a value only when it differs from the one already selected.
                if (value != selectorValue) {
                    selectorValue = value;
                    if (listener != null) {
                        listener.onValueChange(value);
                    }
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        int height = getHeight();
        int steps = Math.round((maxValue - minValue) / perValue);
        for (int i = 0; i <= steps; i++) {
            // Tick i is drawn i steps right of the centre, minus the slide; ticks outside the
            // view's width are skipped.
            float x = centerX + i * tickSpace - offset;
            if (x < 0 || x > getWidth()) {
                continue;
            }
            // Every tenth tick is drawn half the view's height, the others a quarter; the centre
            // line below reaches 0.6.
            canvas.drawLine(x, 0, x, i % 10 == 0 ? height / 2f : height / 4f, paint);
        }
        canvas.drawLine(centerX, 0, centerX, height * 0.6f, paint);
    }
}
