/*
 * Extends ExpandableListView with methods that expand or collapse a group and then fade the whole
 * list from 60% to full opacity. The nested adapter base forwards the standard child-count and
 * child-view calls to abstract "real" versions, so subclasses implement those instead.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose groups open and close from code with a short fade of the group's
 * rows; its adapter names the child count and views getRealChildrenCount / getRealChildView.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    /**
     * Fade length in milliseconds.
     */
    private static final int ANIMATION_DURATION = 200;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean expandGroupWithAnimation(int groupPos) {
        // The fade runs even when the group was already open and expandGroup reports false.
        boolean expanded = expandGroup(groupPos);
        fadeIn();
        return expanded;
    }

    public boolean collapseGroupWithAnimation(int groupPos) {
        boolean collapsed = collapseGroup(groupPos);
        fadeIn();
        return collapsed;
    }

    private void fadeIn() {
        // The animation is started on this view, so the whole list fades, not only the group's
        // rows.
        AlphaAnimation animation = new AlphaAnimation(0.6f, 1f);
        animation.setDuration(ANIMATION_DURATION);
        startAnimation(animation);
    }

    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        public abstract int getRealChildrenCount(int groupPosition);

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        /**
         * Delegates directly, so the list sees exactly the real count with no extra rows for the
         * animation.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }
    }
}
