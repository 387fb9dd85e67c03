/*
 * Static facade over the session held by UserManager2. It reads and writes fields of the logged-in
 * user, builds login and logout requests from device and access-point identifiers, and fans out
 * the results. Each getter re-fetches the user into currentUser before reading it, so a value
 * reflects the session at that moment, and the getter returns null or -1 when nobody is logged in.
 * On success, login stores the user, notifies LoginWatchedImp watchers, uploads a login report and
 * posts EventBus events. Logout clears the session and notifies watchers with null.
 */
package com.garlevel.app.user;

import android.app.Activity;
import android.content.Context;

import com.melritix.health.api.modules.user.bean.User;
import com.garlevel.app.event.MelriTixWiFiEvent;
import com.garlevel.app.event.LoginSuccessEvent;
import com.garlevel.app.event.LogoutSucessEvent;
import com.garlevel.app.event.MyNewReadNotifyEvent;
import com.garlevel.app.event.MyNewReadUpdateEvent;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.manager.SPManager;
import com.garlevel.app.net.UrlUtils;
import com.garlevel.app.net.http.HttpUrlManager;
import com.garlevel.app.net.http.JsonListener;
import com.garlevel.app.net.http.RequestManager;
import com.melritix.health.api.modules.user.bean.NetworkSpeed;
import com.garlevel.app.service.NetworkService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garlevel.app.session.UserManager2;
import com.garlevel.app.utils.APUtils;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.garlevel.app.utils.JsonTools;
import com.melritix.app.health.base.utils.HashUtils;
import com.garlevel.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UserUtils {

	/**
	 * Refreshed by each getUser call; the one-line getters read it right after that refresh
	 * instead of calling getUser twice.
	 */
	private static User currentUser;
	/**
	 * Kept outside the User object, so logout does not reset it.
	 */
	private static boolean isSpeed;

	static {
		isSpeed = false;
	}

	public static User getUser() {
		// Assigns and returns in one step, so a null from UserManager2 also clears the cached
		// user.
		return currentUser = UserManager2.getInstance().getUser();
	}

	public static void logout() {
		UserManager2.getInstance().clearUser();
		// The MyNewReadNotifyEvent carrying false goes out before LogoutSucessEvent.
		EventBusManager
				.postEvent(new MyNewReadNotifyEvent(
						false));
		EventBusManager.postEvent(new LogoutSucessEvent());
	}

	public static void setUser(User user) {
		UserManager2.login(user);
	}

	public static boolean isSpeed() {
		return isSpeed;
	}

	public static void setIsSpeed(boolean isSpeed) {
		UserUtils.isSpeed = isSpeed;
	}

	public static String getCard_id() {
		// The null check is what refreshes currentUser, and only after that is the field read; the
		// getters below follow the same pattern.
		return getUser() == null ? null : currentUser.getCard_id();
	}

	public static String getCellnumber() {
		return getUser() == null ? null : currentUser.getCellnumber();
	}

	public static String getEmail() {
		return getUser() == null ? null : currentUser.getEmail();
	}

	public static String getImg_url() {
		return getUser() == null ? null : currentUser.getImg_url();
	}

	public static String getNick_name() {
		return getUser() == null ? null : currentUser.getNick_name();
	}

	public static String getPassword() {
		return getUser() == null ? null : currentUser.getPassword();
	}

	public static void setPassword(String password) {
		if (getUser() != null) {
			currentUser.setPassword(password);
		}
	}

	public static String getReal_name() {
		return getUser() == null ? null : currentUser.getReal_name();
	}

	public static String getToken() {
		return getUser() == null ? null : currentUser.getToken();
	}

	public static String getUserid() {
		return getUser() == null ? null : currentUser.getUserid();
	}

	public static int isSpeedBillUser() {
		// Returns -1 when no user is logged in.
		return getUser() == null ? -1 : currentUser.getIs_speed_bill_user();
	}

	public static int isInHospital() {
		return getUser() == null ? -1 : currentUser.getIs_in_hospital();
	}

	public static NetworkSpeed getNetWorkSpeed() {
		return getUser() == null ? null : currentUser.getNetworkSpeed();
	}

	public static void setNetWorkSpeed(NetworkSpeed networkSpeed) {
		// A null speed is ignored rather than clearing the stored one.
		if (getUser() != null && networkSpeed != null) {
			currentUser.setNetworkSpeed(networkSpeed);
		}
	}

	public static int getSpeed_bill_is_free() {
		return getUser() == null ? -1 : currentUser.getSpeed_bill_is_free();
	}

	public static String getYintong_account() {
		return getUser() == null ? null : currentUser.getYintong_account();
	}

	public static boolean isLogin() {
		return UserManager2.getInstance().isLoggedIn();
	}

	/**
	 * When logged out and isStartActivity is true, opens the login route with request code 291 so
	 * the caller gets a result. The second isLogin call still sees the state from before that
	 * screen ran.
	 */
	public static boolean isLogin(Activity context, boolean isStartActivity) {
		if (!isLogin()) {
			if (isStartActivity)
				ARouter.getInstance().build("/auth/login").navigation(context, 291);
		}
		return isLogin();
	}

	/**
	 * Must run after the user is stored, because loginSucceedUpload reads the id and token back
	 * through getUserid and getToken.
	 */
	public static void loginSuccessed(Context context, User user) {
		loginSucceedUpload(context, user);
	}

	private static void loginSucceedUpload(Context context, User user) {
		// Keys and values alternate; platform_os is always sent as "1".
		String url = UrlUtils.getGetUrl(
				HttpUrlManager.getInstance().loginSucceedUpload(), "user_id",
				getUserid(), "alias", DeviceUtils.getDeviceid(), "token",
				getToken(), "platform_os", "1", "registrationID",
				DeviceUtils.getJPushid(), "mac", DeviceUtils.getMac(), "sn",
				APUtils.getApSn());
		// Both callbacks are empty, so a failed upload does not affect the login.
		RequestManager.instance().addRequest(context, url,
				new JsonListener<String>() {

					@Override
					public void getResult(String t) {
					}

					@Override
					public void getError(String errorMsg) {
					}
				});
	}

	/**
	 * 登录，params 中的键值对会追加到请求参数中
	 */
	public static void onLogin(final Context context, String username,
			String password, Map<String, String> params,
			final JsonListener<JSONObject> jsonListener) {
		// The hash, not the plain password, is sent and later stored on the user.
		final String realPwd = HashUtils.hash(password);
		// Flat list of alternating keys and values for getGetUrl; for example, params
		// {target=home} appends "target", "home" after the five fixed pairs.
		List<String> needParams = new ArrayList<String>();
		needParams.add("cellnumber");
		needParams.add(username);
		needParams.add("password");
		needParams.add(realPwd);
		needParams.add("deviceid");
		needParams.add(DeviceUtils.getDeviceid());
		needParams.add("sn");
		needParams.add(APUtils.getApSn());
		needParams.add("mac");
		needParams.add(DeviceUtils.getMac());
		// Extra pairs follow the fixed ones in map order; a key such as sn is appended again
		// rather than replacing the fixed one.
		if (params != null) {
			Iterator<String> it = params.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				needParams.add(key);
				String value = params.get(key);
				needParams.add(value);
			}
		}

		String url = UrlUtils.getGetUrl(HttpUrlManager.getInstance().login(),
				needParams.toArray(new String[needParams.size()]));

		RequestManager.instance().addRequest(context, url,
				new JsonListener<JSONObject>() {
					@Override
					public void getResult(JSONObject t) {
						// If parsing yields null, loginSuccessCallBack does nothing, but the
						// caller's listener still gets the raw JSON.
						User user = JsonTools.getObject(t.toString(),
								User.class);

						loginSuccessCallBack(context, user, realPwd);
						jsonListener.getResult(t);
					}

					@Override
					public void getError(String errorMsg) {
						// The toast is shown before the caller's error listener runs.
						ToastUtil.shortToast(errorMsg);
						jsonListener.getError(errorMsg);
					}
				});
	}

	/***
	 * 登录成功回调 统一处理 保存信息
	 */
	public static void loginSuccessCallBack(Context context, User user,
			String password) {
		// The user is stored before watchers run and before the upload reads the id and token
		// back.
		if (user != null) {
			user.setPassword(password);
			// This acts on whatever user was stored before setUser runs; the new user already
			// carries the hash from the line above.
			UserUtils.setPassword(password);
			UserUtils.setUser(user);
			LoginWatchedImp.getInstance().notifyWatchers(user);
			UserUtils.loginSuccessed(context, user);
			EventBusManager.postEvent(new LoginSuccessEvent());
			EventBusManager
					.postEvent(new MyNewReadUpdateEvent(
							MyNewReadUpdateEvent.UpdateType.TYPE_ALL));
		}
	}

	/**
	 * Passes null params, so the request carries from_zhuyuan.
	 */
	public static void onLogin(Context context, String username,
			String password, String zhuyuan,
			final JsonListener<JSONObject> jsonListener) {
		onLogin(context, username, password, null, zhuyuan, jsonListener);
	}

	/***
	 * 登录；params 为空时带 from_zhuyuan 参数，否则带 params 中的 web_from 和 target
	 */
	public static void onLogin(final Context context, String username,
			String password, Map<String, String> params, String zhuyuan,
			final JsonListener<JSONObject> jsonListener) {
		final String realPwd = HashUtils.hash(password);
		// When params is present, only web_from and target are read from it; other keys are
		// ignored and from_zhuyuan is left out.
		String url = null;
		if (params == null)
			url = UrlUtils.getGetUrl(HttpUrlManager.getInstance().login(),
					"cellnumber", username, "password", realPwd, "deviceid",
					DeviceUtils.getDeviceid(), "sn", APUtils.getApSn(), "mac",
					DeviceUtils.getMac(), "from_zhuyuan", zhuyuan);
		else
			url = UrlUtils.getGetUrl(HttpUrlManager.getInstance().login(),
					"cellnumber", username, "password", realPwd, "deviceid",
					DeviceUtils.getDeviceid(), "sn", APUtils.getApSn(), "mac",
					DeviceUtils.getMac(), "web_from", params.get("web_from"),
					"target", params.get("target"));

		RequestManager.instance().addRequest(context, url,
				new JsonListener<JSONObject>() {
					@Override
					public void getResult(JSONObject t) {
						User user = JsonTools.getObject(t.toString(),
								User.class);
						// Repeats the steps of loginSuccessCallBack in the same order.
						if (user != null) {
							user.setPassword(realPwd);
							UserUtils.setPassword(realPwd);
							UserUtils.setUser(user);
							LoginWatchedImp.getInstance().notifyWatchers(user);
							UserUtils.loginSuccessed(context, user);
							EventBusManager
							.postEvent(new LoginSuccessEvent());
							EventBusManager
									.postEvent(new MyNewReadUpdateEvent(
											MyNewReadUpdateEvent.UpdateType.TYPE_ALL));
						}
						// Runs whether or not parsing gave a user.
						jsonListener.getResult(t);

					}

					@Override
					public void getError(String errorMsg) {
						ToastUtil.shortToast(errorMsg);
						jsonListener.getError(errorMsg);
					}
				});
	}

	public static void onLogout(final Context context,
			final JsonListener<JSONObject> jsonListener) {
		// The user id and token come from the session that is still active, which is cleared only
		// after the server answers.
		String url = UrlUtils.getGetUrl(HttpUrlManager.getInstance().logout(),
				"device_id", DeviceUtils.getDeviceid(), "user_id", getUserid(),
				"token", getToken(), "mac", DeviceUtils.getMac(), "sn",
				APUtils.getApSn());
		RequestManager.instance().addRequest(context, url,
				new JsonListener<JSONObject>() {
					@Override
					public void getResult(JSONObject t) {
						// The local session is cleared only on success; on error the user stays
						// logged in locally.
						logoutCallBack(context);
						// Unlike in the login methods, jsonListener may be null here.
						if (jsonListener != null) {
							jsonListener.getResult(t);
						}
					}

					@Override
					public void getError(String errorMsg) {
						if (jsonListener != null) {
							jsonListener.getError(errorMsg);
						}
					}
				});
	}

	/***
	 * 
	 * 退出登录成功回调
	 */
	public static void logoutCallBack(Context context) {
		logout();
		SPManager.setSign(false);
		MelriTixWiFiEvent.setmIsShowDust(false);
		NetworkService.startNetworkAction(context,
				"network_action_getap");
		// Watchers are told about the logout by receiving null, after the session has been
		// cleared.
		LoginWatchedImp.getInstance().notifyWatchers(null);

	}

}
