/*
 * Callback receiving the user after login, or null after logout.
 */
package com.garlevel.app.user;

import com.melritix.health.api.modules.user.bean.User;

public interface LoginWatcher {

	public void update(User user);

}
