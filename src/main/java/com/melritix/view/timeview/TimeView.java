/*
 * Draws a 12-hour dial with two draggable handles for a start time (bed icon) and an end time
 * (get-up icon), fills the clockwise arc between them and prints the length of that span in the
 * middle. Each handle's time is stored as minutes within a half-day, from 0 to maxProgress, at two
 * minutes per degree clockwise from 12 o'clock, plus a night flag for the second half of the day.
 * onMeasure fixes the centre and radius and places the handles. onTouchEvent picks a handle on
 * ACTION_DOWN and snaps each move to 5-minute steps. It flips the night flag when isAngleAllowed
 * reports a pass over 12 o'clock, then recomputes the text and notifies the listener. The public
 * setters only store values, so positions and text follow on later update or measure calls.
 */
package com.melritix.view.timeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.melritix.view.R;

/**
 * @ClassName: TimeView
 * @Description: 时间选择
 */
public class TimeView extends View {

    private OnPoint1ValueChangeListener point1Listener;
    private OnPoint2ValueChangeListener point2Listener;

    private Context context;

    /**
     * Reports a dragged handle's time as two-digit 24-hour strings, for example "07" and "05" for
     * progress 425 in the day half. Listener 1 follows the start handle and listener 2 the end
     * handle.
     */
    public interface OnPoint1ValueChangeListener {
        void onValueChanged(TimeView mView, String newVal1, String newVal2);
    }

    public interface OnPoint2ValueChangeListener {
        void onValueChanged(TimeView mView, String newVal1, String newVal2);
    }

    /**
     * Minutes within one 12-hour half, from 0 to maxProgress (720 by default). Start belongs to
     * handle 1 and end to handle 2.
     */
    private int startProgress;
    private int endProgress;
    private int maxProgress;
    /**
     * True when the handle's time lies in the second half of the day. updateTimeText then adds
     * maxProgress, and the listeners add 12 to the hour.
     */
    private boolean startNight = true;
    private boolean endNight = false;

    /**
     * Degrees clockwise from 12 o'clock, half the progress value. The arc drawing uses them, and
     * so does the check that skips moves which leave the angle unchanged.
     */
    private double startAngle;
    private double endAngle;
    /**
     * Which handle is being dragged: 0 for none, 1 for start, 2 for end.
     */
    private int touchedPoint;

    /**
     * Thickness of the ring band. It is first set in dp, then replaced by the bed icon width, and
     * can then be overridden by the ringWidth attribute.
     */
    private float ringWidth;

    private Rect textBounds;

    private String hourText;
    private String minuteText;

    /**
     * Pixel centres of the start and end handles on the middle line of the ring band.
     * updateHandlePositions sets them, and so does dragging.
     */
    private PointF point1;
    private PointF point2;

    private PointF touchDownPoint = new PointF();
    private PointF touchMovePoint = new PointF();

    private int ringColor;
    private int progressColor;
    private int centerTextColor;
    private int innerBackgroundColor;
    private float centerTextSize;
    private float unitTextSize;
    private float textOffset;
    private float tickOffset;
    private float tickLength;

    private Paint ringPaint;
    private Paint bitmapPaint;
    private Paint textPaint;
    private Paint arcPaint;

    private Bitmap getUpIcon;
    private Bitmap bedIcon;

    public TimeView(Context context) {
        this(context, null);
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDimensions(context);
        readAttributes(context, attrs);
        initTexts(context);
        initPaints();
    }

    /**
     * Maps a unit vertical component to a pixel row on the ring's middle line: -1 is the top,
     * where 12 o'clock sits, and 1 is the bottom. The width serves as the centre because the view
     * is treated as square.
     */
    private float toPixelY(double y) {

        return getMeasuredWidth() / 2 + (radius + ringWidth / 2f) * (float) y;
    }

    /**
     * sqrt(1 - y²) gives no sign, so the angle picks the side: below 180 degrees the point goes
     * right of centre, otherwise left. At 90 degrees, y is 0 and the point is the rightmost one on
     * the ring.
     */
    private float pointXOnRing(double startAngle, double yComponent) {
        if (startAngle < 180) {
            return (float) (getMeasuredWidth() / 2 + Math.sqrt(1 - yComponent * yComponent)
                    * (radius + ringWidth / 2f));
        } else {
            return (float) (getMeasuredWidth() / 2 - Math.sqrt(1 - yComponent * yComponent)
                    * (radius + ringWidth / 2f));
        }
    }

