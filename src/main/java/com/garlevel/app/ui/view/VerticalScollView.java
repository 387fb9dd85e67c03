/*
 * A vertical ruler picker: integers from maxValue down to minValue are drawn one row every average
 * pixels, and the row under a fixed centre indicator line is currentValue. offsetY is the y of the
 * maxValue row. onMeasure derives it from currentValue, dragging shifts it within clamped bounds
 * while currentValue is recomputed by rounding, and releasing snaps it to the exact row. The
 * listener is notified on every move.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melritix.toolkit.util.DensityUtil;
import com.garlevel.app.R;

/**
 * The default spacing of 15 is replaced in initPaints by a value derived from density and text
 * height.
 */
public class VerticalScollView extends View {

    /**
     * 指示线长度
     */
    private int lineLength;

    /**
     * 默认的画笔
     */
    private Paint linePaint = new Paint();

    /**
     * 刻度线间距离
     */
    private float average = 15f;


    /**
     * 刻度尺刻度开始 值
     */
    private int startValue = 170;

    /**
     * 刻度尺刻度最大 值
     */
    private int maxValue = 220;

    /**
     * 刻度尺刻度最小 值
     */
    private int minValue = 130;

    /**
     * 高亮画笔
     */
    private Paint highlightPaint = new Paint();

    /**
     * 接近高亮画笔
     */
    private Paint nearPaint = new Paint();

    /**
     * 普通画笔
     */
    private Paint normalPaint = new Paint();

    /**
     * View的高度
     */
    private int viewHeight;


    /**
     * 刻度尺内容的宽度
     */
    private int contentWidth;

    /**
     * 当前数值
     */
    private int currentValue;

    /**
     * 包含偏移量后 刻度尺的位置
     */
    private float offsetY;

    /**
     * 用于保存触摸时的Y坐标
     */
    private float touchDownY;

    /**
     * 用于保存触摸时移动位置的Y坐标
     */
    private float touchMoveY;

    /**
     * 移动偏移量
     */
    private float deltaY;

    /**
     * Half the measured height: the y of the indicator line that marks currentValue.
     */
    private float centerY;

    private Context context;


