/*
 * Custom view that draws one circle centred in its bounds, in one of three modes: hollow outline,
 * outline crossed by a diagonal line, or filled. Stroke color, stroke width, fill color and radius
 * are read once from the ItemSignIn styleable attributes in the constructor. setMode stores the
 * mode and triggers a redraw, and onDraw reads it on each pass.
 */
package com.garlevel.app.welfare.lottery.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garlevel.app.welfare.R;

/**
 * desc   :  签到item样式
 */

public class SignInStatusView extends View {

    private int strokeColor;
    private float strokeWidth;
    private int solidColor;
    private float radius;

    /**
     * Values other than 1, 2 and 3 match no case in onDraw, so nothing is drawn.
     */
    private int mode = 3;  //模式  3:空心 1:带斜线 2:纯色

    private Paint paint;

    public int getMode() {
        return mode;
    }

    public SignInStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        Resources resources = context.getResources();

        // Defaults when an attribute is absent: gray stroke, 1 px width, blue fill, radius 0 px.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemSignIn);
        try {
            strokeColor = a.getColor(R.styleable.ItemSignIn_stroke_color, resources.getColor(R.color.gray));
            strokeWidth = a.getDimensionPixelSize(R.styleable.ItemSignIn_stroke_witth, 1);
            solidColor = a.getColor(R.styleable.ItemSignIn_solid_color, resources.getColor(R.color.blue));
            radius = a.getDimensionPixelSize(R.styleable.ItemSignIn_item_radius, 0);
        } finally {
            // The TypedArray must be recycled; finally does this even if reading an attribute
            // throws.
            a.recycle();
        }

        // One Paint is shared by all modes, so each branch sets its own color and style before
        // drawing.
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        switch (mode) {
            case 1:
                paint.setColor(strokeColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                // getWidth() / 2 is integer division, so in an odd-sized view the centre sits half
                // a pixel up and left.
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);

                // Moves the origin to the centre, rotates 135 degrees, then steps back by radius,
                // so the line from 0 to 2*radius is a diameter through the centre at 135 degrees;
                // e.g. radius 10 gives a 20 px slash from edge to edge. save and restore keep this
                // transform out of later drawing.
                canvas.save();
                canvas.translate(getWidth() / 2, getHeight() / 2);
                canvas.rotate(135);
                canvas.translate(-radius, 0);
                canvas.drawLine(0, 0, radius * 2, 0, paint);
                canvas.restore();
                break;
            case 2:
                paint.setColor(solidColor);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);

                break;
            case 3:
                paint.setColor(strokeColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
                break;
        }
    }


    public void setMode(int mode) {
        // invalidate schedules onDraw, so the new mode appears on the next frame.
        this.mode = mode;
        invalidate();
    }
}
