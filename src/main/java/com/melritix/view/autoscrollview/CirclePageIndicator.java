/*
 * Draws a horizontally centred row of dots, one per page of the attached ViewPager's adapter, and
 * fills the dot at currentPage. setViewPager registers the view as the pager's page-change
 * listener. onPageSelected then keeps currentPage in step, and all three callbacks are forwarded
 * to an optional listener. Measured size comes from radius and getItemWidth. Subclasses change the
 * shape by overriding getItemWidth and drawItem while keeping the tracking and layout.
 */
package com.melritix.view.autoscrollview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under a ViewPager, one per page; the current page's dot is filled. Follows the
 * pager once setViewPager is called.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    /**
     * pagePaint draws unselected dots and fillPaint the selected one; strokePaint is an outline
     * drawn over either, but only when its colour is not transparent.
     */
    protected final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius in pixels; it sets both the slot width (through getItemWidth) and the measured
     * height.
     */
    protected float radius;
    protected ViewPager viewPager;
    /**
     * Index of the filled dot; onDraw reduces it modulo the page count.
     */
    protected int currentPage;
    private ViewPager.OnPageChangeListener listener;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // dp to pixels: with density 2 the default radius is 6px.
        radius = 3 * density;
        pagePaint.setStyle(Paint.Style.FILL);
        // Half-transparent white (alpha 0x80) for unselected dots.
        pagePaint.setColor(0x80FFFFFF);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        // A transparent stroke makes drawItem skip the outline, so by default there is none.
        strokePaint.setColor(Color.TRANSPARENT);
    }

    public void setPageColor(int pageColor) {
        pagePaint.setColor(pageColor);
        invalidate();
    }

    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // The radius changes the measured size, so layout is requested; the colour setters only
        // need a redraw.
        requestLayout();
        invalidate();
    }

    public float getRadius() {
        return radius;
    }

    public void setViewPager(ViewPager view) {
        // The same pager again returns early so this view is not added as its listener twice.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            // Detach from the previous pager so its page events no longer move this indicator.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        // Read the pager's current item so the right dot is filled before any page event arrives.
        currentPage = viewPager.getCurrentItem();
        // The new adapter's page count changes the measured width.
        requestLayout();
        invalidate();
    }

    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    public void setCurrentItem(int item) {
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
        // currentPage is set even with no pager; a pager that fires onPageSelected on this call
        // sets the same value.
        currentPage = item;
        invalidate();
    }

    /**
     * The indicator does not watch the adapter, so call this after its page count changes to
     * re-measure and redraw.
     */
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    protected int getPageCount() {
        // With no pager or no adapter the count is 0: onDraw draws nothing and onMeasure still
        // reserves one slot.
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Width one page takes in the row. */
    protected float getItemWidth() {
        return radius * 4;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float itemWidth = getItemWidth();
        // Centres the row, shifted by half the padding difference: width 200, slot 24 and 5 pages
        // give (200-120)/2 = 40, so the first centre is at 40+12 = 52.
        float left = (getWidth() - itemWidth * count) / 2f + (getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float cx = left + itemWidth * i + itemWidth / 2f;
            // The modulo wraps an index past the end: currentPage 7 with 5 pages fills dot 2.
            drawItem(canvas, cx, cy, i == currentPage % count);
        }
    }

    protected void drawItem(Canvas canvas, float cx, float cy, boolean selected) {
        canvas.drawCircle(cx, cy, radius, selected ? fillPaint : pagePaint);
        if (strokePaint.getColor() != Color.TRANSPARENT) {
            canvas.drawCircle(cx, cy, radius, strokePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (getPaddingLeft() + getPaddingRight() + getItemWidth() * Math.max(getPageCount(), 1));
        // Diameter plus stroke width plus one pixel: radius 6 with stroke 2 gives 15 plus padding;
        // resolveSize then applies the parent's limits.
        int height = (int) (getPaddingTop() + getPaddingBottom() + radius * 2 + strokePaint.getStrokeWidth() + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Record the selection and redraw before forwarding, so the listener sees the indicator
        // already updated.
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
