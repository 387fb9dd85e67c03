/*
 * Process-wide registry of login watchers behind a lazily created single instance. The private
 * constructor leaves getInstance as the only way in, and watchers are called in the order they
 * were added.
 */
package com.garlevel.app.user;

import com.melritix.health.api.modules.user.bean.User;

import java.util.ArrayList;
import java.util.List;

public class LoginWatchedImp implements LoginWatched {
	private List<LoginWatcher> watchers;

	private static LoginWatchedImp instance;

	private LoginWatchedImp() {
		watchers = new ArrayList<LoginWatcher>();
	}

	public static LoginWatchedImp getInstance() {
		if (instance == null) {
			instance = new LoginWatchedImp();
		}
		return instance;
	}

	@Override
	public void addWatcher(LoginWatcher watcher) {
		// A watcher that is already present is not added again.
		if (!watchers.contains(watcher)) {
			watchers.add(watcher);
		}
	}

	@Override
	public void removeWatcher(LoginWatcher watcher) {
		watchers.remove(watcher);
	}

	@Override
	public void notifyWatchers(User user) {
		for (LoginWatcher loginWatcher : watchers) {
			loginWatcher.update(user);
		}

	}

}
