/*
 * Bundles two lists, app and game, both typed as App, into one Serializable object. The fields are
 * package-private, so code in the same package can reach them without the accessors.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;
import java.util.List;

public class NewAddProduct implements Serializable {
	List<App> app;
	List<App> game;

	public List<App> getApp() {
		return app;
	}

	public List<App> getGame() {
		return game;
	}

	public void setApp(List<App> app) {
		this.app = app;
	}

	public void setGame(List<App> game) {
		this.game = game;
	}
}
