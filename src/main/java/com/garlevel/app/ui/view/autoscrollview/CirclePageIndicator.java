package com.garlevel.app.ui.view.autoscrollview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Older name of {@link com.melritix.view.autoscrollview.CirclePageIndicator}, used by the portal
 * screens and their layouts.
 */
public class CirclePageIndicator extends com.melritix.view.autoscrollview.CirclePageIndicator implements PageIndicator {

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
