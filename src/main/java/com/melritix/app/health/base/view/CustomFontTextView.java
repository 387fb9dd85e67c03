/*
 * Gives a TextView one fixed bundled font, fetched by file name through TypefaceCache in both
 * constructors; there is no context-only constructor, so an AttributeSet must be supplied.
 */
package com.melritix.app.health.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.utils.TypefaceCache;

public class CustomFontTextView extends TextView {

	public CustomFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont(context, attrs);
	}

	public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont(context, attrs);
	}

	/**
	 * Runs after the superclass constructor, so this font replaces any typeface set from XML.
	 */
	private void applyFont(Context context, AttributeSet attrs) {
		Typeface customFont = TypefaceCache.loadTypeface(
				"FZLanTingHeiS_B_GB.ttf", context);
		setTypeface(customFont);
	}
}
