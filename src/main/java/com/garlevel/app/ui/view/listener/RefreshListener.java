package com.garlevel.app.ui.view.listener;

/**
 * Told when the network state changes (NetStateHolder.addListener), to load its data again.
 */
public interface RefreshListener {
    void onRefresh();
}
