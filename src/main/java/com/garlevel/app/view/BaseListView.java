/*
 * A ListView that stores the last listener passed to setOnScrollListener, so it can be read back
 * through getOnScrollListener.
 */
package com.garlevel.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class BaseListView extends ListView {


    private OnScrollListener scrollListener;

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnScrollListener getOnScrollListener() {
        return scrollListener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The listener still goes to the superclass, so scroll events keep being delivered.
        super.setOnScrollListener(l);
        scrollListener = l;
    }

}
