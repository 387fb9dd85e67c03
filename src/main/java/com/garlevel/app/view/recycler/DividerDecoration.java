/*
 * Draws a one-dp line of a fixed colour after each child of a RecyclerView: below each child in a
 * vertical list, to the right of each child in a horizontal one. getItemOffsets reserves that same
 * space after each child. onDraw fills the space, starting at the child's bottom or right edge
 * plus its margin. The orientation must be one of the two list directions; any other value throws.
 */
package com.garlevel.app.view.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = RecyclerView.HORIZONTAL;

    public static final int VERTICAL_LIST = RecyclerView.VERTICAL;
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Paint paint;
    private int orientation;
    private int dividerSize;
    public DividerDecoration(Context context, int orientation, int color) {
        context.obtainStyledAttributes(ATTRS).recycle();
        setOrientation(orientation);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // SizeUtils converts 1 dp to pixels for the current screen density, so at a density of 3
        // the line is 3 px thick.
        dividerSize = SizeUtils.dp2px(1);
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else if (orientation == HORIZONTAL_LIST) {
            drawHorizontal(c, parent);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == VERTICAL_LIST) {
            // The offset applies to every position, including the last, so space after the final
            // child is reserved and painted too.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        // Vertical lists draw full-width lines between the parent's left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            new RecyclerView(parent.getContext());
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + dividerSize;
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        // Horizontal lists draw full-height lines between the parent's top and bottom padding,
        // starting past each child's right margin.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            c.drawRect(left, top, right, bottom, paint);
        }
    }
}
