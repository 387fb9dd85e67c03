/*
 * Lets the user pick a year, month and day no later than today, using three number pickers whose
 * changes all arrive in onValueChanged. The selection lives in one Calendar. A year or month
 * change sets the day to 1, applies the new field, then clamps the month and the day back into
 * range. A day change is simply stored. today is read once at construction.
 */
package com.melritix.view.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.melritix.view.R;

import java.util.Calendar;

/**
 * 日期选择器
 */
public class HlDatePicker extends FrameLayout implements HlNumberPicker.OnValueChangedListener {

	private HlNumberPicker yearPicker;
	private HlNumberPicker monthPicker;
	private HlNumberPicker dayPicker;
	private Calendar calendar;
	private Calendar today;

	public HlDatePicker(Context context) {
		this(context,null);
	}

	public HlDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.hl_datepicker, this);
		yearPicker = (HlNumberPicker) findViewById(R.id.picker_year);
		monthPicker = (HlNumberPicker) findViewById(R.id.picker_month);
		dayPicker = (HlNumberPicker) findViewById(R.id.picker_day);
		calendar = Calendar.getInstance();
		today = Calendar.getInstance();
		// Calendar months count from 0, so 0 is January; the month picker shows 1 to 12, hence the
		// +1 and -1 below.
		calendar.set(1992,0,1);
		//init view
		yearPicker.setMinValue(1900);
		yearPicker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
		yearPicker.setValue(1992);
		yearPicker.setOnValueChangedListener(this);
		yearPicker.setDividerColor(ContextCompat.getColor(context,R.color.view_yellow));
		monthPicker.setMinValue(1);
		monthPicker.setMaxValue(12);
		monthPicker.setValue(1);
		monthPicker.setOnValueChangedListener(this);
		dayPicker.setMinValue(1);
		dayPicker.setMaxValue(31);
		dayPicker.setValue(1);
		dayPicker.setOnValueChangedListener(this);
	}

	private void updateMonthRange() {
		int month = calendar.get(Calendar.MONTH);
		// In the current year the month is capped at today's month: with today in May (index 4)
		// and September (8) selected, month becomes 4, and the picker shows 5 with a maximum of 5.
		if (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
			int realMonth = today.get(Calendar.MONTH);
			if(calendar.get(Calendar.MONTH) > realMonth){
				monthPicker.setValue(realMonth+1);
				month = realMonth;
			}
			monthPicker.setMaxValue(realMonth + 1);
		} else {
			monthPicker.setMaxValue(12);
		}
		calendar.set(Calendar.MONTH, month);
		monthPicker.setValue(month+1);
	}

	private void setMonthAndResetDay(int month){
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.MONTH,month);
	}

	private void updateDayRange(int lastSelectDay) {
		int selectYear = calendar.get(Calendar.YEAR);
		int selectMonth = calendar.get(Calendar.MONTH);
		// The day is capped at the month's length, or at today's day when today's month is
		// selected; lastSelectDay 31 in February 2021 becomes 28.
		int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		if (selectYear == today.get(Calendar.YEAR) && selectMonth == today.get(Calendar.MONTH)) {
			maxDay = today.get(Calendar.DAY_OF_MONTH);
		}
		dayPicker.setMaxValue(maxDay);
		int newDay;
		if(lastSelectDay > maxDay){
			newDay = maxDay;
		}else{
			newDay = lastSelectDay;
		}
		calendar.set(Calendar.DAY_OF_MONTH, newDay);
		dayPicker.setValue(newDay);
	}

	@Override
	public void onValueChanged(HlNumberPicker picker,int oldVal, int newVal) {
		// Read before any change, because the year and month paths set the day to 1 and then
		// restore it through updateDayRange.
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		if (picker == yearPicker) {
			// Day 1 first, so lenient Calendar rollover cannot move the month: February 29 2020
			// switched straight to 2021 would become March 1.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.YEAR, newVal);
			updateMonthRange();
		}else if (picker == monthPicker) {
			// From January 31, setting February with the day kept would roll into March; after the
			// reset, updateDayRange(31) lands on February 28 or 29.
			setMonthAndResetDay(newVal - 1);
		}else {
			if (picker == dayPicker) {
				calendar.set(Calendar.DAY_OF_MONTH, newVal);
			}
			return;
		}
		updateDayRange(day);
	}

	/**
	 * 获取选中的日期
     */
	public Calendar getCalendar(){
		// This is the picker's own Calendar, not a copy, so later picker changes show through it
		// and edits by the caller change the selection.
		return calendar;
	}
}
