/*
 * Combines a DatePicker and a 24-hour TimePicker into one time in milliseconds: setDateTime splits
 * a time into year, month, day, hour and minute for the pickers, and getDateTime rebuilds it in
 * the default time zone.
 */
package com.melritix.toolkit.view.datetimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * A date picker and a time picker (24 h) one above the other, read and set as one time in
 * milliseconds, with a delete button below them.
 */
public class SlideDateTimeView extends LinearLayout {

    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final Button deleteButton;

    public SlideDateTimeView(Context context) {
        this(context, null);
    }

    public SlideDateTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        datePicker = new DatePicker(context);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        deleteButton = new Button(context);
        deleteButton.setText(android.R.string.cut);
        // The delete button stays hidden until a click listener is set.
        deleteButton.setVisibility(GONE);
        addView(datePicker);
        addView(timePicker);
        addView(deleteButton);
    }

    public void setDateTime(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // Calendar and DatePicker both count months from 0, so the month passes across unchanged.
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        timePicker.setHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(c.get(Calendar.MINUTE));
    }

    public long getDateTime() {
        Calendar c = Calendar.getInstance();
        // Seconds and milliseconds are dropped: a time set at 10:15:42.500 reads back as
        // 10:15:00.000.
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getHour(), timePicker.getMinute(), 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Shows the delete button, which calls the listener. */
    public void setOnDeleteClickListener(OnClickListener listener) {
        deleteButton.setOnClickListener(listener);
        // Passing null hides the button again.
        deleteButton.setVisibility(listener == null ? GONE : VISIBLE);
    }
}
