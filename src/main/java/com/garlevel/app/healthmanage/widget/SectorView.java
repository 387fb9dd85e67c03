/*
 * Fills a very large circle in a yellow color resource whose center lies far above the view, so
 * only its lower arc appears, as a curved band across the top of the view.
 */
package com.garlevel.app.healthmanage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.garlevel.app.healthmanage.R;

public class SectorView extends View {
    private RectF sectorRect;
    private Paint paint;

    public SectorView(Context context) {
        super(context);
        initView();
    }

    public SectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        sectorRect = new RectF(0, 0, ScreenUtils.getScreenWidth(), ConvertUtils.dp2px(48.0F));
        paint = new Paint();

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        paint.setColor(getResources().getColor(R.color.hm_yellow));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The circle is centered horizontally. Its center is 218dp + status bar height + 48dp
        // above the top and its radius is 500dp, so the bottom edge reaches 234dp minus the status
        // bar height into the view; a 24dp status bar gives 210dp.
        canvas.drawCircle(getWidth() / 2,
                -ConvertUtils.dp2px(218.0F) - StatusBarUtils.getStatusBarHeight() - ConvertUtils.dp2px(48.0F),
                ConvertUtils.dp2px(500.0F),
                paint);
    }
}
