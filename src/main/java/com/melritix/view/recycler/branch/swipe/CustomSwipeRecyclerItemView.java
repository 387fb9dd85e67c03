/*
 * A row view that slides its own content sideways under the finger and builds a swipe menu of two
 * fixed items. CustomSwipeRecyclerView passes it touch events: ACTION_DOWN records the start x,
 * and each ACTION_MOVE shifts the view's layout left by how far the finger has travelled left of
 * that start.
 */
package com.melritix.view.recycler.branch.swipe;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.melritix.view.recycler.branch.swipe.bean.SwipeMenu;
import com.melritix.view.recycler.branch.swipe.bean.SwipeMenuItem;

public abstract class CustomSwipeRecyclerItemView extends LinearLayout {

    private Context context;
    private int downX;
    private boolean menuOpen;

    public CustomSwipeRecyclerItemView(Context context) {
        super(context);
        this.context = context;
        SwipeMenu menu = new SwipeMenu(context);
        addMenuItems(menu);
        new SwipeMenuView(menu);
    }

    /**
     * Stores no context and builds no menu.
     */
    public CustomSwipeRecyclerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void offsetContent(int dx) {
        // Shifts the bounds by -dx while keeping top and measured height; dx = 50 gives left -50
        // and right width - 50.
        layout(-dx, getTop(), getWidth() - dx, getTop() + getMeasuredHeight());
    }

    public void handleTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN :
                downX = (int) e.getX();
                break;
            case MotionEvent.ACTION_MOVE :
                // Positive when the finger is left of where it went down: down at 400 and now at
                // 300 gives 100.
                int dx = (int) (downX - e.getX());
                offsetContent(dx);
                break;
        }
    }

    /**
     * Appends two titled items, each 300 wide, one grey and one red, in that order.
     */
    public void addMenuItems(SwipeMenu menu) {
        SwipeMenuItem item1 = new SwipeMenuItem(context);
        item1.setTitle("Item 1");
        item1.setBackground(new ColorDrawable(Color.GRAY));
        item1.setWidth(300);
        menu.addItem(item1);
        SwipeMenuItem item2 = new SwipeMenuItem(context);
        item2.setTitle("Item 2");
        item2.setBackground(new ColorDrawable(Color.RED));
        item2.setWidth(300);
        menu.addItem(item2);
    }

    public boolean isMenuOpen() {
        return menuOpen;
    }
}
