/*
 * Reveals a checkmark bitmap from left to right once start is called, then fires a finish
 * callback. onDraw schedules itself again every 10 ms. While started, each frame clips the canvas
 * to a width that grows by 3 percent of viewWidth and draws the bitmap centered. When progress
 * reaches 100, the whole bitmap shows and the callback runs once, guarded by finished. Before
 * start, frames draw nothing.
 */
package com.garlevel.app.medicalmodule.recoveryPlan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garlevel.app.medicalmodule.R;

/**
 * Description: 动态打钩view
 */
public class GouView extends View {

    //自定义view的宽度
    private int viewWidth;

    //自定义view的高度
    private int viewHeight;

    private Context context;

    //对号的bitmap
    private Bitmap gouBitmap;

    /**
     * A value of -1 means the centered position is not computed yet. The first started frame sets
     * it, when the view's size is known.
     */
    private int bitmapX = -1;
    private int bitmapY = -1;

    //由外部触发开始
    private boolean started = false;

    /**
     * Percent of the width revealed, stepping 0, 3, …, 99, 102. That gives 34 clipped frames,
     * about 340 ms, before the finish frame.
     */
    private float progress;

    private boolean finished = false;

    /**
     * Set by start. It must be non-null when progress reaches 100, because onFinish is called on
     * it directly.
     */
    private TodayRecoveryPlanView.PlanFinishCallback callback;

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
        gouBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.white_gou);
    }

    /**
     * Stores the callback and asks for a frame. A second call after finishing shows the full
     * checkmark again with no callback, because progress and finished are never reset.
     */
    public void start(TodayRecoveryPlanView.PlanFinishCallback callback) {
        this.callback = callback;
        started = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (started) {
            if (bitmapX == -1) {
                // Centers the bitmap. For example, a 200 px view and a 60 px bitmap give x = 100 -
                // 30 = 70.
                bitmapX = getWidth() / 2 - gouBitmap.getWidth() / 2;
                bitmapY = getHeight() / 2 - gouBitmap.getHeight() / 2;
            }

            Paint paint = new Paint();

            if (progress < 100) {
                // The clip is taken before progress grows, so the first frame shows nothing. At
                // progress 30 on a 200 px view, the left 60 px show.
                canvas.clipRect(0, 0, (int) (progress / 100 * viewWidth), viewHeight);
                progress += 3;
            } else {
                // The callback fires only on the first frame at or past 100, and later frames just
                // redraw the full bitmap.
                if (!finished) {
                    finished = true;
                    callback.onFinish();
                }
            }

            canvas.drawBitmap(gouBitmap, bitmapX, bitmapY, paint);
        }

        // Runs whether or not started, so the view keeps redrawing every 10 ms from its first
        // draw.
        postInvalidateDelayed(10);

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // viewWidth and viewHeight set here also bound the clip in onDraw, and they fall back to
        // 200 px for specs that are not exact.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);

        // 根据宽，高的限制情况，设置view的宽和高度
        if (widthModel == MeasureSpec.EXACTLY) {
            // 如果在xml文件中设置了宽度为一个确切的值或者是match_parent时，使用这个值
            viewWidth = width;
        } else {
            // 否则宽度为最小宽度
            viewWidth = 200;
        }
        if (heightModel == MeasureSpec.EXACTLY) {
            // 如果在xml文件中设置了高度为一个确切的值或者是match_parent时，使用这个值
            viewHeight = height;
        } else {
            // 否则高度为最小高度
            viewHeight = 200;
        }
        // 设置成我们选择的宽和高
        setMeasuredDimension(viewWidth, viewHeight);
    }

}
