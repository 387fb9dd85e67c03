/*
 * Subject side of an observer pair: it registers, removes and notifies HomeRefreshWatcher objects.
 */
package com.garlevel.app.ui.view.listener;

public interface HomeRefreshWatched {

    void addWatcher(HomeRefreshWatcher watcher);

    void removeWatcher(HomeRefreshWatcher watcher);

    void removeAll();

    void notifyWatchers();

}
