/*
 * Draws bars instead of dots while keeping CirclePageIndicator's pager tracking, centring and
 * measuring. Only the slot width and the drawing of each item are overridden.
 */
package com.melritix.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.melritix.view.autoscrollview.CirclePageIndicator;

/**
 * Page indicator drawn as short rounded bars; the current page's bar is longer and filled.
 */
public class ViewPagerIndicator extends CirclePageIndicator {
    private final RectF rect = new RectF();

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 2 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected float getItemWidth() {
        // Seven radii per slot: the selected bar is six radii long, which leaves at least one
        // radius of gap.
        return radius * 7;
    }

    @Override
    protected void drawItem(Canvas canvas, float cx, float cy, boolean selected) {
        // The selected bar spans 6r and the others 3r; with r = 4px that is 24px against 12px,
        // both 2r tall.
        float halfLength = selected ? radius * 3 : radius * 1.5f;
        rect.set(cx - halfLength, cy - radius, cx + halfLength, cy + radius);
        // A corner radius equal to half the bar height rounds the ends fully; strokePaint is not
        // used here.
        canvas.drawRoundRect(rect, radius, radius, selected ? fillPaint : pagePaint);
    }
}
