/*
 * Extends the map view only to report size changes: after the base class handles a new size, the
 * registered SizeListener is told, which MapLayers uses to run a deferred map load.
 */
package com.evlabex.indoor.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cc.maps.MapView;

public class NativeMapView extends MapView {

	private SizeListener listener = null;

	public NativeMapView(Context context) {
		super(context);
	}

	public NativeMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface SizeListener {
		void onViewSized();
	}

	public void setListener(SizeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null) {
			listener.onViewSized();
		}
	}
}
