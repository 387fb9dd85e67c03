/*
 * A ScrollView that reports each change in scroll offset to one optional listener, passing itself
 * with the new and old horizontal and vertical positions.
 */
package com.melritix.app.health.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

	// 滑动变化监听
	private OnScrollViewListener scrollViewListener = null;

	/**
	 * super runs first, so the view's own scroll state is updated before the listener sees it; if
	 * no listener is set, the change is not reported.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollViewListener != null) {
			scrollViewListener.onScrolled(this, l, t, oldl, oldt);
		}
	}

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScrollViewListener(OnScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	// ScrollView滑动变化回调接口
	public static interface OnScrollViewListener {
		public void onScrolled(ObservableScrollView scrollView, int x, int y,
							   int oldx, int oldy);
	}
}
