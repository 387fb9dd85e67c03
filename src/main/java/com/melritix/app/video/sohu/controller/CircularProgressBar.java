/*
 * Draws a ProgressBar as a ring: a full background circle, a clockwise arc from the top whose
 * sweep follows progress/max, and optional centred title and subtitle text. Each constructor sets
 * defaults and then calls initAttributes, which overrides them from XML attributes and configures
 * the four paints. onMeasure makes the view square and sizes arcBounds, which onDraw reads. Every
 * setter stores its value and calls invalidate, so the next onDraw picks it up.
 */
package com.melritix.app.video.sohu.controller;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.melritix.app.video.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CircularProgressBar extends ProgressBar {

    private int shadowColor;
    private boolean hasShadow;

    private String title;
    private String subTitle;
    private int strokeWidth;

    /**
     * Filled only in onMeasure. Until the first measure pass it is an empty rectangle, so any arc
     * drawn earlier has no size.
     */
    private final RectF arcBounds;

    private final Paint progressPaint;
    private final Paint backgroundPaint;
    private final Paint titlePaint;
    private final Paint subtitlePaint;


    /**
     * Defaults here mirror the fallbacks in initAttributes, which replaces them from attributes.
     * shadowColor is set by no attribute, so it stays black unless setShadow is called.
     */
    public CircularProgressBar(final Context context) {
        super(context);
        arcBounds = new RectF();
        progressPaint = new Paint();
        backgroundPaint = new Paint();
        titlePaint = new Paint();
        subtitlePaint = new Paint();
        title = "";
        subTitle = "";
        strokeWidth = 20;
        hasShadow = true;
        shadowColor = Color.BLACK;
        initAttributes(null, 0);
    }

    public CircularProgressBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        arcBounds = new RectF();
        progressPaint = new Paint();
        backgroundPaint = new Paint();
        titlePaint = new Paint();
        subtitlePaint = new Paint();
        title = "";
        subTitle = "";
        strokeWidth = 20;
        hasShadow = true;
        shadowColor = Color.BLACK;
        initAttributes(attrs, 0);
    }

    public CircularProgressBar(final Context context, final AttributeSet attrs, final int defaultStyle) {
        super(context, attrs, defaultStyle);
        arcBounds = new RectF();
        progressPaint = new Paint();
        backgroundPaint = new Paint();
        titlePaint = new Paint();
        subtitlePaint = new Paint();
        title = "";
        subTitle = "";
        strokeWidth = 20;
        hasShadow = true;
        shadowColor = Color.BLACK;
        initAttributes(attrs, defaultStyle);
    }

    public void initAttributes(AttributeSet attrs, int defStyle) {
        // A software layer makes the shadow layer set on progressPaint render;
        // hardware-accelerated canvases ignore setShadowLayer on non-text drawing on many API
        // levels.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // With null attrs, as from the one-argument constructor, the array still resolves defStyle
        // and theme values, or returns the defaults given in each read below.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, defStyle, 0);
        final Resources res = getResources();
        hasShadow = a.getBoolean(R.styleable.CircularProgressBar_hasShadow, true);

        // Colours are read as strings and passed to Color.parseColor, so a malformed string throws
        // IllegalArgumentException. A missing attribute falls back to the colour resource.
        String progressColor = a.getString(R.styleable.CircularProgressBar_progressColor);
        if (progressColor == null) {
            progressPaint.setColor(res.getColor(R.color.circular_progress_default_progress));
        } else {
            progressPaint.setColor(Color.parseColor(progressColor));
        }

        String backgroundColor = a.getString(R.styleable.CircularProgressBar_backgroundColor);
        if (backgroundColor == null) {
            backgroundPaint.setColor(res.getColor(R.color.circular_progress_default_background));
        } else {
            backgroundPaint.setColor(Color.parseColor(backgroundColor));
        }

        String titleColor = a.getString(R.styleable.CircularProgressBar_CircularProgressBartitleColor);
        if(titleColor == null) {
            titlePaint.setColor(res.getColor(R.color.circular_progress_default_title));
        } else {
            titlePaint.setColor(Color.parseColor(titleColor));
        }

        String subtitleColor = a.getString(R.styleable.CircularProgressBar_CircularProgressBarsubtitleColor);
        if(subtitleColor == null) {
            subtitlePaint.setColor(res.getColor(R.color.circular_progress_default_subtitle));
        } else {
            subtitlePaint.setColor(Color.parseColor(subtitleColor));
        }

        // This local shadows the field. Only a non-null attribute replaces the empty-string
        // default.
        String title = a.getString(R.styleable.CircularProgressBar_CircularProgressBartitle);

        if(title != null) {
            this.title = title;
        }

        String subtitle = a.getString(R.styleable.CircularProgressBar_CircularProgressBarsubtitle);

        if(subtitle != null) {
            this.subTitle = subtitle;
        }

        // The width is an int in pixels, default 20. It is applied to both ring paints so the
        // background and progress arcs line up.
        strokeWidth = a.getInt(R.styleable.CircularProgressBar_CircularProgressBarstrokeWidth, 20);
        // The typed array is recycled after its last read, because TypedArray instances are pooled
        // and reused.
        a.recycle();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);

        // Text sizes are raw pixels and are not scaled by screen density.
        titlePaint.setTextSize(60);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setAntiAlias(true);
        titlePaint.setTypeface(Typeface.create("Roboto-Thin", Typeface.NORMAL));
        titlePaint.setShadowLayer(0.1f, 0, 1f, Color.GRAY);;

        subtitlePaint.setTextSize(20f);
        subtitlePaint.setStyle(Paint.Style.FILL);
        subtitlePaint.setAntiAlias(true);
        subtitlePaint.setTypeface(Typeface.create("Roboto-Thin", Typeface.BOLD));


    }

    public boolean getHasShadow() {
        return hasShadow;
    }

    public String getTitle() {
        return title;
    }

    @Override
    protected synchronized void onDraw(final Canvas canvas) {
        canvas.drawArc(arcBounds, 0, 360, false, backgroundPaint);
        final int progress = getProgress();
        // Example: progress 25 of max 100 gives 25/100*360 = 90 degrees. A max of 0 gives 0 rather
        // than dividing by zero.
        final float scale = getMax() > 0 ? (float) progress / getMax() * 360 : 0;

        if (hasShadow) {
            //draw the shadow
            progressPaint.setShadowLayer(3, 0, 1, shadowColor);
        } else {
            progressPaint.clearShadowLayer();
        }
        // Android measures angles clockwise from three o'clock, so 270 is twelve o'clock and the
        // arc grows clockwise from the top.
        canvas.drawArc(arcBounds, 270, scale, false, progressPaint);

        if (!TextUtils.isEmpty(title)) {
            int titleX = (int) (getMeasuredWidth() / 2 - titlePaint.measureText(title) / 2);
            int titleY = getMeasuredHeight() / 2;
            // ascent is negative and descent positive, so this is the absolute value of their sum:
            // ascent -56 and descent 15 give 41.
            float yTitleMaxDistance = Math.abs(titlePaint.descent() + titlePaint.ascent());
            // With no subtitle, the baseline moves down by half that value so the single line sits
            // centred. With a subtitle, the title baseline stays at mid-height and the subtitle
            // goes below it.
            if (TextUtils.isEmpty(subTitle)) {
                titleY += yTitleMaxDistance / 2;
            }
            canvas.drawText(title, titleX, titleY, titlePaint);


            int subTitleX = (int) (getMeasuredWidth() / 2 - subtitlePaint.measureText(subTitle) / 2);
            // The subtitle baseline sits one yTitleMaxDistance below the title baseline. It is
            // drawn only inside this block, so a subtitle without a title never shows.
            int subTitleY = (int) (titleY + yTitleMaxDistance);
            canvas.drawText(subTitle, subTitleX, subTitleY, subtitlePaint);
        }


        // ProgressBar's own drawing runs after the ring and text, so it paints on top of them.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Example: a 300x200 measure gives min 200, a 240x240 view and arcBounds (20, 20, 220,
        // 220). The 20-pixel margin on each side leaves room for half the default stroke and the
        // shadow.
        final int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        final int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int min = Math.min(width, height);
        setMeasuredDimension(min + 40, min + 40);
        arcBounds.set(20, 20, min + 20, min + 20);
    }

    /**
     * The setters and onDraw are synchronized on the view, so a value changes only between draws.
     */
    public synchronized void setHasShadow(final boolean hasShadow) {
        this.hasShadow = hasShadow;
        invalidate();
    }

    @Override
    public synchronized void setProgress(final int progress) {
        super.setProgress(progress);
        invalidate();
    }

    /**
     * Takes a colour int for the shadow under the progress arc, not a size.
     */
    public synchronized void setShadow(final int shadow) {
        shadowColor = shadow;
        invalidate();
    }

    public synchronized void setSubTitle(final String subTitle) {
        this.subTitle = subTitle;
        invalidate();
    }

    public synchronized void setSubTitleColor(final int color) {
        subtitlePaint.setColor(color);
        invalidate();
    }

    public synchronized void setTitle(final String title) {
        this.title = title;
        invalidate();
    }

    public synchronized void setTitleColor(final int color) {
        titlePaint.setColor(color);
        invalidate();
    }
}
