/*
 * Draws a horizontal BMI scale of four equal colored segments separated by gaps, with a label and
 * a range caption under each segment, and a downward triangle above the bar that marks the current
 * value. Construction reads every limit, color and size from XML attributes once, then builds the
 * paints, derives the segment width from the full screen width and formats the captions. setValue
 * stores the value and invalidates. onDraw maps the value onto the segment whose range contains
 * it, so each segment covers its own BMI interval whatever that interval's length. onMeasure sizes
 * the width from the same screen width, leaving room for the triangle at both edges.
 */
package com.garlevel.app.healthmanage.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.garlevel.app.healthmanage.R;

public class BmiProgressbar extends View {

    /**
     * Pixel width of each of the four segments, fixed in initPaints from the screen width rather
     * than the measured view width.
     */
    private int itemWidth;
    private float maxValue;
    private float minValue;
    /**
     * The three dangerous* values split minValue..maxValue into the four segments in this order;
     * the mapping in onDraw assumes minValue < dangerousMinValue < dangerousMaxValue <
     * dangerousObesity < maxValue.
     */
    private float dangerousMaxValue;
    private float dangerousMinValue;
    private float dangerousObesity;
    /**
     * Zero or negative hides the marker.
     */
    private float value;
    private int progressDividerWidth;
    private int colorLight;
    private int colorNormal;
    private int colorObesity;
    private int colorMoreObesity;
    private int colorTriangleDown;
    private int colorText;
    private int marginLeftAndRight;
    private int progressItemHeight;
    private int textSize;
    private int textSizeSmall;
    private int triangleDownViewWidth;

    private Paint barPaint;
    private Paint trianglePaint;
    private Paint textPaint;
    private Paint whitePaint;

    private Path trianglePath;
    /**
     * Every bar, label and caption is shifted right by this amount so a marker centred on either
     * end of the bar still fits inside the view.
     */
    private int triangleHalfWidth;

    public BmiProgressbar(Context context) {
        this(context, null);
    }