    /**
     * Two progress units per degree, so 37.5 degrees gives 75, which is 1:15.
     */
    private int angleToProgress(double angle) {
        return Math.round(720f * ((float) angle / 360f));
    }

    private int centerX;
    private int centerY;
    private float radius;

    /**
     * Cosine of the angle between the touch vector and the downward vertical. A touch straight
     * above the centre gives -1, and one straight to the right gives 0.
     */
    private float cosineFromCenter(float x, float y) {
        float xDiff = x - centerX;
        float yDiff = y - centerY;
        return yDiff / (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);
    }

    private PointF pointOnRing(double angle, double cosine) {

        float x = pointXOnRing(angle, cosine);
        float y = toPixelY(cosine);

        return new PointF(x, y);

    }

    /**
     * Rounds down to the nearest half: 37.3 becomes 37.0 and 37.7 becomes 37.5.
     */
    private double roundToHalf(double d) {
        double Decimal = d - Math.floor(d);
        return Decimal < 0.5 ? Math.floor(d) : (Math.floor(d) + 0.5);
    }

    /**
     * Hit test on a 60 by 60 pixel square around the handle, not on a circle.
     */
    private boolean isNear(float x1, float y1, float x2, float y2) {
        float deltaX = Math.abs(x1 - x2);
        float deltaY = Math.abs(y1 - y2);

        return deltaX < 30 && deltaY < 30;
    }

    /**
     * Pads single digits, so 7 gives "07".
     */
    private String formatTwoDigits(int value) {
        if (value < 10) {
            return String.valueOf("0" + value);
        } else {
            return String.valueOf(value);
        }

    }

