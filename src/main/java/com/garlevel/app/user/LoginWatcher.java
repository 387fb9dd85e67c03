package com.garlevel.app.user;

import com.garlevel.app.bean.User;

public interface LoginWatcher {

	public void update(User user);

}