    public BmiProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BmiProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaints(context);
    }

    /**
     * Rounds half away from zero: 10 dp at density 2.75 gives 27.5 + 0.5 = 28, and -10 dp gives
     * -27.5 - 0.5 = -28.
     */
    private int dpToPx(float dp) {
        Resources resources = getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) (dp * metrics.density + (dp >= 0 ? 1 : -1) * 0.5f);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Every attribute defaults to 0, so an unset one yields a zero limit, a zero size, or
        // color 0, which is fully transparent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BmiProgressbar);
        maxValue = typedArray.getFloat(R.styleable.BmiProgressbar_hm_bmi_max_value, 0f);
        minValue = typedArray.getFloat(R.styleable.BmiProgressbar_hm_bmi_min_value, 0f);
        dangerousMaxValue = typedArray.getFloat(R.styleable.BmiProgressbar_hm_bmi_dangerous_max_value, 0f);
        dangerousMinValue = typedArray.getFloat(R.styleable.BmiProgressbar_hm_bmi_dangerous_min_value, 0f);
        dangerousObesity = typedArray.getFloat(R.styleable.BmiProgressbar_hm_bmi_dangerous_obesity, 0f);

        progressDividerWidth = typedArray.getDimensionPixelSize(R.styleable.BmiProgressbar_hm_bmi_progress_divider_width, 0);

        colorLight = typedArray.getColor(R.styleable.BmiProgressbar_hm_bmi_color_light, 0);
        colorNormal = typedArray.getColor(R.styleable.BmiProgressbar_hm_bmi_color_normal, 0);
        colorObesity = typedArray.getColor(R.styleable.BmiProgressbar_hm_bmi_color_obesity, 0);
        colorMoreObesity = typedArray.getColor(R.styleable.BmiProgressbar_hm_bmi_color_more_obesity, 0);
        colorTriangleDown = typedArray.getColor(R.styleable.BmiProgressbar_hm_bmi_color_triangle_down, 0);
        colorText = typedArray.getColor(R.styleable.BmiProgressbar_hm_bmi_color_text, 0);

        marginLeftAndRight = typedArray.getDimensionPixelSize(R.styleable.BmiProgressbar_hm_bmi_margin_left_and_right, 0);
        progressItemHeight = typedArray.getDimensionPixelSize(R.styleable.BmiProgressbar_hm_bmi_progress_item_height, 0);
        textSize = typedArray.getDimensionPixelSize(R.styleable.BmiProgressbar_hm_bmi_text_size, 0);
        textSizeSmall = typedArray.getDimensionPixelSize(R.styleable.BmiProgressbar_hm_bmi_text_size_small, 0);
        triangleDownViewWidth = typedArray.getDimensionPixelSize(R.styleable.BmiProgressbar_hm_bmi_triangle_down_view_width, 0);

        typedArray.recycle();
    }

    private void initPaints(Context context) {
        barPaint = new Paint();
        barPaint.setAntiAlias(true);

        trianglePaint = new Paint();
        trianglePaint.setAntiAlias(true);
        trianglePaint.setColor(colorTriangleDown);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(colorText);

        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(Color.WHITE);

        trianglePath = new Path();

        // Four segments and three gaps share the screen width minus both side margins, and integer
        // division drops the remainder: screen 1080, margin 40, divider 4 gives (1080 - 80 - 12) /
        // 4 = 247.
        itemWidth = (getScreenWidth(context) - marginLeftAndRight * 2 - progressDividerWidth * 3) / 4;
        triangleHalfWidth = triangleDownViewWidth / 2;

        lightLabel = context.getString(R.string.hm_weight_progress_bar_light);
        normalLabel = context.getString(R.string.hm_weight_progress_bar_normal);
        obesityLabel = context.getString(R.string.hm_weight_progress_bar_obesity);
        moreObesityLabel = context.getString(R.string.hm_weight_progress_bar_more_obesity);

        // Captions are formatted once from the boundaries, with 0.1 added where a boundary starts
        // the next range; for example, dangerousMinValue 18.5 makes the normal range start at
        // 18.6.
        lightRangeText = context.getString(R.string.hm_format_bmi_light, dangerousMinValue + 0.1f);
        normalRangeText = context.getString(R.string.hm_format_bmi_normal, dangerousMinValue + 0.1f, dangerousMaxValue);
        obesityRangeText = context.getString(R.string.hm_format_bmi_normal, dangerousMaxValue + 0.1f, dangerousObesity);
        moreObesityRangeText = context.getString(R.string.hm_format_bmi_more_obesity, dangerousObesity);
    }

    /**
     * On API 17 and later getRealSize reports the full physical width, including areas such as a
     * navigation bar, while getSize on older versions excludes them. Without a window manager the
     * width falls back to the resource display metrics.
     */
    public int getScreenWidth(Context context) {
        WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));

        if (windowManager == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return dm.widthPixels;
        }
        Point point = new Point();
        Display display = windowManager.getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        return point.x;
    }

    private String lightLabel;
    private String normalLabel;
    private String obesityLabel;
    private String moreObesityLabel;

    private String lightRangeText;
    private String normalRangeText;
    private String obesityRangeText;
    private String moreObesityRangeText;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A value outside every range, below minValue or above maxValue, matches no branch and
        // leaves left at 0, so the marker sits at the start of the bar.
        if (value > 0) {
            int left = 0;
            // Each branch skips the whole segments and gaps before its own segment, then adds the
            // value's fraction of that segment's range times itemWidth. Because the comparisons
            // use <=, a value on a boundary lands at the right end of the lower segment.
            if (value >= minValue && value <= dangerousMinValue) {
                left = (int) ((value - minValue) / (dangerousMinValue - minValue) * itemWidth);
            } else if (value > dangerousMinValue && value <= dangerousMaxValue) {
                // Example with itemWidth 247, gap 4, boundaries 18.5 and 24 and value 21.25: the
                // fraction is 2.75 / 5.5 = 0.5, which gives 123, so left = 247 + 4 + 123 = 374.
                left = left + itemWidth + progressDividerWidth + (int) (((value - dangerousMinValue) / (dangerousMaxValue - dangerousMinValue)) * itemWidth);
            } else if (value > dangerousMaxValue && value <= dangerousObesity) {
                left = left + (itemWidth + progressDividerWidth) * 2 + (int) (((value - dangerousMaxValue) / (dangerousObesity - dangerousMaxValue)) * itemWidth);
            } else if (value > dangerousObesity && value <= maxValue) {
                left = left + (itemWidth + progressDividerWidth) * 3 + (int) (((value - dangerousObesity) / (maxValue - dangerousObesity)) * itemWidth);
            }

            // The path is reused and reset on every draw. Its flat top edge at y = 0 spans
            // triangleDownViewWidth, and its apex sits at x = triangleHalfWidth + left, exactly
            // above the mapped point on the shifted bar.
            trianglePath.reset();
            trianglePath.moveTo(triangleHalfWidth + left - triangleDownViewWidth / 2, 0);
            trianglePath.lineTo(triangleHalfWidth + left, triangleDownViewWidth);
            trianglePath.lineTo(triangleHalfWidth + left + triangleDownViewWidth / 2, 0);

            canvas.drawPath(trianglePath, trianglePaint);
        }

        // All segments span y = 10dp to 10dp + progressItemHeight; segment k starts at
        // triangleHalfWidth + k * (itemWidth + progressDividerWidth), and the gaps are left
        // unpainted.
        barPaint.setColor(colorLight);
        canvas.drawRect(triangleHalfWidth, dpToPx(10f), triangleHalfWidth + itemWidth, dpToPx(10f) + progressItemHeight, barPaint);

        barPaint.setColor(colorNormal);
        canvas.drawRect(triangleHalfWidth + itemWidth + progressDividerWidth, dpToPx(10f)
                , triangleHalfWidth + itemWidth * 2 + progressDividerWidth, dpToPx(10f) + progressItemHeight, barPaint);

        barPaint.setColor(colorObesity);
        canvas.drawRect(triangleHalfWidth + (itemWidth + progressDividerWidth) * 2, dpToPx(10f)
                , triangleHalfWidth + itemWidth * 3 + progressDividerWidth * 2, dpToPx(10f) + progressItemHeight, barPaint);

        barPaint.setColor(colorMoreObesity);
        canvas.drawRect(triangleHalfWidth + (itemWidth + progressDividerWidth) * 3, dpToPx(10f)
                , triangleHalfWidth + itemWidth * 4 + progressDividerWidth * 3, dpToPx(10f) + progressItemHeight, barPaint);

        // Moves the origin to the left edge of the first segment, 14dp below the bar, so text x
        // values are segment starts and y 0 is the text baseline.
        canvas.translate(triangleHalfWidth, dpToPx(10f) + progressItemHeight + dpToPx(14f));
        textPaint.setTextSize(textSize);
        canvas.drawText(lightLabel, 0f, 0f, textPaint);
        canvas.drawText(normalLabel, itemWidth + progressDividerWidth, 0f, textPaint);
        canvas.drawText(obesityLabel, (itemWidth + progressDividerWidth) * 2, 0f, textPaint);
        canvas.drawText(moreObesityLabel, (itemWidth + progressDividerWidth) * 3, 0f, textPaint);

        // The second translation adds to the first, putting the caption baseline 17dp below the
        // label baseline.
        canvas.translate(0, dpToPx(17f));

        // The same paint serves both rows, so each row sets its size before drawing.
        textPaint.setTextSize(textSizeSmall);
        canvas.drawText(lightRangeText, 0f, 0f, textPaint);
        canvas.drawText(normalRangeText, itemWidth + progressDividerWidth, 0f, textPaint);
        canvas.drawText(obesityRangeText, (itemWidth + progressDividerWidth) * 2, 0f, textPaint);
        canvas.drawText(moreObesityRangeText, (itemWidth + progressDividerWidth) * 3, 0f, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width ignores widthMeasureSpec: screen width minus both margins, plus the triangle
        // room on both sides, equals the bar width up to the rounding remainder plus half a marker
        // at each edge. The height is taken unchanged from the spec's size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(getScreenWidth(getContext()) - marginLeftAndRight * 2 + triangleHalfWidth * 2, MeasureSpec.getSize(heightMeasureSpec));
    }

    /**
     * No range check is done here; the marker position is computed in onDraw.
     */
    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    /**
     * Draws no marker until the next setValue (a value of 0 draws none).
     */
    public void reset() {
        setValue(0);
    }
}
