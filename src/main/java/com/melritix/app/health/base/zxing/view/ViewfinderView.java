/*
 * Draws a scanner overlay whose framing rect comes from the CameraManager singleton. It shades the
 * area outside the rect, draws four white corner brackets, animates a scan-line image down through
 * the rect and prints a hint below it. onDraw returns without drawing until the camera manager has
 * a rect. Otherwise it ends by scheduling its own redraw of the rect about 10 ms later, which
 * drives the animation. addPossibleResultPoint collects points from callers into a set, and redraw
 * lets callers force a full repaint.
 */
package com.melritix.app.health.base.zxing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.melritix.app.base.R;
import com.melritix.app.health.base.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the scan line
 * animation and a hint text.
 */
public class ViewfinderView extends View {

    /**
     * Static and shared by all instances; besides the bracket length it sets the hint's text size
     * and offset in onDraw.
     */
    private static float density;

    private Paint paint;
    // 遮罩颜色
    private final int maskColor;
    /**
     * Bracket colours in the order top-left, top-right, bottom-left, bottom-right; all start
     * white.
     */
    int[] cornerColors;

    /**
     * Flips on the first draw with a rect, so the scan line is seeded from frame.top only once.
     */
    boolean framingRectInitialized;

    /**
     * 15dp in pixels; at density 2 a bracket arm is 30 px.
     */
    private int cornerLength;
    /**
     * Top y of the scan-line image, stepped 5 px per draw.
     */
    private int scanLinePosition;

    /**
     * A HashSet, so adding a point equal by ResultPoint.equals to one already held leaves the set
     * unchanged.
     */
    private Collection<ResultPoint> possibleResultPoints;
    private int framingRectBottom;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        cornerColors = new int[]{
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.white)
        };

        // 遮罩颜色
        maskColor = getResources().getColor(R.color.viewfinder_mask);
        density = context.getResources().getDisplayMetrics().density;
        // 四个角的长度
        cornerLength = (int) (15.0f * density);
        paint = new Paint();

        // 非识别区域颜色
        getResources().getColor(R.color.hui);
        possibleResultPoints = new HashSet<ResultPoint>(5);
    }

    public void redraw(){
        invalidate();
    }

    /**
     * Adds a possible result point.
     *
     * @param point The point to add.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Follows whatever rect the camera manager reports at this moment; null means it is not
        // ready, and nothing is drawn.
        Rect frame = CameraManager.getInstance().getFramingRect();
        if (frame == null) {
            return;
        }

        if (!framingRectInitialized) {
            framingRectInitialized = true;
            scanLinePosition = frame.top; // 初始时，将活动线放到框的顶部
            framingRectBottom = frame.bottom;  //下部
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // 绘制扫描框外的四矩形区域，框外灰色表现
        paint.setColor(maskColor);
        // 上
        canvas.drawRect(0, 0, width, frame.top, paint);
        // 左
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        // 右
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        //下
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        // 绘制扫描框边上的矩形，默认白色
        // 绘制左上的矩形
        paint.setColor(cornerColors[0]);
        // Each bracket arm is a 5 px bar lying 10 to 15 px outside the rect edge, reaching
        // cornerLength px along the edge from the corner.
        canvas.drawRect(frame.left - 15, frame.top - 15, frame.left + cornerLength, frame.top - 10, paint);
        canvas.drawRect(frame.left - 15, frame.top - 15, frame.left - 10, frame.top + cornerLength, paint);
        // 绘制右上的矩形
        paint.setColor(cornerColors[1]);
        canvas.drawRect(frame.right - cornerLength, frame.top - 15, frame.right + 15, frame.top - 10, paint);
        canvas.drawRect(frame.right + 10, frame.top - 15, frame.right + 15, frame.top + cornerLength, paint);
        // 绘制左下的矩形
        paint.setColor(cornerColors[2]);
        canvas.drawRect(frame.left - 15, frame.bottom + 10, frame.left + cornerLength, frame.bottom + 15, paint);
        canvas.drawRect(frame.left - 15, frame.bottom - cornerLength, frame.left - 10, frame.bottom + 15, paint);
        // 绘制右下的矩形
        paint.setColor(cornerColors[3]);
        canvas.drawRect(frame.right - cornerLength, frame.bottom + 10, frame.right + 15, frame.bottom + 15, paint);
        canvas.drawRect(frame.right + 10, frame.bottom - cornerLength, frame.right + 15, frame.bottom + 15, paint);

        // 绘制中间的线，每次刷新界面，中间的线往下移5个单位
        scanLinePosition+=5;
        // With top 400 and bottom 800 the line goes 400, 405, and so on, and restarts at 400 on
        // the draw where it reaches 800.
        if (scanLinePosition >= frame.bottom) {
            scanLinePosition = frame.top;
        }
        // The bitmap is stretched across the full rect width and drawn 18 px tall at the current
        // line position.
        Bitmap scanLine = ((BitmapDrawable) getResources().getDrawable(R.drawable.saoyisao_icon_scanning)).getBitmap();
        canvas.drawBitmap(scanLine, null, new Rect(frame.left,scanLinePosition , frame.right, scanLinePosition + 18), paint);

        // 绘制扫描框下面的字
        paint.setColor(Color.WHITE);
        paint.setTextSize(16 * density);
        // setColor above also resets alpha to opaque, so setAlpha must follow it; 0x40 leaves the
        // text about 25% opaque. The next draw's setColor(maskColor) restores the mask's own
        // alpha.
        paint.setAlpha(0x40);
        paint.setTypeface(Typeface.create("System", Typeface.BOLD));
        paint.setTextAlign(Paint.Align.CENTER);
        // Centred on the canvas width, with its baseline 30dp below the rect's bottom edge.
        canvas.drawText(getResources().getString(R.string.scan_tip), width / 2, frame.bottom + 30 * density, paint);

        // 不能识别的区域
        if (possibleResultPoints.isEmpty()) {
        }

        // The dirty region is only the rect where the line moves; the hint below it and the mask
        // around it lie outside that region.
        postInvalidateDelayed(10L, frame.left, frame.top, frame.right, frame.bottom);
    }
}
