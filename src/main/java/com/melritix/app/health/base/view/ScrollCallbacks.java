package com.melritix.app.health.base.view;

/**
 * Callbacks of the scrolling views in this package.
 */
public class ScrollCallbacks {

    /** Told whether ScrollLinearlayout is now scrolling down (true) or back up (false). */
    public interface OnUpScrollListener {
        void onScrollChanged(boolean scrollingDown);
    }
}
