/*
 * Draws a scanner frame for the barcode-scanner library's IViewFinder contract: a translucent
 * black mask around a framing rect, plus white L-shaped corner marks with a 2dp stroke.
 * updateFramingRect builds the rect; it runs on every size change and from setupViewFinder. Until
 * then getFramingRect returns null and onDraw draws nothing. onDraw paints the mask, then the
 * borders, then drawExtras, which is empty here so subclasses can draw on top. The setters change
 * paints or lengths in place without invalidating, so their effect shows on the next draw.
 */
package com.melritix.app.health.base.zxing.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.melritix.toolkit.util.DensityUtil;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.DisplayUtils;

/**
 * IViewFinder Implementation which draws a rectangle with a shaded
 * background around it.
 */
public class ZViewFinderView extends View implements IViewFinder {

    private static final int[] gradientAlphas = { 0, 64, 128, 192, 255, 192,
            128, 64 };

    private static final int MIN_DIMENSION_DIFF = 50;

    private static final float PORTRAIT_WIDTH_RATIO = 0.75f;
    private static final float PORTRAIT_HEIGHT_RATIO = PORTRAIT_WIDTH_RATIO; // 3:4

    private static final float LANDSCAPE_HEIGHT_RATIO = 0.625f;
    private static final float LANDSCAPE_WIDTH_RATIO = 1.4f; // 1:1.4, which is 5:7

    private final int laserColor;

    /**
     * ARGB with alpha 0x60, that is 96 of 255, so the preview stays partly visible through the
     * mask.
     */
    private final int maskColor;

    //外边框颜色
    private final int borderColor;

    private final int borderStrokeWidth;

    /**
     * 15dp in pixels; initPaints copies it into borderLineLength so setBorderLineLength can
     * override it later.
     */
    private final int defaultBorderLineLength;

    protected Paint borderPaint;

    protected int borderLineLength;

    protected Paint maskPaint;

    protected Paint laserPaint;

    /**
     * Read only by updateFramingRect.
     */
    protected boolean squareViewFinder;

    /**
     * Null until updateFramingRect first runs.
     */
    private Rect framingRect;

    public ZViewFinderView(Context context) {
        super(context);
        //ARGB
        laserColor = Color.parseColor("#ffcc0000");
        maskColor = Color.parseColor("#60000000");
        borderColor = Color.WHITE;

        //线宽
        borderStrokeWidth = DensityUtil.dip2px(context, 2);
        defaultBorderLineLength = DensityUtil.dip2px(context, 15);
        // Paints must exist before any setter or draw touches them, so both constructors end with
        // this call.
        initPaints();
    }

    public ZViewFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //ARGB
        laserColor = Color.parseColor("#ffcc0000");
        maskColor = Color.parseColor("#60000000");
        borderColor = Color.WHITE;

        borderStrokeWidth = DensityUtil.dip2px(context, 2);
        defaultBorderLineLength = DensityUtil.dip2px(context, 15);