    public VerticalScollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    /**
     * 初始化各个画笔
     */
    private void initPaints() {
        // The picker starts at startValue until setStartData or a drag changes it.
        currentValue = startValue;
        lineLength = DensityUtil.dip2px(getContext(), 10.0F);

        linePaint.setAntiAlias(true);
        linePaint.setColor(getResources().getColor(R.color.blue));
        linePaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 2.0F));

        int sidebarTextSize = DensityUtil.sp2px(getContext(), 25.0F);
        highlightPaint.setTextSize(sidebarTextSize);
        highlightPaint.setColor(getResources().getColor(R.color.blue));

        int proximateTextSize = DensityUtil.sp2px(getContext(), 20.0F);
        nearPaint.setTextSize(proximateTextSize);
        nearPaint.setColor(getResources().getColor(R.color.gray));

        int normalTextSize = DensityUtil.sp2px(getContext(), 18.0F);
        normalPaint.setTextSize(normalTextSize);
        normalPaint.setColor(getResources().getColor(R.color.dark_gray2));

        // Row spacing is an 18dp gap plus the rounded-up text height of the normal paint; for
        // example, 36 px plus 24 px gives 60.
        average = DensityUtil.dip2px(getContext(), 18.0F) + (float) Math.ceil((normalPaint.getFontMetrics().descent - normalPaint.getFontMetrics().ascent));
    }

    /**
     * 绘制刻度尺
     */
    private void drawScale(Canvas canvas) {
        Rect rect = new Rect();

        // Only the first character's bounds are measured; half its height lowers each baseline so
        // the digits sit centred on their row.
        normalPaint.getTextBounds("999cm", 0, 1, rect);

        int padding = DensityUtil.dip2px(getContext(), 4.0F);

        int textX = lineLength + padding;

        // Row y is offsetY + average * (maxValue - value). With offsetY = centerY - 3000 and
        // average 60, value 170 lands on centerY. All 91 values are drawn on each frame.
        for (int value = maxValue; value >= minValue; value--) {
            if (value == currentValue) {
                canvas.drawText(value + "", textX, offsetY + average * (maxValue - value) + rect.height() / 2.0F - 2.0F, highlightPaint);
            } else {
                if (value == currentValue + 1 || value == currentValue - 1) {
                    canvas.drawText(value + "", textX, offsetY + average * (maxValue - value) + rect.height() / 2.0F - 2.0F, nearPaint);
                } else {
                    canvas.drawText(value + "", textX, offsetY + average * (maxValue - value) + rect.height() / 2.0F - 2.0F, normalPaint);
                }
            }
        }
    }

    /**
     * 获取当前数值
     */
    public int getCurrentValue() {
        return currentValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A short indicator line from the left edge at the centre, next to the highlighted value.
        canvas.drawLine(0, centerY, lineLength, centerY, linePaint);
        drawScale(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // getMeasuredHeight() reports the size from this measure pass, so these values are set
        // before any layout pass has happened.
        viewHeight = getMeasuredHeight();
        contentWidth = getMeasuredWidth() - DensityUtil.dip2px(context, 10.0F);

        centerY = viewHeight / 2.0F;


        // This puts currentValue on the centre line. With 220, 170 and spacing 60, offsetY = centerY
        // - 3000.
        offsetY = centerY - (maxValue - currentValue) * average;


    }

    /**
     * 响应触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMoveY = event.getY();

                // Movement is measured from the previous event, because touchDownY is moved to
                // touchMoveY after each step.
                deltaY = (touchMoveY - touchDownY);
                offsetY += deltaY;

                // The maxValue row may not go below the centre, and the minValue row may not go
                // above it; with average 60 the lower bound is centerY - 5400.
                if (offsetY > centerY) {
                    offsetY = centerY;
                }

                if (offsetY < centerY - (maxValue - minValue) * average) {
                    offsetY = centerY - (maxValue - minValue) * average;
                }

                // The number of rows between maxValue and the centre line; for example, (3020)/60
                // = 50.33, which rounds to 50, giving 220 - 50 = 170.
                float delta = (centerY - offsetY) / average;

                currentValue = maxValue - (int) (delta + 0.5f);
                if (dataChangeListener != null) {
                    dataChangeListener.onDataChanged();
                }
                invalidate();
                touchDownY = touchMoveY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the exact row of the chosen value.
                offsetY = centerY - (maxValue - currentValue) * average;
                invalidate();
                break;
        }
        // Consuming every event, including DOWN, makes the view receive the MOVE events that
        // follow.
        return true;
    }


    /**
     * 设置刻度线的间距
     */
    public void setAverage(float average) {
        // A non-positive spacing falls back to 15. offsetY is not recomputed or redrawn here.
        if (average <= 0) {
            this.average = 15;
        } else {
            this.average = average;
        }
    }

    public void setDataChangerListener(OnDataChangeListener listener) {
        this.dataChangeListener = listener;
    }

    private OnDataChangeListener dataChangeListener;

    public interface OnDataChangeListener {
        void onDataChanged();
    }


    public void setStartData(int startData) {
        // The value is clamped to 0–230. The next measure pass replaces this offsetY with centerY
        // - (maxValue - currentValue) * average.
        if (startData < 0) {
            this.startValue = 0;
        } else if (startData > 230) {
            this.startValue = 230;
        } else {
            this.startValue = startData;
        }

        // The clamp is 0–230, not minValue–maxValue, so currentValue can be set outside the drawn
        // range.
        currentValue = startValue;

        //currentValue 转给 offsetY
        offsetY = centerY - (maxValue - startValue) * average;
    }
}
