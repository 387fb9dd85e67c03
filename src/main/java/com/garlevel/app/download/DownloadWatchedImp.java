/*
 * Holds one process-wide list of watchers that DownloadTaskImpl reports to. Each watcher is added
 * at most once, and notifyWatchers calls update on them in registration order.
 */
package com.garlevel.app.download;

import java.util.ArrayList;
import java.util.List;

public class DownloadWatchedImp implements DownloadWatched {
	private static DownloadWatchedImp instance;
	private List<DownloadWatcher> watchers = new ArrayList();

	public static DownloadWatchedImp getInstance() {
		if (instance == null) {
			instance = new DownloadWatchedImp();
		}
		return instance;
	}

	public void addWatcher(DownloadWatcher watcher) {
		if (!(this.watchers.contains(watcher)))
			this.watchers.add(watcher);
	}

	public void removeWatcher(DownloadWatcher watcher) {
		if (this.watchers.contains(watcher))
			this.watchers.remove(watcher);
	}

	public void notifyWatchers(Object down) {
		for (DownloadWatcher watcher : this.watchers)
			watcher.update(down);
	}
}
