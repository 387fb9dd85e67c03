/*
 * Decides whether a PtrFrameLayout may start a refresh, and is told when that refresh begins.
 */
package com.garlevel.app.ui.view.uitra;

import android.view.View;

public interface PtrHandler {

    boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

    void onRefreshBegin(final PtrFrameLayout frame);

}
