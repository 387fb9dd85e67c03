package com.melritix.view.uitra;

import android.view.View;

/**
 * Asked by {@link PtrFrameLayout} whether a pull may start and told when a refresh begins.
 * By default a pull may start when the content is scrolled to its top.
 */
public interface PtrHandler {

    default boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
        return PtrUtils.canPullDown(frame, content, header);
    }

    void onRefreshBegin(final PtrFrameLayout frame);

    /** Told how far the header is pulled (0..1); callers that don't draw it ignore it. */
    default void onPull(boolean pullingDown, float fraction) {
    }
}
