/*
 * Draws a pill-shaped bar in layers: a flat background, a gradient second progress, then a
 * gradient primary progress with translucent diagonal stripes on top, and optional text centred
 * between the two bar ends. Setters only store values, and onDraw reads them on the next redraw,
 * using viewWidth and viewHeight from onMeasure. The animate overloads step both progress values
 * from a worker thread every 20 ms and post each change with a new colour pair to the UI thread.
 * After that they optionally grow the end text and finally post the finish listener.
 */
package com.melritix.toolkit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.melritix.toolkit.util.DensityUtil;
import com.melritix.toolkit.util.TextWidthUtil;

/**
 * 带第二进度和斜纹的自定义进度条
 */
public class CustomProgressView extends View {

    public static interface ProgressFinishListener {
        public void onFinish();
    }

    private float maxProgress = 100.0f;
    private float progress = 0.0f;

    private float secondProgress = 0.0f;

    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    private int backgroundColor = -1;

    private String endText;
    /**
     * Count of text growth steps run by animate; the last step passes this value to
     * DensityUtil.dp2px as the text size.
     */
    private int endTextSteps;

    private int[] gradientColors = new int[]{Color.parseColor("#00ffff"), Color.parseColor("#00a2ff")};

    /**
     * Both default entries are equal, so the primary bar starts as a solid colour until animate
     * replaces the pair.
     */
    private int[] firstColors = new int[]{Color.BLUE, Color.BLUE};

    public CustomProgressView(Context context) {

        super(context);
        initPaints();
    }

    public CustomProgressView(Context context, AttributeSet attrs) {

        super(context, attrs);

        initPaints();
    }

