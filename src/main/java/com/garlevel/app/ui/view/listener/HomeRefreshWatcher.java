/*
 * Observer callback that a HomeRefreshWatched subject calls through update when it notifies.
 */
package com.garlevel.app.ui.view.listener;

public interface HomeRefreshWatcher {

    void update();

}
