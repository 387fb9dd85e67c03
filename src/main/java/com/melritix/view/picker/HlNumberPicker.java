package com.melritix.view.picker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 * A NumberPicker whose selection divider colour can be set, telling its own listener of value
 * changes.
 */
public class HlNumberPicker extends NumberPicker {

	public interface OnValueChangedListener {
		void onValueChanged(HlNumberPicker picker, int oldVal, int newVal);
	}

	public HlNumberPicker(Context context) {
		super(context);
	}

	public HlNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnValueChangedListener(final OnValueChangedListener listener) {
		super.setOnValueChangedListener(listener == null ? null : new OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				listener.onValueChanged(HlNumberPicker.this, oldVal, newVal);
			}
		});
	}

	/** Paints the two lines around the selected value in the given colour. */
	public void setDividerColor(int color) {
		try {
			Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
			field.setAccessible(true);
			field.set(this, new ColorDrawable(color));
			invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
