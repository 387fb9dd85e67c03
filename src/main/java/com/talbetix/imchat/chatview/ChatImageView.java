/*
 * Draws a network image clipped to the shape of a mask drawable. init loads the default mask
 * drawable and a paint in DST_IN mode, and onSizeChanged renders that drawable into a bitmap the
 * size of the view. onDraw then draws the image into an offscreen layer, optionally fills it with
 * a color, and stamps the mask so only pixels under opaque parts of the mask remain.
 */
package com.talbetix.imchat.chatview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.talbetix.imchat.R;

public class ChatImageView extends NetworkImageView {
	private Bitmap maskBitmap;
	private Paint paint;
	private Drawable drawable;
	private int viewWidth, viewHeight;
	/**
	 * A color resource id, not a color value; 0 means no fill.
	 */
	private int maskLayerColor;

	public ChatImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setMaskResource(R.drawable.im_chat_bg);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Until onSizeChanged has run with a positive size there is no mask, and nothing at all is
		// drawn.
		if (maskBitmap != null) {
			// The layer isolates the image so DST_IN trims only it and not what lies beneath; an
			// alpha of 250 out of 255 leaves the result slightly translucent.
			int saveLayer = canvas.saveLayerAlpha(0, 0, viewWidth, viewHeight,
					250, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
			super.onDraw(canvas);
			if (maskLayerColor != 0) {
				canvas.drawColor(getResources().getColor(maskLayerColor));
			}
			canvas.drawBitmap(maskBitmap, 0, 0, paint);
			canvas.restoreToCount(saveLayer);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if (w > 0 && h > 0) {
			if (w != oldw || h != oldh) {
				this.viewWidth = w;
				this.viewHeight = h;
				maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(maskBitmap);
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
						Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
				if (drawable != null) {
					drawable.setBounds(0, 0, w, h);
					drawable.draw(canvas);
				}
			}
		}
	}

	public void setMaskLayerColor(int maskLayerColor) {
		this.maskLayerColor = maskLayerColor;
	}

	public void setMaskResource(int maskResource) {
		try {
			drawable = getResources().getDrawable(maskResource);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
