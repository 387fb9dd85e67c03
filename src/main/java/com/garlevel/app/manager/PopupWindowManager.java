/*
 * Builds full-width popup windows that slide in from the bottom, and dims or restores the host
 * activity's window by setting its alpha attribute. Every popup made by init restores full opacity
 * when it is dismissed, so a caller that dims with setTranslucent gets the window back without
 * extra code.
 */
package com.garlevel.app.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.garlevel.app.R;

public class PopupWindowManager {

	public static PopupWindow init(final Context context, View v) {
		PopupWindow popupWindow = new PopupWindow(v,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Outside-touchable plus focusable lets a tap outside, or the back key, close the popup; a
		// fully transparent background drawable is set so nothing extra is drawn.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setAnimationStyle(R.style.dialog_bottom_translate_anim);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Runs on every dismissal, however the popup was closed.
				setTransparent(context);
			}
		});
		return popupWindow;
	}

	private static void setAlpha(Context context, float alpha) {
		// The context must be an Activity; any other Context fails this cast with a
		// ClassCastException.
		Window window = ((Activity) context).getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = alpha; // 0.0~1.0
		window.setAttributes(lp);
	}

	/**
	 * 半透明
	 *
	 * @param context
	 */
	public static void setTranslucent(Context context) {
		setAlpha(context, 0.5f);
	}

	/**
	 * 完全不透明
	 *
	 * @param context
	 */
	public static void setTransparent(Context context) {
		setAlpha(context, 1f);
	}
}
