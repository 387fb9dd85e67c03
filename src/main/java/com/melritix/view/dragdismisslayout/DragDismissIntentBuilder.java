/*
 * Holds defaults for a drag-to-dismiss screen: a light theme, normal elasticity, requested
 * orientation -1, no title, toolbar and page indicator shown, and neither fullscreen nor
 * translucent; only the constructor sets any state.
 */
package com.melritix.view.dragdismisslayout;

import android.content.Context;

import com.melritix.view.R;

public class DragDismissIntentBuilder {
    /**
     * This is a color resource id, not a resolved color value.
     */
    public static final int TOOLBAR_BACKGROUND = R.color.dragdismiss_toolbarBackground;
    private Context context;
    private Theme theme = Theme.LIGHT;
    private DragElasticity elasticity = DragElasticity.NORMAL;
    private int requestedOrientation = -1;
    private String title = null;
    private boolean showToolbar = true;
    private boolean showPageIndicator = true;
    private boolean fullscreen = false;
    private boolean translucent = false;
    public DragDismissIntentBuilder(Context context) {
        this.context = context;
    }
    public enum Theme {
        LIGHT, DARK, BLACK, DAY_NIGHT
    }
    public enum DragElasticity {
        NORMAL, LARGE, XLARGE, XXLARGE
    }
}
