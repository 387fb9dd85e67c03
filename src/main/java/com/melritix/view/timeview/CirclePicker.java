/*
 * Draws a square clock face with a ring on which two bitmap handles, start and end, are dragged to
 * choose a span. The span is kept as startDegree and endDegree, wrapped into degreeCycle (default
 * 720), and reduced to startAngle and endAngle mod 360 for display. onMeasure fixes the geometry
 * and places the handles. onTouchEvent picks a handle on DOWN and on MOVE turns it by the touch's
 * angle from the handle, informing a TimeChangeListener. onDraw paints the background ring, the
 * selected arc from start to end, the handles, the tick marks and the hour labels 1 to 12.
 */
package com.melritix.view.timeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.melritix.view.R;

public class CirclePicker extends View {

    private Context context;
    /**
     * Range of startDegree and endDegree; every update wraps the values into it.
     */
    private int degreeCycle;
    private float startDegree;
    private float endDegree;
    /**
     * Angles in degrees clockwise from 12 o'clock, derived as the degree values mod 360 and used
     * for drawing and hit tests.
     */
    private float endAngle;
    private float startAngle;
    /**
     * Touch point recorded on DOWN.
     */
    private float touchLastX;
    private float touchLastY;
    private float startBtnX;
    private float startBtnY;
    private float endBtnX;
    private float endBtnY;
    private Bitmap startBitmap;
    private Bitmap endBitmap;
    private Paint progressPaint;
    private Paint ringPaint;
    private Paint buttonPaint;
    private Paint tickPaint;
    private TimeChangeListener listener;
    private int ringRadius;
    /**
     * -1 for no drag, 1 for the start handle, 2 for the end handle.
     */
    private int dragTarget;
    private int buttonSize;
    private int tickLength;
    private Paint bitmapPaint;
    private int outerDiameter;
    private int innerRadius;
    private int centerX;
    private int centerY;
    private int ringColor;
    private int defaultRingColor;
    private int buttonBgColor;

    public CirclePicker(Context context) {
        this(context, null);
    }