        initPaints();
    }

    private void initPaints() {
        laserPaint = new Paint();
        laserPaint.setColor(laserColor);
        laserPaint.setStyle(Paint.Style.FILL);

        maskPaint = new Paint();
        maskPaint.setColor(maskColor);

        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        // STROKE style makes each drawLine mark borderStrokeWidth thick, centred on the line.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderStrokeWidth);

        borderLineLength = defaultBorderLineLength;
    }

    /**
     * Rebuilds framingRect from the view's current width; the rect is always 168dp from the top,
     * 240dp wide and 120dp tall, centred horizontally.
     */
    public synchronized void updateFramingRect() {

        Point viewResolution = new Point(getWidth(), getHeight());
        int width;
        int height;
        int orientation = DisplayUtils.getScreenOrientation(this.getContext());


        if (squareViewFinder) {
            if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                height = (int) (getHeight() * LANDSCAPE_HEIGHT_RATIO);
                width = height;
            } else {
                width = (int) (getWidth() * LANDSCAPE_HEIGHT_RATIO);
                height = width;
            }
        } else {
            if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                height = (int) (getHeight() * LANDSCAPE_HEIGHT_RATIO);
                width = (int) (LANDSCAPE_WIDTH_RATIO * height);
            } else {
                width = (int) (getWidth() * PORTRAIT_WIDTH_RATIO);
                height = (int) (PORTRAIT_HEIGHT_RATIO * width);
            }
        }

        if (width > getWidth()) {
            width = getWidth() - MIN_DIMENSION_DIFF;
        }

        if (height > getHeight()) {
            height = getHeight() - MIN_DIMENSION_DIFF;
        }

        // 取景框固定为顶部168dp、宽240dp、高120dp，水平居中
        int t = DensityUtil.dip2px(getContext(), 168);
        int h = DensityUtil.dip2px(getContext(), 120);
        int w = DensityUtil.dip2px(getContext(), 240);
        int l = (viewResolution.x - w) / 2;
        // A new Rect is assigned rather than the old one mutated, so a caller still holding an
        // earlier result of getFramingRect keeps its stale values.
        framingRect = new Rect(l, t, l + w, t + h);

    }

    /**
     * 画四周，这里用于绘制非识别区域
     *
     * @param canvas
     */
    public void drawMask(Canvas canvas) {

        // Precondition: framingRect must already exist, since it is dereferenced directly; onDraw
        // checks this before calling.
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Top and bottom strips span the full width, and the side strips cover rows
        // framingRect.top to framingRect.bottom + 1; the right and bottom strips begin one pixel
        // past the rect's edges.
        Rect framingRect = getFramingRect();

        // Top
        canvas.drawRect(0, 0, width, framingRect.top, maskPaint);

        // Left
        canvas.drawRect(0, framingRect.top, framingRect.left,
                framingRect.bottom + 1, maskPaint);

        // Right
        canvas.drawRect(framingRect.right + 1, framingRect.top, width,
                framingRect.bottom + 1, maskPaint);

        // Bottom
        canvas.drawRect(0, framingRect.bottom + 1, width, height, maskPaint);
    }

    /**
     * 画边框
     *
     * @param canvas
     */
    public void drawBorders(Canvas canvas) {
        // Each corner gets two lines of borderLineLength starting one pixel outside the rect
        // corner and running along its two edges; at 15dp and density 3 each arm is 45 px.
        Rect framingRect = getFramingRect();

        // Top Left
			canvas.drawLine(framingRect.left - 1, framingRect.top - 1,
					framingRect.left - 1, framingRect.top - 1 + borderLineLength,
					borderPaint);
			canvas.drawLine(framingRect.left - 1, framingRect.top - 1,
					framingRect.left - 1 + borderLineLength, framingRect.top - 1,
					borderPaint);

			// Bottom Left
			canvas.drawLine(framingRect.left - 1, framingRect.bottom + 1,
					framingRect.left - 1, framingRect.bottom + 1
							- borderLineLength, borderPaint);
			canvas.drawLine(framingRect.left - 1, framingRect.bottom + 1,
					framingRect.left - 1 + borderLineLength,
					framingRect.bottom + 1, borderPaint);

			// Top Right
			canvas.drawLine(framingRect.right + 1, framingRect.top - 1,
					framingRect.right + 1,
					framingRect.top - 1 + borderLineLength, borderPaint);
			canvas.drawLine(framingRect.right + 1, framingRect.top - 1,
					framingRect.right + 1 - borderLineLength,
					framingRect.top - 1, borderPaint);

			// Bottom Right
			canvas.drawLine(framingRect.right + 1, framingRect.bottom + 1,
					framingRect.right + 1, framingRect.bottom + 1
							- borderLineLength, borderPaint);
			canvas.drawLine(framingRect.right + 1, framingRect.bottom + 1,
					framingRect.right + 1 - borderLineLength,
					framingRect.bottom + 1, borderPaint);

		}

    /**
     * Empty hook called last by onDraw, so an override draws over the mask and borders.
     */
    public void drawExtras(Canvas canvas) {
    }

    @Override
    public Rect getFramingRect() {
        // Returns the live field, which is null before the first updateFramingRect.
        return framingRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Skips drawing until a resize or setupViewFinder has produced a rect.
        if (getFramingRect() == null) {
            return;
        }
        drawMask(canvas);
        drawBorders(canvas);
        drawExtras(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        // Recomputed on every resize because the rect is centred on the current width.
        updateFramingRect();
    }

    /**
     * Borders options
     */
    public void setBorderColor(int borderColor) {
        // Changes borderPaint directly; nothing here invalidates, so the new colour appears at the
        // next draw.
        borderPaint.setColor(borderColor);
    }

    public void setBorderLineLength(int borderLineLength) {
        // Takes effect the next time drawBorders runs.
        this.borderLineLength = borderLineLength;
    }

    public void setBorderStrokeWidth(int borderStrokeWidth) {
        borderPaint.setStrokeWidth(borderStrokeWidth);
    }

    /**
     * Laser options
     */
    public void setLaserColor(int laserColor) {
        laserPaint.setColor(laserColor);
    }

    /**
     * Mask options
     */
    public void setMaskColor(int maskColor) {
        maskPaint.setColor(maskColor);
    }

    public void setSquareViewFinder(boolean set) {
        // Only stored; updateFramingRect reads it when it next runs.
        this.squareViewFinder = set;
    }

    @Override
    public void setupViewFinder() {
        // Rebuilds the rect, then asks for a full redraw so the mask and marks follow it.
        updateFramingRect();
        invalidate();
    }
}
