/*
 * Custom view that draws a circle at its center in one of three modes: outlined, filled, or
 * outlined with a diagonal stroke. Colors, stroke width and radius come from the ItemSignIn
 * styleable attributes, read once in the constructor. setMode switches the mode and requests a
 * redraw.
 */
package com.melritix.app.health.lottery.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.melritix.app.health.lottery.R;

/**
 * Desc: 签到的view
 */
public class SignInStatusView extends View {
    private int strokeColor;
    private float strokeWidth;
    private float radius;
    private int solidColor;
    private Paint paint;
    /**
     * Starts as MODE_SELECT, the plain outline; any value other than the three constants draws
     * nothing in onDraw.
     */
    private int mode = MODE_SELECT;
    public static final int MODE_EMPTY = 1;
    public static final int MODE_SIGNED = 2;
    public static final int MODE_SELECT = 3;

    public SignInStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        Resources res = context.getResources();
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ItemSignIn);
        try {
            strokeColor = arr.getColor(R.styleable.ItemSignIn_stroke_color, res.getColor(R.color.gray));
            // When attributes are absent, these fall back to a 1 px stroke, a 0 radius, a gray
            // stroke and a blue fill; pixel sizes are kept as floats for the Paint and Canvas
            // calls.
            strokeWidth = arr.getDimensionPixelSize(R.styleable.ItemSignIn_stroke_witth, 1);
            solidColor = arr.getColor(R.styleable.ItemSignIn_solid_color, res.getColor(R.color.blue));
            radius = arr.getDimensionPixelSize(R.styleable.ItemSignIn_item_radius, 0);
        } finally {
            // Recycling in finally releases the TypedArray even if reading an attribute fails.
            arr.recycle();
        }
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public int getMode() {
        return mode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (mode) {
            case MODE_EMPTY:
                //绘制一个圆形，然后斜45度绘制一个线段
                paint.setColor(strokeColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                // The center uses integer division, e.g. a 45 px width gives x = 22.
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);

                //在圆心的位置绘制线段
                canvas.save();
                canvas.translate(getWidth() / 2, getHeight() / 2);
                // With the origin at the center and rotated 135 degrees, shifting back by radius
                // makes the line run from -radius to +radius along the rotated axis, a full
                // diameter. E.g. radius 10 draws a 20 px line through the center.
                canvas.rotate(135);
                canvas.translate(-radius, 0);
                canvas.drawLine(0, 0, radius * 2, 0, paint);
                canvas.restore();
                break;
            case MODE_SIGNED:
                paint.setColor(solidColor);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
                break;
            case MODE_SELECT:
                paint.setColor(strokeColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
                break;
        }
    }


    public void setMode(int mode) {
        this.mode = mode;
        // invalidate schedules onDraw so the new mode appears.
        invalidate();
    }
}
