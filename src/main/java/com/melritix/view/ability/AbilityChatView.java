/*
 * Draws a radar chart from its own list of items: onDraw fits a radius inside the view that leaves
 * room for icons, strokes three grid rings and the spokes, fills the value polygon and places each
 * icon past its axis end. polygon builds each shape in the one shared Path, and x and y turn an
 * axis index and radius into a point.
 */
package com.melritix.view.ability;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A radar chart: one axis per item, starting at the top and going clockwise, three grid rings,
 * the polygon of each item's value over its maximum, and each item's icon beyond its axis end.
 */
public class AbilityChatView extends View {

    private static final int RINGS = 3;

    /**
     * Filled by setData with the caller's items; later changes to the caller's list do not show.
     */
    private final List<AbilityItem> items = new ArrayList<>();
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public AbilityChatView(Context context) {
        this(context, null);
    }

    public AbilityChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStrokeWidth(2);
        // The fill is partly transparent (alpha 160 of 255), so the grid stays visible under the
        // area.
        areaPaint.setColor(Color.argb(160, 253, 216, 53));
    }

    public void setData(List<AbilityItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact height the view is three quarters as tall as wide: 800 wide gives 600.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width * 3 / 4;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = items.size();
        // Fewer than three items make no polygon, so nothing is drawn.
        if (n < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float iconSize = Math.min(getWidth(), getHeight()) / 8f;
        // An 800 by 600 view gives a centre of (400, 300), icons of 75 and a radius of 225, so the
        // rings lie at 75, 150 and 225.
        float radius = Math.min(cx, cy) - iconSize;
        for (int ring = 1; ring <= RINGS; ring++) {
            polygon(cx, cy, n, null, radius * ring / RINGS);
            canvas.drawPath(path, gridPaint);
        }
        for (int i = 0; i < n; i++) {
            canvas.drawLine(cx, cy, x(cx, i, n, radius), y(cy, i, n, radius), gridPaint);
        }
        polygon(cx, cy, n, items, radius);
        canvas.drawPath(path, areaPaint);
        for (int i = 0; i < n; i++) {
            if (items.get(i).icon == 0) {
                continue;
            }
            Drawable icon = getContext().getResources().getDrawable(items.get(i).icon);
            // Icon centres sit half an icon beyond the axis end, within the room the radius left.
            float ix = x(cx, i, n, radius + iconSize / 2);
            float iy = y(cy, i, n, radius + iconSize / 2);
            icon.setBounds((int) (ix - iconSize / 2), (int) (iy - iconSize / 2),
                    (int) (ix + iconSize / 2), (int) (iy + iconSize / 2));
            icon.draw(canvas);
        }
    }

    /** The path through every axis at radius, each scaled by its item's share when data is given. */
    private void polygon(float cx, float cy, int n, List<AbilityItem> data, float radius) {
        path.reset();
        for (int i = 0; i < n; i++) {
            // Each vertex lies at the radius times its item's ratio, e.g. 225 times 0.6 is 135.
            float r = data == null ? radius : radius * data.get(i).ratio();
            if (i == 0) {
                path.moveTo(x(cx, i, n, r), y(cy, i, n, r));
            } else {
                path.lineTo(x(cx, i, n, r), y(cy, i, n, r));
            }
        }
        path.close();
    }

    private static float x(float cx, int i, int n, float r) {
        // Angle 0 points straight up and angles grow clockwise: with four items, item 1 lies at
        // (cx + r, cy).
        return cx + (float) (r * Math.sin(2 * Math.PI * i / n));
    }

    private static float y(float cy, int i, int n, float r) {
        return cy - (float) (r * Math.cos(2 * Math.PI * i / n));
    }

    /** One axis: a value out of its maximum, with the icon drawn at the axis end. */
    public static class AbilityItem {
        private final int value;
        private final int maxValue;
        private int icon;

        public AbilityItem(int value, int maxValue) {
            this.value = value;
            this.maxValue = maxValue;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        /** The value's share of the maximum, kept within 0..1; 0 when there is no maximum. */
        float ratio() {
            // E.g. 3 of 5 gives 0.6, and 7 of 5 is capped at 1.
            return maxValue <= 0 ? 0 : Math.max(0, Math.min(1, (float) value / maxValue));
        }
    }
}
