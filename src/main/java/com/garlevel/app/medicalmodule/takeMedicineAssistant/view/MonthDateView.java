/*
 * Draws one month as a 7-column by 6-row grid and maps taps back to days with the same cell
 * arithmetic, so onDraw and onTouchEvent must change together. The shown month and the selected
 * day live in mSelYear, mSelMonth and mSelDay, and pointDays holds the 0-based indexes of days
 * with punches. Each setter redraws the view.
 */
package com.garlevel.app.medicalmodule.takeMedicineAssistant.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 打卡日历: 一个月的日期表格(周日开头), 有打卡记录的日期下方画点, 选中的日期画圈; 点一天选中它并回调
 */
public class MonthDateView extends View {

    public interface OnDateClickListener {
        void onDateClick();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Indexes are the day of month minus one, so day 1 is 0; onDraw looks up day - 1.
     */
    private final Set<Integer> pointDays = new HashSet<>();
    private int mSelYear;
    private int mSelMonth;
    private int mSelDay;
    private OnDateClickListener dateClick;

    public MonthDateView(Context context) {
        this(context, null);
    }

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        mSelYear = today.get(Calendar.YEAR);
        mSelMonth = today.get(Calendar.MONTH);
        mSelDay = today.get(Calendar.DAY_OF_MONTH);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getmSelYear() {
        return mSelYear;
    }

    /** The month shown, counted from 0. */
    public int getmSelMonth() {
        return mSelMonth;
    }

    public int getmSelDay() {
        return mSelDay;
    }

    public void setDateClick(OnDateClickListener dateClick) {
        this.dateClick = dateClick;
    }

    /** Shows another month (month counted from 0), its first day selected, without points. */
    public void setSelectYearMonth(int year, int month) {
        mSelYear = year;
        mSelMonth = month;
        mSelDay = 1;
        pointDays.clear();
        invalidate();
    }

    /** The days that have punches: the map's keys (yyyyMMdd) of the shown month get a point. */
    public void setAlardeyPunchData(Map<String, ?> punches) {
        pointDays.clear();
        // Builds the yyyyMM prefix that keys must start with; mSelMonth is 0-based, so month index
        // 2 gives the suffix "03".
        String month = String.format("%04d%02d", mSelYear, mSelMonth + 1);
        for (String day : punches.keySet()) {
            // The length check makes substring(6) exactly the two day digits, and null keys or
            // keys of another month are skipped. setSelectYearMonth clears the points, so it has
            // to come before this call, not after.
            if (day != null && day.length() == 8 && day.startsWith(month)) {
                // A key ending in "15" adds index 14, which onDraw shows under day 15.
                pointDays.add(Integer.parseInt(day.substring(6)) - 1);
            }
        }
        invalidate();
    }

    /** Marks one day (counted from 0) as having punches. */
    public void setTruePoint(int dayIndex) {
        pointDays.add(dayIndex);
        invalidate();
    }

    private Calendar firstDay() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields so the calendar is exactly the 1st of the shown month;
        // only its weekday and month length are read.
        c.clear();
        c.set(mSelYear, mSelMonth, 1);
        return c;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            Calendar first = firstDay();
            // Calendar counts Sunday as 1, so offset is the number of empty cells before day 1 in
            // a Sunday-first row: a month starting on Wednesday (4) leaves 3.
            int offset = first.get(Calendar.DAY_OF_WEEK) - 1;
            int column = (int) (event.getX() * 7 / getWidth());
            int row = (int) (event.getY() * 6 / getHeight());
            // Inverts onDraw's cell = day - 1 + offset: with offset 3, a tap in row 0, column 5
            // gives 0*7 + 5 - 3 + 1 = 3. Taps on empty leading or trailing cells fall outside
            // 1..month length and change nothing.
            int day = row * 7 + column - offset + 1;
            if (day >= 1 && day <= first.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                mSelDay = day;
                invalidate();
                if (dateClick != null) {
                    dateClick.onDateClick();
                }
            }
        }
        // Every event is consumed, ACTION_DOWN included; without that the view would not get the
        // later ACTION_UP that selects a day.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Calendar first = firstDay();
        int offset = first.get(Calendar.DAY_OF_WEEK) - 1;
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / 6f;
        for (int day = 1; day <= first.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            // Cell 0 is the top-left Sunday; six rows fit the longest case, a 31-day month with
            // offset 6, whose last day lands in cell 36.
            int cell = day - 1 + offset;
            float x = (cell % 7 + 0.5f) * cellWidth;
            float y = (cell / 7 + 0.5f) * cellHeight;
            if (day == mSelDay) {
                paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
                canvas.drawCircle(x, y, Math.min(cellWidth, cellHeight) / 2.5f, paint);
            }
            paint.setColor(day == mSelDay ? Color.WHITE : Color.DKGRAY);
            // Moving the baseline down by a third of the text size roughly centres the digits on
            // y; white text sits on the selected day's circle drawn just before.
            canvas.drawText(String.valueOf(day), x, y + paint.getTextSize() / 3, paint);
            if (pointDays.contains(day - 1)) {
                paint.setColor(Color.rgb(0xFB, 0x8C, 0x00));
                canvas.drawCircle(x, y + cellHeight / 3, 4, paint);
            }
        }
    }
}
