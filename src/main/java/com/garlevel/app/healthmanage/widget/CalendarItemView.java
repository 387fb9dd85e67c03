/*
 * Draws a calendar day as a TextView, with a filled circle behind the text when the day is today
 * or selected, and a colored dot below the centre chosen by the bound CalendarBean's point type.
 * Callers set the state through setToday, setSelected and setCalendarBean. onDraw paints the
 * circles and the dot first and then lets TextView draw, so the day text ends up on top. onDraw
 * reads the bean's point type, so a bean must be set before the view is drawn.
 */
package com.garlevel.app.healthmanage.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.codbking.calendar.CalendarBean;
import com.garlevel.app.healthmanage.R;

public class CalendarItemView extends TextView {

    private Paint circlePaint;
    private Paint textPaint;
    private Paint pointPaint;

    /**
     * Kept here instead of in the View superclass's selected state; isSelected and onDraw read
     * this field.
     */
    private boolean today;
    private boolean selected;
    private int todayColor;
    private int selectedColor;
    private float itemRadius;
    private float itemTextSize;
    private float centerX;
    private float centerY;
    private int pointMarginTop;

    private CalendarBean calendarBean;

    private int pointerColor;

    public CalendarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CalendarItemView);
        // The finally block recycles the typed array even if a read throws.
        try {
            todayColor = typedArray.getColor(R.styleable.CalendarItemView_today_color, 0);
            selectedColor = typedArray.getColor(R.styleable.CalendarItemView_selected_color, 0);

            itemRadius = typedArray.getDimensionPixelSize(R.styleable.CalendarItemView_calendar_item_radius, 0);
            itemTextSize = typedArray.getDimensionPixelSize(R.styleable.CalendarItemView_item_text_size, 0);
            pointMarginTop = typedArray.getDimensionPixelSize(R.styleable.CalendarItemView_item_point_margin_top, 0);
        } finally {
            typedArray.recycle();
        }

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(itemTextSize);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        // An 8 px stroke with a round cap makes drawPoint render an 8 px round dot.
        pointPaint.setStrokeWidth(8f);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division happens before the float conversion, so a width of 45 gives 22.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        circlePaint.setColor(Color.TRANSPARENT);

        if (today) {
            circlePaint.setColor(todayColor);
            canvas.drawCircle(centerX, centerY, itemRadius, circlePaint);
        }

        // Drawn after the today circle, so a day that is both today and selected shows the
        // selected color.
        if (selected) {
            circlePaint.setColor(selectedColor);
            canvas.drawCircle(centerX, centerY, itemRadius, circlePaint);
        }

        // Point color depends on the bean's point type; 0 means no point is drawn
        switch (calendarBean.getPointType()) {
            case 1:
                pointerColor = getResources().getColor(R.color.hm_text_gray);
                break;
            case 2:
                pointerColor = getResources().getColor(R.color.hm_calendar_view_item_pointer_blue);
                break;
            case 3:
                pointerColor = getResources().getColor(R.color.hm_red);
                break;
            default:
                pointerColor = Color.TRANSPARENT;
        }

        pointPaint.setColor(pointerColor);
        // Only types 1 to 3 get a visible color. Other nonzero types still draw the point, but
        // with a transparent color.
        if (calendarBean.getPointType() != 0) {
            canvas.drawPoint(centerX, centerY + pointMarginTop, pointPaint);
        }

        // Called last so the day text is drawn over the circles and the dot.
        super.onDraw(canvas);
    }

    public void setCalendarBean(CalendarBean calendarBean) {
        // Sets no text color; that happens only in setSelected, so call it after the bean is set.
        this.calendarBean = calendarBean;
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;

        int color;
        // Selected text is white. Unselected text uses one color resource when monthFlag is
        // nonzero and another when it is zero, and keeps its current color when no bean is set.
        if (selected) {
            color = Color.WHITE;
            setTextColor(color);
        } else {
            if (calendarBean != null) {
                if (calendarBean.monthFlag != 0) {
                    color = getResources().getColor(R.color.hm_text_black_30);
                } else {
                    color = getResources().getColor(R.color.hm_calendar_view_item_textview_normal);
                }
                setTextColor(color);
            }
        }

        invalidate();
    }

    /**
     * Does not invalidate, so the today circle changes only on the next redraw, for example after
     * setSelected or setCalendarBean.
     */
    public void setToday(boolean today) {
        this.today = today;
    }
}
