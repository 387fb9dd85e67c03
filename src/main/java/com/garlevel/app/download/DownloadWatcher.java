/*
 * Receives each change a watched download source reports.
 */
package com.garlevel.app.download;

public abstract interface DownloadWatcher {
	public abstract void update(Object down);
}
