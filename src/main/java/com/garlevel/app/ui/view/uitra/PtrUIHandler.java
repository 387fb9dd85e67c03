/*
 * Receives the visual lifecycle of a PtrFrameLayout refresh: prepare, begin, complete and reset,
 * plus position changes with touch state, status byte and indicator.
 */
package com.garlevel.app.ui.view.uitra;

import com.garlevel.app.ui.view.uitra.indicator.PtrIndicator;

public interface PtrUIHandler {

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);

    void onUIReset(PtrFrameLayout frame);
}
