/*
 * Draws a solid color block with rounded left corners and square right corners. It paints a
 * rounded rectangle over the whole view, then a plain rectangle over the right half that covers
 * the right-hand rounding. The size comes from exact measure specs and falls back to 200 px
 * otherwise. The color defaults to the blue resource and setBgColor can change it.
 */
package com.garlevel.app.medicalmodule.recoveryPlan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.melritix.toolkit.util.DensityUtil;
import com.garlevel.app.medicalmodule.R;

/**
 * Description: 左侧圆角、右侧直角的色块
 */
public class FrontView extends View {

    private int viewWidth;

    //自定义view的高度
    private int viewHeight;

    private Context context;

    /**
     * Fill color. No invalidate is needed after setBgColor, because onDraw schedules itself again
     * every 10 ms.
     */
    private int bgColor = getResources().getColor(R.color.blue);

    public FrontView(Context context) {
        super(context);
        storeContext(context);
    }

    public FrontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        storeContext(context);
    }

    /**
     * Kept for the dp-to-px conversion of the corner radius in onDraw.
     */
    private void storeContext(Context context) {
        this.context = context;
    }

    public FrontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        storeContext(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint mPaintCircle = new Paint();
        mPaintCircle.setStyle(Paint.Style.FILL);
        mPaintCircle.setColor(bgColor);
        //抗锯齿
        mPaintCircle.setAntiAlias(true);

        // Uses the sizes stored in onMeasure, not getWidth or getHeight.
        RectF rectF = new RectF(0, 0, viewWidth, viewHeight);

        canvas.drawRoundRect(rectF, DensityUtil.dip2px(context, 2), DensityUtil.dip2px(context, 2), mPaintCircle);

        // Covers the right half. For a 200 px wide view that is x from 100 to 200, which squares
        // the right corners while the left side keeps its 2 dp rounding.
        int left = viewWidth / 2;
        int top = 0;
        int bottom = viewHeight;
        int right = viewWidth;
        Rect rect = new Rect(left, top, right, bottom);
        canvas.drawRect(rect, mPaintCircle);

        mPaintCircle.setStyle(Paint.Style.STROKE);

        mPaintCircle.setStrokeWidth(4);

        // Schedules another draw 10 ms later, so the view repaints for as long as it keeps being
        // drawn.
        postInvalidateDelayed(10);

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY covers fixed sizes and match_parent. AT_MOST and UNSPECIFIED both give 200 px
        // and ignore the size offered.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);

        // 根据宽，高的限制情况，设置view的宽和高度
        if (widthModel == MeasureSpec.EXACTLY) {
            // 如果在xml文件中设置了宽度为一个确切的值或者是match_parent时，使用这个值
            viewWidth = width;
        } else {
            // 否则宽度为最小宽度
            viewWidth = 200;
        }
        if (heightModel == MeasureSpec.EXACTLY) {
            // 如果在xml文件中设置了高度为一个确切的值或者是match_parent时，使用这个值
            viewHeight = height;
        } else {
            // 否则高度为最小高度
            viewHeight = 200;
        }
        // 设置成我们选择的宽和高
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * The new color shows on the next self-scheduled frame.
     */
    public void setBgColor(int color) {
        bgColor = color;
    }
}