    private Paint fillPaint;
    private Paint gradientPaint;
    private Paint endTextPaint;

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
    }

    private int viewWidth;
    private int viewHeight;

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // Half the height as radius turns each end into a semicircle, e.g. a 52 px height gives
        // radius 26.
        int cornerRadius = viewHeight / 2;

        /*
         * 重置画笔为背景色
         */

        fillPaint.setShader(null);
        // The shader is cleared just above because fillPaint still holds the primary gradient from
        // the previous draw; without that the background would be painted with it.
        fillPaint.setColor(backgroundColor);
        gradientPaint.setColor(backgroundColor);

        /*
         * 绘制默认背景
         */
        RectF defaultRect = new RectF(0, 0, viewWidth, viewHeight);
        canvas.drawRoundRect(defaultRect, cornerRadius, cornerRadius, fillPaint);

        /*
         * 绘制第二进度
         */
        float secondProgresPercent = secondProgress / maxProgress;

        // The right edge scales the width minus right padding by the fraction, e.g. 50 of 100 on a
        // 300 px view with paddingRight 10 gives 290 × 0.5 = 145.
        RectF secondRect = new RectF(paddingLeft, paddingTop, ((viewWidth - paddingRight) * secondProgresPercent), viewHeight - paddingBottom);

        /**
         * 当进度为0时，显示透明，不为0时，绘制渐变进度
         */
        if (secondProgresPercent == 0) {
            gradientPaint.setColor(Color.TRANSPARENT);
        } else {
            // The gradient runs along the rect's diagonal, top-left to bottom-right, so its
            // colours stretch with the current bar length rather than the whole view.
            LinearGradient gradient = new LinearGradient(paddingLeft, paddingTop, secondProgresPercent * (viewWidth - paddingRight), viewHeight - paddingBottom, gradientColors, null, Shader.TileMode.MIRROR);
            gradientPaint.setShader(gradient);
        }

        canvas.drawRoundRect(secondRect, cornerRadius, cornerRadius, gradientPaint);


        // Drawing up to restoreToCount goes into an offscreen layer holding only the primary bar,
        // which the SRC_ATOP stripes need so they land on that bar and not on the background or
        // second progress.
        int saveCount = canvas.saveLayer(0, 0, viewWidth, viewHeight, fillPaint, Canvas.MATRIX_SAVE_FLAG |
                Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        /*
         * 绘制真实进度
         */
        float progressPercent = progress / maxProgress;
        RectF rect = new RectF(paddingLeft, paddingTop, ((viewWidth - paddingRight) * progressPercent), viewHeight - paddingBottom);

        /**
         * 当进度为0时，显示透明，不为0时，绘制渐变
         */
        if (progressPercent == 0) {
            fillPaint.setColor(Color.TRANSPARENT);
        } else {
            LinearGradient gradient = new LinearGradient(paddingLeft, paddingTop, (viewWidth - paddingRight) * progressPercent, viewHeight - paddingBottom, firstColors, null, Shader.TileMode.MIRROR);
            fillPaint.setShader(gradient);
        }

        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);



        float barWidth = ((viewWidth - paddingRight) * progressPercent);

        /**
         * 绘制斜纹
         */
        int stripWidth = DensityUtil.dp2px(getContext(), 5);
        int stripDistance = DensityUtil.dp2px(getContext(), 7);
        int left = paddingLeft + stripDistance;

        // Stripes repeat every width plus gap; if these come to 10 and 14 px, a 116 px bar gives
        // 116 / 24 = 4, and the inclusive loop draws 5 stripes.
        int stripCount = (int) (barWidth / (stripWidth + stripDistance));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setARGB(0x14, 0, 0, 0);
        // SRC_ATOP keeps only the parts of each stripe over pixels already in the layer, clipping
        // the stripes to the bar's rounded shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        for (int i = 0; i <= stripCount; i++) {
            Path path = new Path();
            // Each stripe is a parallelogram whose bottom edge sits 12 dp left of its top edge,
            // which gives the slant.
            path.moveTo(paddingLeft + left - DensityUtil.dp2px(getContext(), 12), viewHeight - paddingBottom);
            path.lineTo(paddingLeft + left - DensityUtil.dp2px(getContext(), 12) + stripWidth, viewHeight - paddingBottom);
            path.lineTo(left + stripWidth + paddingLeft, paddingTop + 0);
            path.lineTo(paddingLeft + left, paddingTop + 0);

            canvas.drawPath(path, paint);
            left += stripDistance + stripWidth;
        }
        canvas.restoreToCount(saveCount);

        /*
         * 绘制文字
         */
        if (!TextUtils.isEmpty(endText) && endTextPaint != null) {
            float textWidth = TextWidthUtil.getTextWidth(getContext(), endText, DensityUtil.px2sp(getContext(), endTextPaint.getTextSize()));
            // Centres the text in the gap between the two bar ends, e.g. ends at 116 and 200 with
            // 30 px text give 116 + (84 − 30) / 2 = 143.
            float textPositionX = rect.right + (Math.abs(secondRect.right - rect.right) - textWidth) / 2;
            float textPositionY = (secondRect.bottom + endTextPaint.getTextSize()) / 2;
            canvas.drawText(endText, textPositionX, textPositionY, endTextPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // UNSPECIFIED width yields 0, so the parent must bound the width; AT_MOST takes the whole
        // available size.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            viewWidth = widthSize;
        } else {
            viewWidth = 0;
        }

        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            viewHeight = DensityUtil.dp2px(getContext(), 26);
        } else {
            viewHeight = heightSize;
        }

        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * The text only appears once an animate call has created endTextPaint; onDraw skips it while
     * that paint is null.
     */
    public void setSecondEndText(String endText, int steps) {
        this.endText = endText;
        this.endTextSteps = steps;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {

        // Only stores the colour for onDraw; super is not called, so the View's own background
        // stays as it was.
        this.backgroundColor = backgroundColor;
    }

    public void setFirstColors(int... firstColors) {
        this.firstColors = firstColors;
    }

    public void setMax(float max) {

        this.maxProgress = max;
    }

    /**
     * Padding is kept only in this view's fields that onDraw reads; super is not called, so the
     * View's own padding getters keep their old values.
     */
    @Override
    public void setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {

        this.paddingLeft = paddingLeft;

        this.paddingTop = paddingTop;

        this.paddingRight = paddingRight;

        this.paddingBottom = paddingBottom;
    }

    public void setProgress(float progress) {
        // Values above the maximum are clamped, e.g. 150 with max 100 stores 100; smaller values,
        // negatives included, are kept as given.
        this.progress = progress > this.maxProgress ? maxProgress : progress;
    }

    /**
     * 设置第二进度
     *
     * @param progress 进度
     */
    public void setSecondProgress(float progress) {

        this.secondProgress = progress;
    }

    public float getMax() {
        return maxProgress;
    }

    public float getProgress() {
        return progress;
    }

    public void animate(final int start, final int end, final int end2, final String startColor, final String endColor) {
        animate(start, end, end2, new String[]{startColor}, new String[]{endColor}, null);
    }

    public void animate(final int start, final int end, final int end2, String[] startColor, String[] endColor) {
        animate(start, end, end2, startColor, endColor, null);
    }

    /**
     * Counts from start toward whichever of end and end2 lies further along; endColor must have at
     * least as many entries as startColor, since both are read with the same index.
     */
    public void animate(final int start, final int end, final int end2, final String[] startColor, final String[] endColor, final ProgressFinishListener listener) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                int max;
                if (start < end) {
                    // Counting up the walk runs to the larger target, counting down to the
                    // smaller, e.g. start 0, end 60, end2 80 gives 80.
                    max = Math.max(end, end2);
                } else {
                    max = Math.min(end, end2);
                }

                // Colour entries per unit of progress, e.g. 4 colours over 0 to 80 gives 0.05;
                // when start equals max the loop never runs.
                float step = (float) startColor.length / (float) Math.abs(max - start);

                for (int i = start; start < max ? i < max : i > max; ) {

                    // Maps distance walked to a colour index below startColor.length, e.g. i = 40
                    // gives index 2; counting down, distance is measured from max + 1, so 80 to 10
                    // runs 69 down to 0 and the colours come in reverse.
                    final int stepIndex = (int) (Math.abs(i - (start < max ? start : (max + 1))) * step);
                    final int currentStartColor = Color.parseColor(startColor[stepIndex]);
                    final int currentStopColor = Color.parseColor(endColor[stepIndex]);

                    try {
                        // i advances only after the sleep completes, so an interrupted sleep
                        // repeats the same step.
                        Thread.sleep(20);
                        final int finalI = i;
                        final int finalMax = max;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                setFirstColors(currentStartColor, currentStopColor);
                                if (start < finalMax) {

                                    // Counting up, primary progress stops at end while second
                                    // progress keeps rising, e.g. i = 70 with end 60 and end2 80
                                    // sets 60 and 71.
                                    setProgress(finalI + 1 > end ? end : finalI + 1);

                                    setSecondProgress(finalI + 1 > end2 ? end2 : finalI + 1);
                                } else {

                                    // Counting down, each value is floored at its own target, e.g.
                                    // i = 15 with end 20 and end2 10 sets 20 and 14.
                                    setProgress(finalI - 1 > end ? finalI - 1 : end);

                                    setSecondProgress(finalI - 1 > end2 ? finalI - 1 : end2);
                                }

                                invalidate();
                            }
                        });

                        i = start < max ? i + 1 : i - 1;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                //动画结束后的操作
                if (endText != null) {
                    // Posted before the size steps, so the UI queue creates endTextPaint before
                    // any runnable below reads it; size 0 starts the text invisible.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            Paint textPaint = new Paint();
                            textPaint.setColor(Color.WHITE);
                            textPaint.setTextSize(0);
                            endTextPaint = textPaint;
                        }
                    });
                    for (int i = 0; i <= endTextSteps; i++) {
                        try {
                            Thread.sleep(30);

                            final int currentStep = i;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    endTextPaint.setTextSize(DensityUtil.dp2px(getContext(), currentStep));
                                    invalidate();
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Posted last, so onFinish runs on the UI thread after every queued progress and
                // text update.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
            }
        }.start();
    }

    public void animate(final int start, final int end, final String startColor, final String endColor, final ProgressFinishListener listener) {
        // Passes 0 as end2, so counting up the second progress stays at 0, since each step takes
        // the smaller of i + 1 and 0.
        animate(start, end, 0, new String[]{startColor}, new String[]{endColor}, listener);
    }

    public void animate(final int start, final int end, final String[] startColor, final String[] endColor) {
        animate(start, end, 0, startColor, endColor, null);
    }
}
