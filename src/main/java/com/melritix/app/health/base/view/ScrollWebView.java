/*
 * A WebView that forwards each change in scroll offset, with the new and old x and y, to one
 * optional listener set through setOnCustomScroolChangeListener.
 */
package com.melritix.app.health.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrollWebView extends WebView {

	private OnCustomScrollListener customScrollListener;

	/**
	 * super runs first; a null listener skips the callback, and setting a new listener replaces
	 * the old one.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (customScrollListener != null) {
			customScrollListener.onSChanged(l, t, oldl, oldt);
		}
	}

	public ScrollWebView(Context context) {
		super(context);
	}

	public ScrollWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnCustomScroolChangeListener(
			OnCustomScrollListener scrollListener) {
		this.customScrollListener = scrollListener;
	}

	public static interface OnCustomScrollListener {
		public void onSChanged(int l, int t, int oldl, int oldt);
	}
}
