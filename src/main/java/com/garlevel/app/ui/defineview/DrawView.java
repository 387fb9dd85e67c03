/*
 * Draws a full-screen dimming overlay with two undimmed rectangles: a "hole" and a "frame", both
 * set at once by setltrb. onDraw fills the area outside both rectangles with black_transparent1 in
 * seven strips, then outlines both rectangles. The covered area uses the screen width and height
 * read once in init, not the view's measured size. The strip layout assumes the hole lies wholly
 * above the frame.
 */
package com.garlevel.app.ui.defineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.melritix.toolkit.util.DensityUtil;
import com.garlevel.app.R;
import com.melritix.app.health.base.utils.AppInfo;

public class DrawView extends View {

    /**
     * Holds the canvas passed to onDraw so the drawing helpers can use it; it is only meaningful
     * during onDraw.
     */
    private Canvas canvas;
    private Paint paint;
    private int top = 0;
    private int left = 0;
    private int screenWidth;
    private int screenHeight;
    private int margin = 0;
    private float holeLeft,holeTop,holeRight,holeBottom;
    private float frameLeft,frameTop,frameRight,frameBottom;

    private Context context;

    /**
     * 直接在xml中使用时,默认调用此方法
     */
    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 在程序中手动new出时,使用参数为一个context的构造函数
     */
    public DrawView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        this.context = context;
        screenWidth = AppInfo.getScreenWidth(context);
        screenHeight = AppInfo.getScreenHeight(context);
        margin = DensityUtil.dp2px(context, 15);
    }


    /**
     * Seven strips: above the hole, left and right of the hole, between hole bottom and frame top,
     * left and right of the frame, and below the frame. With a 1080x1920 screen, hole
     * (100,200,500,400) and frame (50,600,1000,900), the strips are (0,0,1080,200),
     * (0,200,100,400), (500,200,1080,400), (0,400,1080,600), (0,600,50,900), (1000,600,1080,900)
     * and (0,900,1080,1920). Float edges are truncated to int.
     */
    private void drawMask() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(context.getResources().getColor(R.color.black_transparent1));

        //四周画框
        canvas.drawRect(new Rect(left, top, screenWidth, (int) holeTop), paint);
        canvas.drawRect(new Rect(left, (int) holeTop, (int) holeLeft, (int) holeBottom), paint);
        canvas.drawRect(new Rect((int) holeRight, (int) holeTop, screenWidth, (int) holeBottom), paint);
        canvas.drawRect(new Rect(left, (int) holeBottom, screenWidth, (int) frameTop), paint);

        canvas.drawRect(new Rect(left, (int) frameTop, (int) frameLeft, (int) frameBottom), paint);
        canvas.drawRect(new Rect((int) frameRight, (int) frameTop, screenWidth, (int) frameBottom), paint);
        canvas.drawRect(new Rect(left, (int) frameBottom, screenWidth, screenHeight), paint);
    }


    /**
     * 在该方法里面进行所有的绘图
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas is stored before the helpers read it, and the mask is painted before the
        // outlines.
        this.canvas = canvas;
        drawMask();
        drawHoles();
        super.onDraw(canvas);
    }


    /**
     * Outlines both rectangles with R.color.transparent; their insides stay undimmed because
     * drawMask never paints there.
     */
    private void drawHoles() {
        paint.setColor(context.getResources().getColor(R.color.transparent));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        //中央正方形的左上右下----》左上右下
        canvas.drawRect((int) holeLeft, (int) holeTop, (int) holeRight, (int) holeBottom, paint);
        canvas.drawRect((int) frameLeft, (int) frameTop, (int) frameRight, (int) frameBottom, paint);
    }


    /**
     * Both arrays hold left, top, right, bottom and need at least four entries. The offset is 0dp,
     * so the hole edges equal mArr exactly and the frame edges equal mArr1. Until this is first
     * called, every edge is 0. invalidate schedules a redraw with the new edges.
     */
    public void setltrb(int[] mArr,int[] mArr1) {
        int offset = DensityUtil.dp2px(context, 0);
        holeLeft  =mArr[0] + offset;                //变成控件left坐标值+偏移值
        holeTop = mArr[1] + offset;               //变成控件top坐标值+偏移值
        holeRight = mArr[2] - offset;             //变成控件right坐标值-偏移值
        holeBottom = mArr[3] - offset;            //变成控件bottom坐标值-偏移值

        frameLeft  =mArr1[0];
        frameTop = mArr1[1];
        frameRight = mArr1[2];
        frameBottom = mArr1[3];
        invalidate();
    }

}
