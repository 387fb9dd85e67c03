/*
 * Contract for registering watchers and passing them a changed download object.
 */
package com.garlevel.app.download;

public abstract interface DownloadWatched {
	public abstract void addWatcher(DownloadWatcher watcher);

	public abstract void removeWatcher(DownloadWatcher watcher);

	public abstract void notifyWatchers(Object down);
}
