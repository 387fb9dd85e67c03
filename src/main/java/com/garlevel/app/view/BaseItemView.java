package com.garlevel.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of a BaseGridView item layout: told its grid, the item count and its position, then bound
 * to its item.
 */
public abstract class BaseItemView extends LinearLayout {

    private BaseGridView parentView;
    private int total;
    private int position;

    public BaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void bindData(Object object);

    public void setParentView(BaseGridView parentView) {
        this.parentView = parentView;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
