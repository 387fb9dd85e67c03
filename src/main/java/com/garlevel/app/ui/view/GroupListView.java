/*
 * ExpandableListView with only the constructor that takes attributes, so it is made by inflating a
 * layout, not with a context alone.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class GroupListView extends ExpandableListView {
    public GroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
