/*
 * Draws a fixed-size 270-degree gauge and rotates a pointer bitmap to a value on it. Styled
 * attributes are read first, and the paints, drawing square and pointer matrix are built from
 * them, so readAttributes must run before initPaints. The scale has three parts. minValue to
 * minDangerousValue maps onto a 45-degree arc at the lower left, minDangerousValue to
 * maxDangerousValue onto the 180-degree top half, and maxDangerousValue to maxValue onto a
 * 45-degree arc at the lower right. setValue clamps the value and gets the zone and angle from
 * getCurAngle, and onDraw turns the canvas by that angle before drawing the pointer.
 */
package com.garlevel.app.healthmanage.widget.healtharcprogressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.garlevel.app.healthmanage.R;

public class HealthArcProgressBar extends View {
    //View的直径
    private int diameter = 500;
    //前景圆弧的起始角度
    private float startAngle = 135.0f;
    //背景扇形弧度
    private float backSweepAngle = 180f;
    private float endAngle = 270;
    //指针的基础偏移
    private float pointerBaseAngle = 225;
    //前景扇形弧度
    private float frontSweepAngle = 45f;
    //笔画的宽度
    private float strokeWidth = dpToPx(2);
    //画笔
    private Paint backPaint;
    private Paint frontPaint;
    //扇形绘制的矩形框
    private RectF arcRect;
    //View的初始中心点
    private float centerX;
    private float centerY;
    //抗锯齿画笔
    private PaintFlagsDrawFilter drawFilter;
    //渐变的晕染圆
    private SweepGradient sweepGradient;
    //扇形渐变的角度旋转矩阵
    private Matrix rotateMatrix;
    //背景色
    private int backColor;
    //静态危险颜色
    private int dangerousColor;
    //最大值 maxDangerousValue~maxValue为里程盘的第三代示区间，同时最大值的指针也是最大值所在的角度
    private float maxValue;
    //最小值
    private float minValue;
    //警示区间最大值,
    //目前设定为 minDangerousValue~maxDangerousValue为里程盘的第一代示区间
    private float maxDangerousValue;
    //警示区间最小值,
    //目前设定为 minValue~minDangerousValue为里程盘的第二代示区间
    private float minDangerousValue;
    //当前的标示值
    private float value;
    //当前的弧度偏移值
    private float curAngle;
    //指针的图片
    private Bitmap pointerBitmap;
    //指针图片绘制的矩阵
    private Matrix pointerMatrix;

    //当前标示指针所在的扇形区域
    private int zone = 0;

    public HealthArcProgressBar(Context context) {
        this(context, null);
    }

