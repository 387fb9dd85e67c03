/*
 * Pushes a package name to registered observers; setChanged() must come first, or notifyObservers
 * does nothing.
 */
package com.garlevel.app.receiver;

import java.util.Observable;

public class AppInstallNotifier extends Observable {
	public void notifyAll(String pkgname) {
		setChanged();
		notifyObservers(pkgname);
	}
}