    public CirclePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        readAttributes(attrs, defStyle);
        initPaints();
        resetDrag();
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.circle_picker, defStyle, 0);

        degreeCycle = a.getInt(R.styleable.circle_picker_degree_cycle, 720);
        startDegree = a.getFloat(R.styleable.circle_picker_start_degree, 11 * 60);
        endDegree = a.getFloat(R.styleable.circle_picker_end_degree, 3 * 60);

        // Values above the cycle are wrapped, e.g. 800 with cycle 720 becomes 80; a value equal to
        // the cycle stays as it is.
        if (startDegree > degreeCycle) {
            startDegree %= degreeCycle;
        }
        if (endDegree > degreeCycle) {
            endDegree %= degreeCycle;
        }

        int startBtnSrc = a.getResourceId(R.styleable.circle_picker_start_btn_src, R.drawable.hm_btn_to_bed);
        startBitmap = BitmapFactory.decodeResource(this.getResources(), startBtnSrc);
        int endBtnSrc = a.getResourceId(R.styleable.circle_picker_end_btn_src, R.drawable.hm_btn_get_up);
        endBitmap = BitmapFactory.decodeResource(this.getResources(), endBtnSrc);
        // The start bitmap's width sets the stroke width, the hit boxes and the ring geometry; the
        // end bitmap is drawn centred using this same size.
        buttonSize = startBitmap.getWidth();

        ringColor = a.getColor(R.styleable.circle_picker_ring_color, Color.BLACK);
        defaultRingColor = a.getColor(R.styleable.circle_picker_ring_default_color, 0x00000000);
        buttonBgColor = a.getColor(R.styleable.circle_picker_btn_bg, 0x00000000);
        tickLength = dpToPx(4);
        a.recycle();
    }

    private void initPaints() {

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setDither(false);

        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(Color.BLACK);
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics()));

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(false);
        // progressPaint draws the full background ring in defaultRingColor, and ringPaint draws
        // the selected arc over it. Both use stroke width buttonSize so the handles sit on the
        // band.
        progressPaint.setColor(defaultRingColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(buttonSize);

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(false);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(buttonSize);
        ringPaint.setColor(ringColor);

        buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        buttonPaint.setDither(false);
        buttonPaint.setColor(buttonBgColor);
        buttonPaint.setStyle(Paint.Style.FILL);
    }


    private void resetDrag() {
        dragTarget = -1;
    }

    private void refreshHandles() {
        this.updateStartAngle();
        this.updateEndAngle();
    }

    private boolean isOnStartHandle(float x, float y) {
        float xDistance = Math.abs(startBtnX - x);
        float yDistance = Math.abs(startBtnY - y);

        // The hit area is a square of side buttonSize centred on the handle; with integer halving,
        // 48 px gives ±24 px on each axis.
        if (xDistance < buttonSize / 2 && yDistance < buttonSize / 2) {
            return true;
        }
        return false;
    }

    private boolean isOnEndHandle(float x, float y) {
        float xDistance = Math.abs(endBtnX - x);
        float yDistance = Math.abs(endBtnY - y);

        if (xDistance < buttonSize / 2 && yDistance < buttonSize / 2) {
            return true;
        }
        return false;
    }

    private boolean isOnRing(float x, float y) {
        float xDistance = Math.abs(centerX - x);
        float yDistance = Math.abs(centerY - y);
        // 只在圆环范围内有效
        if (xDistance * xDistance + yDistance * yDistance < innerRadius * innerRadius
                || xDistance * xDistance + yDistance * yDistance > (outerDiameter / 2) * (outerDiameter / 2)) {
            return false;
        }

        // Gives degrees clockwise from 12 o'clock: a point to the right of centre yields 90, one
        // below yields 180, and one straight above yields 360. A wrapped span, with end below
        // start, is hit anywhere outside the gap between end and start.
        double angle = Math.toDegrees(Math.atan2(centerX - x, y - centerY)) + 180;
        if (endAngle > startAngle && angle > startAngle && angle < endAngle) {
            return true;
        } else if (endAngle < startAngle && !(angle > endAngle && angle < startAngle)) {
            return true;
        }
        return false;
    }

    public float distance(float x1, float y1, float x2, float y2) {
        return (float) (Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)));
    }

    public void updateStartAngle() {
        // Reduces to one turn and positions the handle from the cosine of the angle.
        startAngle = startDegree % 360;
        this.updateStartHandle(Math.cos(Math.toRadians(startAngle)));
    }

    public void updateEndAngle() {
        endAngle = endDegree % 360;
        this.updateEndHandle(Math.cos(Math.toRadians(endAngle)));
    }

    private void updateStartHandle(double cos) {
        startBtnX = handleX(startAngle, cos);
        startBtnY = handleY(cos);
    }

    private void updateEndHandle(double cos) {
        endBtnX = handleX(endAngle, cos);
        endBtnY = handleY(cos);
    }

    private float handleX(double angle, double cos) {
        float handleX;
        if (angle < 180) {
            // The sine is taken as sqrt(1 - cos²) and its sign chosen by half: angles under 180
            // lie right of centre. The radius (outerDiameter - buttonSize) / 2 equals innerRadius
            // + buttonSize / 2, the middle of the band. Example: angle 90 has cos 0, which puts
            // the handle at full radius to the right, level with the centre.
            handleX = (float) (getMeasuredWidth() / 2 + Math.sqrt(1 - cos * cos) * (outerDiameter - buttonSize) / 2);
        } else {
            handleX = (float) (getMeasuredWidth() / 2 - Math.sqrt(1 - cos * cos) * (outerDiameter - buttonSize) / 2);
        }
        return handleX;
    }

    private float handleY(double cos) {
        // Positive cosine moves the handle up, because screen y grows downward; angle 0 lies
        // straight above the centre.
        return (float) (centerY - cos * (outerDiameter - buttonSize) / 2);
    }

    // 按0.5取整
    private double roundHalf(double a) {
        // Cuts toward zero to a multiple of 0.5: 2.7 gives 2.5, 2.3 gives 2, -2.7 gives -2.5 and
        // -2.3 gives -2.
        if (a < 0) {
            double cost = Math.ceil(a);
            return (a - cost > -0.5) ? cost : (cost - 0.5);
        }
        double floor = Math.floor(a);
        return (a - floor < 0.5) ? floor : (floor + 0.5);
    }

    private int dpToPx(int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest; 2 dp at density 1.75 gives 3.5 + 0.5,
        // which is 4.
        return (int) (dp * density + 0.5);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            // 按下时禁止父控件拦截事件
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Set on DOWN so a parent does not take a handle drag as its own scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    // Draw Ticks like a clock cross the cycle and mark the hours
    private void drawTicks(Canvas canvas) {
        canvas.save();

        // ringRadius - buttonSize / 2 is innerRadius, so ticks start 2 dp inside the band's inner
        // edge and point inward. The canvas turns 1° about the centre per step.
        int start = centerY - ringRadius + buttonSize / 2 + dpToPx(2);
        int i;
        for (i = 0; i < 360; i++) {
            if (i % 30 == 0) {
                tickPaint.setStrokeWidth(dpToPx(1));
                canvas.drawLine(centerX, start, centerX, start + tickLength, tickPaint);
            } else if (i % 7.5 == 0 || (i + 0.5) % 7.5 == 0) {
                tickPaint.setStrokeWidth(1.0f);
                canvas.drawLine(centerX, start, centerX, start + tickLength, tickPaint);
            }
            canvas.rotate(1, centerX, centerY);
        }

        canvas.restore();
    }

    private void drawLabel(Canvas canvas, int angle, String text, Paint tickTextPaint) {
        int labelMargin = dpToPx(10);
        int length = tickLength + labelMargin;

        Rect bounds = new Rect();
        tickTextPaint.getTextBounds(text, 0, text.length(), bounds);

        // Rotate, move toward the rim, rotate back: the origin lands on the label's spot on the
        // circle of radius innerRadius - length while the text stays upright. Angle 0 is straight
        // up, and the closing steps return the origin to the centre for the next label.
        canvas.rotate(angle);
        canvas.translate(0, length - innerRadius);
        canvas.rotate(-angle);

        // Offsets by half the text bounds to centre the label on that spot.
        canvas.drawText(text, -bounds.width() / 2, bounds.height() / 2, tickTextPaint);

        canvas.rotate(angle);
        canvas.translate(0, innerRadius - length);
        canvas.rotate(-angle);
    }

    private void drawHours(Canvas canvas) {
        canvas.save();
        canvas.translate(centerX, centerY);

        int i;
        for (i = 0; i < 12; i++) {
            if (i == 0) {
                // Hour 0 is labelled 12 at the top.
                drawLabel(canvas, i * 30, "12", tickPaint);
            } else {
                drawLabel(canvas, i * 30, i + "", tickPaint);
            }
        }

        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Middle of the band; drawTicks also reads it, so it must be set before the ticks are
        // drawn.
        ringRadius = innerRadius + buttonSize / 2;
        // draw empty ring
        canvas.drawCircle(centerX, centerY, ringRadius, progressPaint);

        // draw degree sweep
        RectF progressRect = new RectF(
                centerX - ringRadius,
                centerY - ringRadius,
                centerX + ringRadius,
                centerY + ringRadius
        );
        float startCalc = 0f;
        float sweepCalc = 360f;
        // With start past 180 and after end, the arc starts at a negative angle. Example with
        // defaults: startAngle 300 and endAngle 180 give start -60 - 90 = -150 and sweep 60 + 180
        // = 240. That is 10 o'clock clockwise round to 6 o'clock, the same arc the next branch
        // would draw from 210. Equal angles draw the full circle.
        if (startAngle > 180 && startAngle > endAngle) {
            // 起点跨过0度时，起始角用负角度表示
            startCalc = -Math.abs(startAngle - 360) - 90;
            sweepCalc = Math.abs(Math.abs(startAngle - 360) + endAngle);
        } else if (startAngle == endAngle) {
            startCalc = 0f;
            sweepCalc = 360f;
        } else if (startAngle > endAngle) {
            startCalc = startAngle - 90;
            sweepCalc = 360 - (startAngle - endAngle);
        } else {
            startCalc = startAngle - 90;
            sweepCalc = Math.abs(startAngle - endAngle);
        }
        // drawArc以3点钟方向为0度，减去90度使起点从12点钟方向算起
        canvas.drawArc(progressRect, startCalc, sweepCalc, false, ringPaint);

        //draw button Paint
        canvas.drawCircle(endBtnX, endBtnY, buttonSize / 2, buttonPaint);
        canvas.drawBitmap(endBitmap, endBtnX - buttonSize / 2, endBtnY - buttonSize / 2, bitmapPaint);

        canvas.drawCircle(startBtnX, startBtnY, buttonSize / 2, buttonPaint);
        canvas.drawBitmap(startBitmap, startBtnX - buttonSize / 2, startBtnY - buttonSize / 2, bitmapPaint);

        // Ticks and labels go last, on top of the ring and the handles.
        drawTicks(canvas);
        drawHours(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = getMeasuredWidth();
        // Forces a square from the measured width. Example: width 600 and button 48 give centre
        // 300, innerRadius 252, outerDiameter 600 and handle radius 276. The handles are placed
        // again because their positions depend on these values.
        setMeasuredDimension(size, size);

        centerX = centerY = getMeasuredWidth() / 2;
        innerRadius = centerX - buttonSize;
        outerDiameter = (innerRadius + buttonSize) * 2;

        this.refreshHandles();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches farther out than the band plus one button go to super; UP or CANCEL there still
        // ends a drag.
        if (this.distance(event.getX(), event.getY(), centerX, centerY) >
                (outerDiameter / 2 + buttonSize)) {
            if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                resetDrag();
            }
            return super.onTouchEvent(event);
        } else {
            float touchX = event.getX();
            float touchY = event.getY();

            float diffX, diffY;
            double angle;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The start handle is checked first, so it wins when the two overlap.
                    if (this.isOnStartHandle(touchX, touchY)) {
                        dragTarget = 1; //start handle
                    } else if (this.isOnEndHandle(touchX, touchY)) {
                        dragTarget = 2; //end handle
                    } else if (this.isOnRing(touchX, touchY)) {
                    }
                    touchLastX = touchX;
                    touchLastY = touchY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragTarget == 1) {
                        diffY = centerY - startBtnY;
                        diffX = startBtnX - centerX;
                        // The two terms are the touch's signed distances across and along the
                        // centre-to-handle line. atan2 turns them into the clockwise rotation from
                        // handle to touch, between -180 and 180.
                        angle = Math.toDegrees(Math.atan2(
                                (diffY * touchX + diffX * touchY
                                        + (startBtnY * centerX - centerY * startBtnX)) / Math.sqrt(diffY * diffY + diffX * diffX),
                                (diffX * touchX + (-diffY) * touchY
                                        + (-diffX * centerX - centerY * (-diffY))) / Math.sqrt(diffX * diffX + diffY * diffY)
                        ));
                        angle = roundHalf(angle);
                        // After roundHalf only multiples of 2.5 are applied, so the handle moves
                        // in 2.5-step increments: a 5.4° pull becomes 5 and is applied, while 3.2°
                        // becomes 3 and is ignored until the finger goes farther.
                        if (angle % 2.5 == 0) { //ranges per degree
                            startDegree += angle;
                            // Wraps into the cycle: with 720, 718 + 5 gives 3 and 2 - 5 gives 717.
                            if (startDegree < 0) {
                                startDegree += degreeCycle;
                            } else {
                                startDegree = startDegree % degreeCycle;
                            }
                            if (listener != null) {
                                listener.onStartTimeChanged(startDegree, endDegree);
                            }
                            updateStartAngle();
                            invalidate();
                        }
                    } else if (dragTarget == 2) {
                        // 以圆心到按钮的方向为坐标轴，求触点相对按钮转过的角度
                        diffY = centerY - endBtnY;
                        diffX = endBtnX - centerX;
                        angle = Math.toDegrees(Math.atan2(
                                (diffY * touchX + diffX * touchY
                                        + (endBtnY * centerX - centerY * endBtnX)) / Math.sqrt(diffY * diffY + diffX * diffX),
                                (diffX * touchX + (-diffY) * touchY
                                        + (-diffX * centerX - centerY * (-diffY))) / Math.sqrt(diffX * diffX + diffY * diffY)
                        ));
                        angle = roundHalf(angle);
                        if (angle % 2.5 == 0) { //ranges per degree
                            // Mirrors the start-handle branch: it turns endDegree by the rotation
                            // from the end handle to the touch.
                            endDegree += angle;
                            if (endDegree < 0) {
                                endDegree += degreeCycle;
                            } else {
                                endDegree = endDegree % degreeCycle;
                            }
                            if (listener != null) {
                                // Both values are reported even though only the end changed.
                                listener.onEndTimeChanged(startDegree, endDegree);
                            }
                            this.updateEndAngle();
                            invalidate();
                        }
                    } else if (dragTarget == 3) {
                        diffY = centerY - touchLastY;
                        diffX = touchLastX - centerX;

                        angle = Math.toDegrees(Math.atan2(
                                (diffY * touchX + diffX * touchY
                                        + (touchLastY * centerX - centerY * touchLastX)) / Math.sqrt(diffY * diffY + diffX * diffX),
                                (diffX * touchX + (-diffY) * touchY
                                        + (-diffX * centerX - centerY * (-diffY))) / Math.sqrt(diffX * diffX + diffY * diffY)
                        ));
                        angle = roundHalf(angle);
                        startDegree += angle;
                        if (startDegree < 0) {
                            startDegree += degreeCycle;
                        } else {
                            startDegree = startDegree % degreeCycle;
                        }
                        endDegree += angle;
                        if (endDegree < 0) {
                            endDegree += degreeCycle;
                        } else {
                            endDegree = endDegree % degreeCycle;
                        }
                        if (listener != null) {
                            listener.onTimesChanged(startDegree, endDegree);
                        }
                        this.refreshHandles();
                        touchLastX = touchX;
                        touchLastY = touchY;
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Clears the target, so later MOVE events move nothing until the next DOWN on
                    // a handle.
                    resetDrag();
                    break;
            }
        }

        // Touches within reach are always consumed, so the rest of the gesture is delivered here.
        return true;
    }

    public void setInitialTime(float bedtime, float waketime) {
        // Negative values add one cycle, e.g. -60 gives 660 with 720, while others are taken mod
        // the cycle. A value below -degreeCycle stays negative.
        startDegree = (bedtime < 0) ? degreeCycle + bedtime : bedtime % degreeCycle;
        endDegree = (waketime < 0) ? degreeCycle + waketime : waketime % degreeCycle;
        if (listener != null) {
            listener.onTimesSet(startDegree, endDegree);
        }
        this.refreshHandles();
        invalidate();
    }

    public void setOnTimerChangeListener(TimeChangeListener l) {
        // Only the first listener is kept and later calls are ignored. It must not be null,
        // because it immediately receives the current values through onTimesSet.
        if (listener == null) {
            listener = l;
            listener.onTimesSet(startDegree, endDegree);
        }
    }
}
