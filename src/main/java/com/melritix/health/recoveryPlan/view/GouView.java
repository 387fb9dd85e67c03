/*
 * Draws a check-mark bitmap that is revealed left to right once start is called, then reports
 * completion through a callback. Each draw while started widens a clip by 3 percent of viewWidth,
 * and onDraw keeps rescheduling itself every 10 ms. When progress reaches 100 or more, the full
 * bitmap is drawn and the callback fires once. reset clears the progress and flags so the reveal
 * can run again.
 */
package com.melritix.health.recoveryPlan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.melritix.health.recoveryPlan.RecoveryPlanResource;

public class GouView extends View {

    /**
     * 对勾图片
     */
    private Bitmap gouBitmap;
    private Context context;

    /**
     * A value of -1 marks the bitmap position as not yet computed. It is set on the first started
     * draw and kept afterwards, including across reset.
     */
    private int bitmapX = -1;
    private int bitmapY = -1;

    private int viewWidth;
    private int viewHeight;

    /**
     * Reveal percentage, increased by 3 per started draw: 0, 3, …, 99, then 102. That gives 34
     * clipped frames before the unclipped one.
     */
    private float progress;
    private boolean started = false;
    /**
     * Guards the callback so it runs only once per start/reset cycle.
     */
    private boolean finished = false;

    private TodayRecoveryPlanView.TodayPlanFinishCallback finishCallback;

    public GouView(Context context) {
        super(context);
        init(context);
    }

    public GouView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GouView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.gouBitmap = BitmapFactory.decodeResource(getResources(), RecoveryPlanResource.drawable.white_gou);
    }

    public void reset() {
        this.started = false;
        this.finished = false;
        this.progress = 0;
        this.invalidate();
    }

    /**
     * The callback must be non-null, because it is invoked without a check once progress reaches
     * 100.
     */
    public void start(TodayRecoveryPlanView.TodayPlanFinishCallback callback) {
        this.finishCallback = callback;
        started = true;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (started) {

            if (bitmapX == -1) {
                // Centres the bitmap using the view's laid-out size at the first started draw.
                bitmapX = this.getWidth() / 2 - gouBitmap.getWidth() / 2;
                bitmapY = this.getHeight() / 2 - gouBitmap.getHeight() / 2;
            }

            Paint paint = new Paint();

            if (progress < 100) {
                // Clip width is the progress share of viewWidth. For example, at progress 30 with
                // viewWidth 200 it is 60 px. At progress 0 nothing is visible.
                canvas.clipRect(0, 0, (int) (progress / 100f * viewWidth), viewHeight);
                progress += 3;
            } else {
                // Runs on the first draw after progress passes 99. Later draws show the full
                // bitmap without calling back again.
                if (!finished) {
                    finished = true;
                    finishCallback.onFinished();
                }
            }

            canvas.drawBitmap(gouBitmap, bitmapX, bitmapY, paint);

        }

        //每隔10毫秒界面刷新
        postInvalidateDelayed(10);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Only EXACTLY specs are honoured; other modes fall back to 200 px. viewWidth from here
        // also sets the reveal clip.
        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        } else {
            viewWidth = 200;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        } else {
            viewHeight = 200;
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }
}
