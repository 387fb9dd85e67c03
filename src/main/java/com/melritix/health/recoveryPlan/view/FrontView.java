/*
 * A View that paints a filled rectangle in bgColor, rounded only on its left side, and schedules a
 * redraw roughly every 10 ms from onDraw. onMeasure stores the size it settles on in width and
 * height, and onDraw paints from those fields. setBgColor changes the fill colour, and the next
 * scheduled draw picks it up. The stored Context is used to convert the 2 dp corner radius to
 * pixels.
 */
package com.melritix.health.recoveryPlan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.melritix.health.recoveryPlan.RecoveryPlanResource;
import com.melritix.toolkit.util.DensityUtil;

public class FrontView extends View {

    /**
     * Kept so onDraw can convert the corner radius from dp.
     */
    private Context context;
    private int width;
    private int height;

    /**
     * Defaults to the module's blue colour resource until setBgColor replaces it.
     */
    private int bgColor = getResources().getColor(RecoveryPlanResource.color.blue);

    public FrontView(Context context) {
        super(context);
        setContext(context);
    }

    public FrontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public FrontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.bgColor);
        paint.setAntiAlias(true);
        // The whole area is drawn with 2 dp rounded corners first. The rectangle on the next line
        // then covers the right half with square corners, so only the left corners stay rounded.
        // For example, with a width of 200 it covers x from 100 to 200.
        canvas.drawRoundRect(new RectF(0, 0, width, height), DensityUtil.dip2px(context, 2), DensityUtil.dip2px(context, 2), paint);
        canvas.drawRect(new Rect(width / 2, 0, width, height), paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);

        //每隔10毫秒界面刷新
        postInvalidateDelayed(10);
        super.onDraw(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Any mode other than EXACTLY, such as wrap_content, falls back to 200 px in that
        // dimension.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = 200;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = 200;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * There is no invalidate here; the change appears on the next self-scheduled redraw.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
}
