/*
 * Draws a full-screen dimming overlay with one undimmed rectangle. onDraw paints four
 * black_transparent1 strips around the hole over a screen-sized area, then outlines the hole. The
 * hole edges come from setSpeedltrb, which grows the given bounds by 5dp on every side, or from
 * setVideoltrb, which uses them unchanged because both of its offsets are 0dp.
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

public class OneHoleView extends View {

    private Canvas canvas;
    private Paint paint;
    private int top = 0;
    private int left = 0;
    private int width;
    private int height;
    private float holeLeft, holeTop, holeRight, holeBottom;
    private Context context;

    /**
     * 直接在xml中使用时,默认调用此方法
     */
    public OneHoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 在程序中手动new出时,使用参数为一个context的构造函数
     */
    public OneHoleView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        this.context = context;
        width = AppInfo.getScreenWidth(context);
        height = AppInfo.getScreenHeight(context);
    }


    /**
     * Four strips: above the hole, left and right of it, and below it. With a 1080x1920 screen and
     * hole (90,190,310,410), they are (0,0,1080,190), (0,190,90,410), (310,190,1080,410) and
     * (0,410,1080,1920).
     */
    private void drawMask() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(context.getResources().getColor(R.color.black_transparent1));

        //四周画框
        canvas.drawRect(new Rect(left, top, width, (int) holeTop), paint);
        canvas.drawRect(new Rect(left, (int) holeTop, (int) holeLeft, (int) holeBottom), paint);
        canvas.drawRect(new Rect((int) holeRight, (int) holeTop, width, (int) holeBottom), paint);
        canvas.drawRect(new Rect(left, (int) holeBottom, width, height), paint);
    }


    /**
     * 在该方法里面进行所有的绘图
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas is stored before drawMask and drawHole read it.
        this.canvas = canvas;
        drawMask();
        drawHole();
        super.onDraw(canvas);
    }


    private void drawHole() {
        paint.setColor(context.getResources().getColor(R.color.transparent));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        //中央正方形的左上右下----》左上右下
        canvas.drawRect((int) holeLeft, (int) holeTop, (int) holeRight, (int) holeBottom, paint);
    }


    /**
     * mArr holds left, top, right, bottom and needs at least four entries. At a density of 2, the
     * offset is 10px, so {100,200,300,400} becomes the hole (90,190,310,410).
     */
    public void setSpeedltrb(int[] mArr) {
        int offset = DensityUtil.dp2px(context, 5);
        holeLeft = mArr[0] - offset;                //变成控件left坐标值-偏移值
        holeTop = mArr[1] - offset;               //变成控件top坐标值-偏移值
        holeRight = mArr[2] + offset;             //变成控件right坐标值+偏移值
        holeBottom = mArr[3] + offset;            //变成控件bottom坐标值+偏移值
        invalidate();
    }


    /**
     * Both offsets are 0dp, so the hole equals mArr; the signs would widen it vertically and
     * narrow it horizontally if the offsets were nonzero.
     */
    public void setVideoltrb(int[] mArr) {
        int offsetX = DensityUtil.dp2px(context, 0);
        int offsetY = DensityUtil.dp2px(context, 0);
        holeLeft = mArr[0] + offsetX;                //变成控件left坐标值+偏移值
        holeTop = mArr[1] - offsetY;               //变成控件top坐标值-偏移值
        holeRight = mArr[2] - offsetX;             //变成控件right坐标值-偏移值
        holeBottom = mArr[3] + offsetY;            //变成控件bottom坐标值+偏移值
        invalidate();
    }

}
