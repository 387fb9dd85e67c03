/*
 * Observer contract letting watchers register, unregister and be notified of a user.
 */
package com.garlevel.app.user;

import com.melritix.health.api.modules.user.bean.User;

public interface LoginWatched {

	public void addWatcher(LoginWatcher watcher);

	public void removeWatcher(LoginWatcher watcher);

	public void notifyWatchers(User user);

}
