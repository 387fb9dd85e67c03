/*
 * A WebView that, after its page is drawn, clears every pixel outside a rectangle with rounded top
 * corners, so the top-left and top-right corners look rounded while the bottom corners stay
 * square. onSizeChanged stores the size and reads the radius from a dimension resource, and onDraw
 * builds the mask from them.
 */
package com.garlevel.app.healthmanage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.garlevel.app.healthmanage.R;

public class RoundedWebView extends WebView {
    private int viewWidth;
    private int viewHeight;
    private Context context;
    private float cornerRadius;

    public RoundedWebView(Context context) {
        super(context);
        setContext(context);
    }

    public RoundedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public RoundedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }

    /**
     * CLEAR mode erases the destination pixels wherever the path fills, whatever the paint color.
     */
    private Paint createClearPaint() {
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        return paint;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Path path = new Path();
        // INVERSE_WINDING fills outside the rounded rectangle, so only the corner areas beyond
        // each curve are erased.
        path.setFillType(Path.FillType.INVERSE_WINDING);
        // The rectangle is offset by the vertical scroll, which keeps the mask fixed to the
        // visible area while the content scrolls.
        RectF rect = new RectF(0, getScrollY(), viewWidth, getScrollY() + viewHeight);
        // Radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top two corners are rounded.
        path.addRoundRect(rect, new float[]{
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                0, 0, 0, 0}, Path.Direction.CW);

        canvas.drawPath(path, createClearPaint());
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);

        viewWidth = w;
        viewHeight = h;

        // Until the first size change, the width, height and radius stay 0.
        cornerRadius = context.getResources().getDimension(R.dimen.hm_health_plan_media_ppw_radius);
    }
}