    private void initDimensions(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        ringWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, displayMetrics);
        centerTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                displayMetrics);
        tickLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                displayMetrics);
        unitTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 23,
                displayMetrics);

        tickOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                displayMetrics);
        // Computed before ringWidth is replaced by the icon width below, so it stays at half of 30
        // dp.
        textOffset = ringWidth / 2f;

        bedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.hm_btn_to_bed);
        getUpIcon = BitmapFactory.decodeResource(getResources(), R.drawable.hm_btn_get_up);
        ringWidth = bedIcon.getWidth();

    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TimeView);

        ringWidth = attributes.getDimension(R.styleable.TimeView_ringWidth, ringWidth);

        // The defaults put the start at 10:00 and the end at 06:00 on a 720-minute half-day.
        endProgress = attributes.getInt(R.styleable.TimeView_endProgress, 360);
        startProgress = attributes.getInt(R.styleable.TimeView_startProgress, 600);
        maxProgress = attributes.getInt(R.styleable.TimeView_maxProgress, 720);

        unitTextSize = attributes.getDimension(R.styleable.TimeView_unitTextSize, unitTextSize);
        centerTextSize = attributes.getDimension(R.styleable.TimeView_centerTextSize, centerTextSize);

        ringColor = attributes.getColor(R.styleable.TimeView_ringColor, Color.BLACK);
        progressColor = attributes.getColor(R.styleable.TimeView_progressColor, Color.RED);
        centerTextColor = attributes.getColor(R.styleable.TimeView_centerTextColor, Color.BLACK);
        innerBackgroundColor = attributes.getColor(R.styleable.TimeView_innerRoundBackgroundColor, Color.BLACK);

        attributes.recycle();
    }

    /**
     * The stroke is centred at radius + ringWidth / 2, so the band covers radius to radius +
     * ringWidth. The inner disc is filled afterwards in the inner background colour.
     */
    private void drawRing(Canvas canvas) {

        canvas.save();

        ringPaint.setColor(ringColor);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setStyle(Paint.Style.STROKE);

        canvas.drawCircle(centerX, centerY, radius + ringWidth / 2f, ringPaint);

        ringPaint.setStyle(Paint.Style.FILL);
        ringPaint.setColor(innerBackgroundColor);
        canvas.drawCircle(centerX, centerY, radius, ringPaint);

        canvas.restore();
    }

    private void drawTicks(Canvas canvas) {

        canvas.save();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(1);
        ringPaint.setColor(Color.BLACK);

        // Each step draws one line at 12 o'clock and then rotates the canvas 1 degree, 360 times
        // in all. Multiples of 30 get a 1 dp hour tick. The two modulo tests hit 7, 15 and 22 in
        // each 30-degree span: the whole degrees at or just below the quarter-hour angles 7.5, 15
        // and 22.5.
        for (int i = 0; i < 360; i++) {

            if (i % 30 == 0) {
                ringPaint.setStrokeWidth(DensityHelper.dpToPx(context, 1));
                canvas.drawLine(centerX, centerY - radius + tickOffset, centerX, centerY - radius
                        + tickLength + tickOffset, ringPaint);

            } else if (i % 7.5 == 0 || (i + 0.5) % 7.5 == 0) {
                ringPaint.setStrokeWidth(1);
                canvas.drawLine(centerX, centerY - radius + tickOffset, centerX, centerY - radius
                        + tickLength + tickOffset, ringPaint);
            }

            canvas.rotate(1, centerX, centerY);
        }

        canvas.restore();
    }

    private void drawHourLabels(Canvas canvas) {

        canvas.save();
        ringPaint.setColor(Color.BLACK);
        ringPaint.setStyle(Paint.Style.FILL);
        ringPaint.setStrokeWidth(1);
        ringPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                context.getResources().getDisplayMetrics()));

        // Moves the origin to the centre, so that each label is placed by rotating about it.
        canvas.translate(centerX, centerY);

        for (int i = 0; i < 12; i++) {
            if (i == 0) {
                drawRotatedText(canvas, i * 30, "12", ringPaint);
            } else {
                drawRotatedText(canvas, i * 30, i + "", ringPaint);
            }
        }

        canvas.restore();

    }

    /**
     * Rotates to the label's angle, steps out to a distance of radius - textOffset from the
     * centre, then rotates back so the text stays upright, and draws it centred on that point. The
     * last three calls undo the first three in reverse order, which returns the canvas to the
     * centre for the next label.
     */
    private void drawRotatedText(Canvas canvas, int degrees, String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);

        canvas.rotate(degrees);
        canvas.translate(0, textOffset - radius);
        canvas.rotate(-degrees);

        canvas.drawText(text, -rect.width() / 2, rect.height() / 2, paint);

        canvas.rotate(degrees);
        canvas.translate(0, radius - textOffset);
        canvas.rotate(-degrees);
    }

    private void initPaints() {
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(Color.BLACK);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(1);

        textPaint = new Paint();
        textPaint.setColor(centerTextColor);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(centerTextSize);
        textPaint.setAntiAlias(true);

        // set text bounds
        textBounds = new Rect();
        // hourText must already be set here, which is why the constructor calls initTexts before
        // initPaints.
        textPaint.getTextBounds(hourText, 0, hourText.length(), textBounds);

        bitmapPaint = new Paint();

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(progressColor);
        arcPaint.setStrokeWidth(ringWidth);
    }

    private void initTexts(Context context) {
        // init hour & minute text
        updateTimeText();
    }

    private void drawCenterText(Canvas canvas) {
        canvas.save();

        textPaint.setTextSize(centerTextSize);
        float hourNumberWidth = textPaint.measureText(hourText);

        textPaint.setTextSize(unitTextSize);
        float hourUnitWidth = textPaint.measureText("小时");

        textPaint.setTextSize(centerTextSize);
        float minuteNumberWidth = textPaint.measureText(minuteText);

        textPaint.setTextSize(unitTextSize);
        float minuteUnitWidth = textPaint.measureText("分");

        float totalWidth = hourNumberWidth + hourUnitWidth;

        // A minute count of "0" is left out of the width, so the hours-only text is centred.
        if (!minuteText.equals("0")) {
            totalWidth += minuteUnitWidth + minuteNumberWidth;
        }

        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();

        // The metrics come from the unit text size, the last size set. The formula centres the
        // text box vertically, using the width as the height, and shifts it up by a quarter of the
        // top padding.
        int baseline = (getWidth() - getPaddingTop() / 2 - fontMetrics.bottom + fontMetrics.top) / 2
                - fontMetrics.top;

        textPaint.setTextSize(centerTextSize);
        canvas.drawText(hourText, (getWidth() - totalWidth) / 2f, baseline, textPaint);
        textPaint.setTextSize(unitTextSize);
        canvas.drawText("小时", (getWidth() - totalWidth) / 2f + hourNumberWidth, baseline, textPaint);

        if (!minuteText.equals("0") && !minuteText.equals("00")) {
            textPaint.setTextSize(centerTextSize);
            canvas.drawText(minuteText, (getWidth() - totalWidth) / 2f + hourNumberWidth + hourUnitWidth,
                    baseline, textPaint);
            textPaint.setTextSize(unitTextSize);
            canvas.drawText("分", (getWidth() - totalWidth) / 2f + hourNumberWidth + hourUnitWidth
                    + minuteNumberWidth, baseline, textPaint);
        }

        canvas.restore();
    }

    private void drawProgressArcAndHandles(Canvas canvas) {
        canvas.save();

        float sweepStartAngle;
        float sweepAngle;

        // Turns the two dial angles into a canvas arc that runs clockwise from start to end.
        // Canvas angle 0 is at 3 o'clock, hence the -90. When the start is past the end, the sweep
        // wraps through 12 o'clock: start 300 and end 180 give a start angle of -150 and a sweep
        // of 60 + 180 = 240.
        if (startAngle > 180 && startAngle > endAngle) {
            sweepStartAngle = (float) (-Math.abs(startAngle - 360) - 90);
            sweepAngle = (float) Math.abs(Math.abs(startAngle - 360) + endAngle);
        } else if (startAngle > endAngle) {
            sweepStartAngle = (float) startAngle - 90;
            sweepAngle = (float) (360 - (startAngle - endAngle));
        } else {
            sweepStartAngle = (float) startAngle - 90;
            sweepAngle = (float) Math.abs(startAngle - endAngle);
        }
        // Equal progress values draw the full circle instead of a zero sweep.
        if (startProgress == endProgress) {
            RectF arcRect = new RectF(ringWidth / 2f, ringWidth / 2f, getWidth() - ringWidth / 2f,
                    getWidth() - ringWidth / 2f);
            canvas.drawArc(arcRect, 0, 360, false, arcPaint);
        } else {

            // Inset by half the band on each side, so the stroke runs along the band's middle line
            // when there is no padding.
            RectF arcRect = new RectF(ringWidth / 2f, ringWidth / 2f, getWidth() - ringWidth / 2f,
                    getWidth() - ringWidth / 2f);
            canvas.drawArc(arcRect, sweepStartAngle, sweepAngle, false, arcPaint);

        }

        // Each icon is offset by half the band width so it is centred on its handle point; with
        // the default ringWidth that is half the icon width. The icons are drawn after the arc, so
        // they sit on top of it.
        canvas.drawBitmap(getUpIcon, point2.x - ringWidth / 2f, point2.y - ringWidth / 2f,
                bitmapPaint);
        canvas.drawBitmap(bedIcon, point1.x - ringWidth / 2f, point1.y - ringWidth / 2f,
                bitmapPaint);

        canvas.restore();

    }

    /**
     * Recomputes both handle points from the progress values. Start 600 gives 300 degrees, and
     * -cos(300°) = -0.5 puts it half a radius above the centre. Since 300 is past 180, it lands
     * left of centre, at 10 o'clock.
     */
    public void updateHandlePositions() {
        startAngle = startProgress / 720.0 * 360.0;
        endAngle = endProgress / 720.0 * 360.0;

        double sx = -Math.cos(Math.toRadians(startAngle));
        double ex = -Math.cos(Math.toRadians(endAngle));

        point1 = pointOnRing(startAngle, sx);
        point2 = pointOnRing(endAngle, ex);
    }

    // 判断拖动到该角度时是否跨越了12小时的分界
    public boolean isAngleAllowed(int startProgress, int endProgress, double degree) {

        boolean flag;
        int currProgress = angleToProgress(degree);
        // A quarter of the dial, 180 by default. The branches are chosen by the quarter the moving
        // handle is leaving. The first argument is the moving handle's progress and the second is
        // the other handle's.
        int quadrant = maxProgress / 4;
        Log.d("TimeView", "isToo24: startProgress." + startProgress);
        Log.d("TimeView", "isToo24: currProgress." + currProgress);

        // A moving handle sitting exactly on 180, 360 or 540 reaches the last branch and never
        // reports a crossing.
        if (startProgress >= 0 && startProgress < quadrant) {
            flag = (currProgress > quadrant * 3 && currProgress < maxProgress) ||
                    (currProgress > quadrant * 2 && currProgress < quadrant * 3 && currProgress > endProgress && startProgress < endProgress);

        } else if (startProgress > quadrant && startProgress < quadrant * 2) {
            flag = (currProgress == 0 || (currProgress > quadrant * 3 && currProgress < maxProgress)) && startProgress < endProgress;

        } else if (startProgress > quadrant * 2 && startProgress < quadrant * 3) {
            flag = (currProgress >= 0 && currProgress < quadrant) && (startProgress > endProgress);

        } else {

            // Example: a handle at 700 dragged to 5 degrees gives currProgress 10, which is in the
            // first quarter, so a crossing is reported and the caller flips the night flag.
            flag = startProgress > quadrant * 3 && startProgress < maxProgress &&
                    ((currProgress >= 0 && currProgress < quadrant) ||
                    (currProgress > quadrant && currProgress < quadrant * 2 && currProgress < endProgress && startProgress > endProgress));
        }

        return flag;
    }


    /**
     * Builds the centre text from both handles on a 24-hour scale, adding maxProgress to each
     * night-half value, then redraws. With the defaults, start 600 at night and end 360 in the day
     * give 720 - 600 + 360 = 480, shown as 8 hours and 0 minutes.
     */
    public void updateTimeText() {

        int tempStart = startProgress;
        int tempEnd = endProgress;
        if (startNight) {
            tempStart += maxProgress;
        }
        if (endNight) {
            tempEnd += maxProgress;
        }
        // Equal 24-hour values count as a full day rather than as zero.
        if (tempStart == tempEnd) {
            hourText = "24";
            minuteText = "0";
        } else if (tempStart < tempEnd) {
            // The end falls later on the same scale: start 600 in the day and end 360 at night
            // give 1080 - 600 = 480.
            int progress = tempEnd - tempStart;
            hourText = String.valueOf(progress / 60);
            minuteText = String.valueOf(progress % 60);
        } else {
            int time;
            if (startNight && !endNight) {
                time = maxProgress - startProgress + endProgress;
            } else {
                // Both handles in the same half with the end earlier wraps a whole day: 10:00 to
                // 06:00 gives 1440 - 600 + 360 = 1200, which is 20 hours.
                time = 2 * maxProgress - startProgress + endProgress;
            }

            hourText = String.valueOf(time / 60);
            minuteText = String.valueOf(time % 60);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring comes first, because its filled inner disc would hide any ticks or labels drawn
        // before it. The centre text comes last.
        drawRing(canvas);
        drawProgressArcAndHandles(canvas);
        drawTicks(canvas);
        drawHourLabels(canvas);
        drawCenterText(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both centre coordinates come from the width, so the view assumes a square area.
        centerX = centerY = getMeasuredWidth() / 2;
        radius = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - ringWidth * 2) / 2f;
        // Must follow the radius calculation, because the handle points depend on it.
        updateHandlePositions();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // point1 is checked first, so where the two handles overlap, a touch picks the start
            // handle.
            if (isNear(point1.x, point1.y, x, y)) {
                touchedPoint = 1;
            } else if (isNear(point2.x, point2.y, x, y)) {
                touchedPoint = 2;
            } else {
                touchedPoint = 0;
            }
            touchDownPoint.x = x;
            touchDownPoint.y = y;
            invalidate();

            // Returning true on ACTION_DOWN is what lets the view receive the move and up events
            // that follow.
            return true;

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            if (touchedPoint != 0) {
                touchMovePoint.x = x;
                touchMovePoint.y = y;
                double cosine = cosineFromCenter(x, y);
                double angle;
                // acos gives 0 to 180 degrees from the downward vertical. Mirroring it by side
                // turns this into 0 to 360 degrees clockwise from 12 o'clock, so a touch straight
                // to the left gives 180 + 90 = 270.
                if (x < centerX) {
                    angle = 180 + Math.acos(cosine) * (180 / Math.PI);
                } else {
                    angle = 180 - Math.acos(cosine) * (180 / Math.PI);
                }
                double formatAngle = roundToHalf(angle);
                Log.d("TimeView", "angle：" + angle + "，formatAngle: " + formatAngle);
                Log.d("TimeView", "mStartAngle: " + startAngle + "，mEndAngle" + endAngle);
                Log.d("TimeView", "mStartProgress: " + startProgress + "，mEndProgress" + endProgress);

                if (touchedPoint == 1) {
                    // Only multiples of 2.5 degrees, which are five-minute steps, are accepted,
                    // and a move that stays on the same step is ignored. 37.5 passes as 1:15,
                    // while 38.0 is rejected.
                    if (startAngle == formatAngle || formatAngle % 2.5 != 0) {
                        return false;
                    }
                    int hour = 0, minute = 0;
                    if (isAngleAllowed(startProgress, endProgress, formatAngle)) {
                        Log.d("TimeView", "onTouchEvent: " + startNight);
                        if (startProgress < 360) {
                            if (startNight) {
                                hour = 12;
                            } else {
                                hour = 0;
                            }
                        } else {
                            if (!startNight) {
                                hour = 12;
                            } else {
                                hour = 0;
                            }
                        }
                        // Crossing 12 o'clock moves the handle into the other half of the day.
                        startNight = !startNight;
                    }

                    Log.d("TimeView", "flag" + "  angle：" + angle + "，formatAngle: " + formatAngle);
                    // Progress and the night flag are updated before updateTimeText, which reads
                    // them. startAngle is kept in step for the arc and for the next move's
                    // equality check.
                    startProgress = angleToProgress(formatAngle);
                    point1 = pointOnRing(formatAngle, -Math.cos(Math.toRadians(formatAngle)));
                    updateTimeText();
                    startAngle = formatAngle;
                    if (point1Listener != null) {
                        // At exactly 0° in the day half, the hour set in the crossing block (0
                        // either way) is reported as-is. Elsewhere it is recomputed: progress 450
                        // with startNight gives "19" and "30".
                        if (formatAngle != 0.0 || startNight) {
                            hour = startProgress / 60;
                            minute = startProgress % 60;
                            if (startNight) {
                                hour = hour + 12;
                            }
                        }
                        point1Listener.onValueChanged(this, formatTwoDigits(hour), formatTwoDigits(minute));
                    }


                    return true;
                } else if (touchedPoint == 2) {

                    if (endAngle == formatAngle || formatAngle % 2.5 != 0) {
                        return false;
                    }

                    int hour = 0, minute = 0;
                    // The arguments are swapped, so the end handle is treated as the moving one.
                    if (isAngleAllowed(endProgress, startProgress, formatAngle)) {
                        if (endProgress < 360) {
                            if (endNight) {
                                hour = 12;
                            } else {
                                hour = 0;
                            }
                        } else {
                            if (!endNight) {
                                hour = 12;
                            } else {
                                hour = 0;
                            }
                        }
                        endNight = !endNight;
                    }
                    endProgress = angleToProgress(formatAngle);
                    point2 = pointOnRing(formatAngle, -Math.cos(Math.toRadians(formatAngle)));
                    updateTimeText();
                    endAngle = formatAngle;
                    if (point2Listener != null) {
                        if (formatAngle != 0.0 || endNight) {
                            hour = endProgress / 60;
                            minute = endProgress % 60;
                            if (endNight) {
                                hour = hour + 12;
                            }
                        }
                        point2Listener.onValueChanged(this, formatTwoDigits(hour), formatTwoDigits(minute));
                    }
                    return true;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Clearing the selection stops later move events from dragging anything until a new
            // ACTION_DOWN hits a handle.
            touchedPoint = 0;
            return true;
        }

        // Other actions, and moves with no handle selected, fall through to the default View
        // handling.
        return super.onTouchEvent(event);
    }

    public void setEndNight(boolean endNight) {
        this.endNight = endNight;
    }

    /**
     * Only stores the minutes. The handle moves on the next updateHandlePositions call or measure
     * pass, and the text changes on updateTimeText. The half of the day comes from setEndNight,
     * not from the hour. For example, 22:30 gives 1350, which is reduced to 630, while exactly
     * 12:00 stays at 720.
     */
    public void setEndProgress(int hour, int minute) {
        endProgress = hour * 60 + minute;
        if (endProgress > maxProgress) {
            endProgress -= maxProgress;
        }
    }

    public void setOnPoint1ValueChangListener(OnPoint1ValueChangeListener listener) {
        this.point1Listener = listener;
    }

    public void setOnPoint2ValueChangListener(OnPoint2ValueChangeListener listener) {
        this.point2Listener = listener;
    }


    public void setStartNight(boolean startNight) {
        this.startNight = startNight;
    }

    /**
     * Follows the same rules as setEndProgress: 19:00 gives 1140 - 720 = 420.
     */
    public void setStartProgress(int hour, int minute) {
        startProgress = hour * 60 + minute;
        if (startProgress > maxProgress) {
            startProgress -= maxProgress;
        }
    }

    private static class DensityHelper {
        public static int dpToPx(Context context, float dp) {
            // Adding 0.5 before truncating rounds to the nearest pixel: density 2.75 with 1 dp
            // gives 3.25, so 3.
            return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5);
        }
    }
}
