/*
 * Draws a scanner overlay on a camera preview. Everything outside a fixed box is shaded, and four
 * white L-shaped brackets sit just outside the box's corners. The box is 240dp wide, runs from
 * 168dp to 288dp below the top and is centred horizontally. Drawing waits until the parent
 * ViewFinderView reports a framing rect. Each draw then schedules the next one about 10 ms later,
 * so the view keeps repainting while it is shown.
 */
package com.melritix.app.health.base.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.google.zxing.ResultPoint;
import com.melritix.app.base.R;
import com.melritix.toolkit.util.DensityUtil;

import java.util.Collection;
import java.util.HashSet;

import me.dm7.barcodescanner.core.ViewFinderView;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it.
 */
public final class BarCodeFindView extends ViewFinderView {

    /**
     * Static, so every instance shares it, and it holds the density of whichever view was
     * initialised last.
     */
    private static float density;

    private Paint paint;
    // 遮罩颜色
    private int maskColor;
    /**
     * One colour per corner bracket, in the order top-left, top-right, bottom-left, bottom-right;
     * all four start as white.
     */
    int[] cornerColors;

    /**
     * Set on the first draw that finds a framing rect, so the scan position is seeded only once.
     */
    boolean framingRectInitialized;

    /**
     * Bracket arm length in pixels, 10dp scaled by density; at density 3 this is 30 px.
     */
    private int cornerLength;
    /**
     * Moves down 5 px per draw and wraps back to the top of the box once it reaches the bottom.
     */
    private int scanLinePosition;

    private Collection<ResultPoint> possibleResultPoints;
    private int framingRectBottom;

    public BarCodeFindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BarCodeFindView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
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
        cornerLength = (int) (10.0f * density);
        paint = new Paint();

        // 非识别区域颜色
        getResources().getColor(R.color.hui);
        possibleResultPoints = new HashSet<ResultPoint>(5);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // The parent's rect only gates drawing and seeds scanLinePosition; every shape below uses
        // the fixed box t, b, l, r instead.
        Rect frame = getFramingRect();
        if (frame == null) {
            return;
        }

        if (!framingRectInitialized) {
            framingRectInitialized = true;
            scanLinePosition = frame.top; // 初始时，将活动线放到框的顶部
            framingRectBottom = frame.bottom;  //下部

        }
        setSquareViewFinder(true);
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        int t = DensityUtil.dip2px(getContext(), 168);
        int b = DensityUtil.dip2px(getContext(), 288);
        // Centres the box: on a 1080 px canvas where 240dp is 720 px, l = 180 and r = 900.
        int l = (width - DensityUtil.dip2px(getContext(), 240)) / 2;
        int r = l + DensityUtil.dip2px(getContext(), 240);

        // 绘制扫描框外的四矩形区域，框外灰色表现
        paint.setColor(maskColor);
        // 上
        canvas.drawRect(0, 0, width, t, paint);
        // 左
        canvas.drawRect(0, t, l, b, paint);
        // 右
        canvas.drawRect(r, t, width, b, paint);
        //下
        canvas.drawRect(0, b, width, height, paint);

        // 绘制扫描框边上的矩形，默认白色
        // 绘制左上的矩形
        paint.setColor(cornerColors[0]);
        // Each arm is a 5 px thick bar lying 5 to 10 px outside the box edge, running from 10 px
        // beyond the corner to cornerLength px along that edge.
        canvas.drawRect(l - 10, t - 10, l + cornerLength, t - 5, paint);
        canvas.drawRect(l - 10, t - 10, l - 5, t + cornerLength, paint);
        // 绘制右上的矩形
        paint.setColor(cornerColors[1]);
        canvas.drawRect(r - cornerLength, t - 10, r + 10, t - 5, paint);
        canvas.drawRect(r + 5, t - 10, r + 10, t + cornerLength, paint);
        // 绘制左下的矩形
        paint.setColor(cornerColors[2]);
        canvas.drawRect(l - 10, b + 5, l + cornerLength, b + 10, paint);
        canvas.drawRect(l - 10, b - cornerLength, l - 5, b + 10, paint);
        // 绘制右下的矩形
        paint.setColor(cornerColors[3]);
        canvas.drawRect(r - cornerLength, b + 5, r + 10, b + 10, paint);
        canvas.drawRect(r + 5, b - cornerLength, r + 10, b + 10, paint);

        // 每次刷新界面，扫描线位置往下移5个单位
        scanLinePosition+=5;
        // The wrap uses the fixed box, not the parent's frame: once the position reaches b it
        // restarts at t, even if frame.top seeded it elsewhere.
        if (scanLinePosition >= b) {
            scanLinePosition = t;
        }

        // 不能识别的区域
        if (possibleResultPoints.isEmpty()) {
        }
        // Only the box region is invalidated, so each 10 ms repaint targets that area and not the
        // mask strips around it.
        postInvalidateDelayed(10L, l, t, r, b);
    }
}
