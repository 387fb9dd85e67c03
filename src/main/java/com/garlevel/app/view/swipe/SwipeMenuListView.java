/*
 * Adds a menu of buttons to each child row of an expandable list by wrapping its adapter:
 * setAdapter puts a SwipeMenuAdapter in front of the given one. That adapter passes every call
 * through but places each child view in a MenuRow beside a SwipeMenuView built from the
 * SwipeMenuCreator. onTouchEvent compares where a touch went down and came up, then opens or
 * closes the menu of the child row under the down point, after closing the others. Button taps
 * come back to SwipeMenuAdapter.onItemClick, which asks the MenuItemClickListener. Set the creator
 * before rows are built, because an existing row keeps the menu it was made with.
 */
package com.garlevel.app.view.swipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.melritix.health.api.bean.Hospital;

/**
 * An expandable list whose child rows carry a menu of buttons (made by the SwipeMenuCreator) that
 * a swipe to the left shows and a swipe to the right hides; a tap on a button goes to the
 * MenuItemClickListener, and its answer false closes the menu again.
 */
public class SwipeMenuListView extends ExpandableListView {

    public interface MenuItemClickListener {
        /**
         * position is the flat list position that getChildView stored; index is the button's place
         * as SwipeMenuView reports it. Return true to keep the menu open.
         */
        boolean onMenuItemClick(SwipeMenuView view, int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private MenuItemClickListener menuItemClickListener;
    private SwipeMenuAdapter swipeMenuAdapter;
    /**
     * The platform touch slop in pixels. A swipe must move more than twice this distance sideways.
     */
    private final int touchSlop;
    private float downX;
    private float downY;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(MenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        swipeMenuAdapter = new SwipeMenuAdapter(adapter);
        super.setAdapter(swipeMenuAdapter);
    }

    /**
     * Returns the wrapper, not the adapter passed to setAdapter; it is null until setAdapter has
     * been called.
     */
    public BaseExpandableListAdapter getSwipeMenuAdapter() {
        return swipeMenuAdapter;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Kept for ACTION_UP, which measures the swipe and finds the row from this point.
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Example: with a touch slop of 8 px, dx = -40 and dy = 10 pass the test (40 > 16
                // and 40 > 10) and show the menu; dx = +40 hides it instead.
                if (Math.abs(dx) > touchSlop * 2 && Math.abs(dx) > Math.abs(dy)) {
                    // Subtracting the first visible position turns the flat position into a child
                    // index of the list. A miss, a group row or a header is not a MenuRow, so it
                    // falls through to normal handling.
                    int position = pointToPosition((int) downX, (int) downY);
                    View row = getChildAt(position - getFirstVisiblePosition());
                    if (row instanceof MenuRow) {
                        // Only one menu is open at a time.
                        closeMenus();
                        ((MenuRow) row).menuView.setVisibility(dx < 0 ? VISIBLE : GONE);
                        // Passed to the list as a cancel, so the swipe isn't also taken as a click
                        // on the row.
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(ev);
                        return true;
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Visits only the rows now on screen. An off-screen row has its menu hidden when getChildView
     * binds it again.
     */
    private void closeMenus() {
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            if (row instanceof MenuRow) {
                ((MenuRow) row).menuView.setVisibility(GONE);
            }
        }
    }

    /** A child row: the adapter's own view with the swipe menu beside it, hidden until swiped. */
    private static class MenuRow extends LinearLayout {
        final View content;
        final SwipeMenuView menuView;

        MenuRow(Context context, View content, SwipeMenuView menuView) {
            super(context);
            this.content = content;
            this.menuView = menuView;
            setOrientation(HORIZONTAL);
            // The content takes all the width the menu leaves over. The menu is as wide as its
            // buttons and as tall as the row.
            addView(content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            menuView.setVisibility(GONE);
        }
    }

    /** Hands every call to the list's adapter and wraps its child views in menu rows. */
    private class SwipeMenuAdapter extends BaseExpandableListAdapter implements SwipeMenuView.OnItemClickListener {
        private final ExpandableListAdapter adapter;

        SwipeMenuAdapter(ExpandableListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Registered with both adapters so that notifyDataSetChanged on the wrapped adapter
            // still reaches the list.
            super.registerDataSetObserver(observer);
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getGroupCount() {
            return adapter.getGroupCount();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return adapter.getChildrenCount(groupPosition);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return adapter.getGroup(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return adapter.getChild(groupPosition, childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return adapter.getGroupId(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return adapter.getChildId(groupPosition, childPosition);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            return adapter.getGroupView(groupPosition, isExpanded, convertView, parent);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            // Only a MenuRow made here can be reused; its inner content view is what the wrapped
            // adapter gets to recycle.
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : null;
            View content = adapter.getChildView(groupPosition, childPosition, isLastChild,
                    row == null ? null : row.content, parent);
            // A new row and menu are built when there is nothing to reuse or the wrapped adapter
            // returned a different view, so the creator runs once for each new row.
            if (row == null || row.content != content) {
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                SwipeMenuView menuView = new SwipeMenuView(getContext(), menu);
                menuView.setOnItemClickListener(this);
                row = new MenuRow(getContext(), content, menuView);
            }
            // Hidden on every bind, so a recycled row doesn't show a menu that was opened for
            // another child.
            row.menuView.setVisibility(GONE);
            Object child = adapter.getChild(groupPosition, childPosition);
            // A row whose child isn't a Hospital gets null.
            row.menuView.setHospital(child instanceof Hospital ? (Hospital) child : null);
            // The flat position counts group rows too. With no list headers and group 0 expanded
            // to 3 children, child 1 of group 1 is at position 6, because the groups sit at 0 and
            // 4.
            row.menuView.setPosition(getFlatListPosition(getPackedPositionForChild(groupPosition, childPosition)));
            return row;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return adapter.isChildSelectable(groupPosition, childPosition);
        }

        @Override
        public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
            // A missing listener also closes the menu.
            boolean keepOpen = menuItemClickListener != null
                    && menuItemClickListener.onMenuItemClick(view, view.getPosition(), menu, index);
            if (!keepOpen) {
                view.setVisibility(GONE);
            }
        }
    }
}