    public HealthArcProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HealthArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaints();
    }

    private int dpToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 toward the value's sign before truncating, so it rounds to nearest: 2 dp at
        // density 2.625 gives 0.5 + 5.25 = 5.75, cast to 5.
        return (int) ((dpValue >= 0 ? 1 : -1) * 0.5f + dpValue * scale);
    }

    //获取控件的属性
    private void readAttributes(Context context, AttributeSet attrs) {
        // Missing attributes fall back to the defaults below: a 2 dp stroke, colors of 0
        // (transparent), a diameter of three fifths of the screen width (1080 px gives 648), and a
        // 0 to 100 scale with a 20 to 80 middle range.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.HealthArcProgressBar);
        //获取笔画的宽度
        strokeWidth = typedArray.getDimension(R.styleable.HealthArcProgressBar_health_arc_back_width, dpToPx(2));
        backColor = typedArray.getColor(R.styleable.HealthArcProgressBar_hm_health_arc_back_color, 0);
        //获取View的直径
        diameter = typedArray.getDimensionPixelSize(R.styleable.HealthArcProgressBar_health_arc_diameter, getScreenWidth() * 3 / 5);
        //获取危险值的颜色
        dangerousColor = typedArray.getColor(R.styleable.HealthArcProgressBar_hm_dangerous_color, 0);
        //里程盘最大值
        maxValue = typedArray.getFloat(R.styleable.HealthArcProgressBar_health_arc_max_value, 100);
        //里程盘最小值
        minValue = typedArray.getFloat(R.styleable.HealthArcProgressBar_health_arc_min_value, 0);
        //里程盘警示区最大值
        maxDangerousValue = typedArray.getFloat(R.styleable.HealthArcProgressBar_health_arc_max_dangerous_value, 80);
        //里程盘警示区最小值
        minDangerousValue = typedArray.getFloat(R.styleable.HealthArcProgressBar_health_arc_min_dangerous_value, 20);
        // The array is released here, so every attribute must be read above this line.
        typedArray.recycle();
    }

    //初始化相关参数和路径
    private void initPaints() {
        //初始化静态背景的画笔
        backPaint = new Paint();
        backPaint.setAntiAlias(true);
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(strokeWidth);
        backPaint.setColor(backColor);
        backPaint.setStrokeCap(Paint.Cap.BUTT);

        //初始化动态前景色的画笔
        frontPaint = new Paint();
        frontPaint.setAntiAlias(true);
        frontPaint.setStyle(Paint.Style.STROKE);
        frontPaint.setStrokeWidth(strokeWidth);
        frontPaint.setColor(dangerousColor);
        frontPaint.setStrokeCap(Paint.Cap.ROUND);

        arcRect = new RectF();
        // Insetting the square by half the stroke keeps the stroke, which straddles the arc's
        // path, inside the strokeWidth + diameter size that onMeasure reports.
        arcRect.top = strokeWidth / 2;
        arcRect.left = strokeWidth / 2;
        //所绘制的外切矩形这边也需要计算上宽度
        arcRect.right = diameter + strokeWidth / 2;
        arcRect.bottom = diameter + strokeWidth / 2;

        //View的中点
        centerX = (strokeWidth + diameter) / 2;
        centerY = (strokeWidth + diameter) / 2;

        //初始化抗锯齿管理器
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        //渐变的晕染圆
        sweepGradient = new SweepGradient(centerX, centerY, dangerousColor, dangerousColor);
        //渐变的角度旋转矩阵
        rotateMatrix = new Matrix();

        //初始化指针
        pointerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hm_health_arc_pointer_small);
        pointerMatrix = new Matrix();
        // Puts the bitmap's top-left corner at the top middle of the dial, the 270-degree position
        // that the rotations in onDraw count from.
        pointerMatrix.setTranslate(diameter / 2, 0);
    }

    /**
     * Expects value already clamped by setValue; sets zone as a side effect. With the defaults 0,
     * 20, 80, 100: 50 gives zone 1 and (50 - 20) / 60 * 180 = 90; 90 gives zone 3 and (90 - 80) /
     * 20 * 45 = 22.5; 10 gives zone 2 and 10 / 20 * 45 = 22.5. A value equal to maxDangerousValue
     * stays in zone 1 at 180, the same spot as zone 3 at 0.
     */
    private float getCurAngle() {
        //和第一个警示区间比较
        if (value >= minDangerousValue && value <= maxDangerousValue) {
            zone = 1;
            curAngle = (value - minDangerousValue) / (maxDangerousValue - minDangerousValue) * 180f;
        }
        //和第三个警示区之前比较
        else if (value > maxDangerousValue) {
            zone = 3;
            curAngle = (value - maxDangerousValue) / (maxValue - maxDangerousValue) * 45f;
        }
        //和第二个警示区比较
        else if (value < minDangerousValue) {
            zone = 2;
            curAngle = (value - minValue) / (minDangerousValue - minValue) * 45f;
        }
        return curAngle;
    }

    //获取屏幕宽度
    private int getScreenWidth() {
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();

        manager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    //还原默认
    public void reset() {
        // Only hides the pointer; value and curAngle are kept, and the next setValue shows it
        // again.
        zone = 0;
        invalidate();
    }

    public float getMaxDangerousValue() {
        return maxDangerousValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getMinDangerousValue() {
        return minDangerousValue;
    }

    public float getMinValue() {
        return minValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //设置抗锯齿
        canvas.setDrawFilter(drawFilter);
        //为渐变设置角度
        rotateMatrix.setRotate(startAngle, centerX, centerY);
        // Both gradient colors are dangerousColor, so the front arcs come out in one color
        // whatever the rotation.
        sweepGradient.setLocalMatrix(rotateMatrix);
        //设置渐变
        frontPaint.setShader(sweepGradient);
        //画前景色的圆弧
        canvas.drawArc(arcRect, startAngle, frontSweepAngle, false, frontPaint);
        // Second danger arc, from 0 to 45 degrees at the lower right; Android angles run clockwise
        // from three o'clock.
        canvas.drawArc(arcRect, 0, frontSweepAngle, false, frontPaint);
        //画背景色上的圆弧
        canvas.drawArc(arcRect, backSweepAngle, backSweepAngle, false, backPaint);
        //画指针
        if (zone != 0) {
            // The pointer rests at 270 degrees, so a rotation of r points it at 270 + r. Zone 2
            // rotates 225 + curAngle, running 135 to 180; zone 1 rotates 270 + curAngle, running
            // 180 to 360 over the top; zone 3 rotates 450 + curAngle, running 0 to 45. The
            // rotation follows all the arcs, so only the bitmap turns.
            if (zone == 2) {
                //旋转画布
                canvas.rotate(pointerBaseAngle + curAngle, centerX, centerY);
            } else if (zone == 1) {
                //旋转画布
                canvas.rotate(pointerBaseAngle + frontSweepAngle + curAngle, centerX, centerY);
            } else if (zone == 3) {
                canvas.rotate(pointerBaseAngle + pointerBaseAngle + curAngle, centerX, centerY);
            }

            canvas.drawBitmap(pointerBitmap, pointerMatrix, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores both measure specs and always asks for a square of strokeWidth + diameter.
        setMeasuredDimension((int) (strokeWidth + diameter), (int) (strokeWidth + diameter));
    }

    /**
     * These setters only store the bound. curAngle is computed in setValue, so the pointer moves
     * to the new scale only at the next setValue.
     */
    public void setMaxDangerousValue(float maxDangerousValue) {
        this.maxDangerousValue = maxDangerousValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinDangerousValue(float minDangerousValue) {
        this.minDangerousValue = minDangerousValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public void setValue(float value) {
        if (value > this.maxValue) {
            value = maxValue;
        }
        if (value < this.minValue) {
            value = minValue;
        }
        this.value = value;
        this.curAngle = getCurAngle();
        invalidate();
    }
}
