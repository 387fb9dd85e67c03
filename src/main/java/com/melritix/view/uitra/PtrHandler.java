package com.melritix.view.uitra;

import android.view.View;

/**
 * Asked by {@link PtrFrameLayout} whether a pull may start and told when a refresh begins.
 */
public interface PtrHandler {

    boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

    void onRefreshBegin(final PtrFrameLayout frame);
}
