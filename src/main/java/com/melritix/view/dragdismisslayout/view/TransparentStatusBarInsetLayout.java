/*
 * A LinearLayout that keeps the left, top and right system window insets for itself and passes on
 * only the bottom one to its own inset handling.
 */
package com.melritix.view.dragdismisslayout.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

public class TransparentStatusBarInsetLayout extends LinearLayout {
    /**
     * Slots 0 to 2 hold the left, top and right insets; slot 3 is never written and stays 0.
     */
    private int systemInsets[] = new int[4];
	public TransparentStatusBarInsetLayout(Context context) {
		super(context);
	}
	public TransparentStatusBarInsetLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public TransparentStatusBarInsetLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	// Record the left/top/right insets and pass on only the bottom inset
	@Override public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
		// WindowInsets dates from API 20; on older versions the insets come back unchanged and
		// super is not called.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            systemInsets[0] = insets.getSystemWindowInsetLeft();
            systemInsets[1] = insets.getSystemWindowInsetTop();
            systemInsets[2] = insets.getSystemWindowInsetRight();
			insets = insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom());
			return super.onApplyWindowInsets(insets);
		}
		else {
			return insets;
		}

	}

}
