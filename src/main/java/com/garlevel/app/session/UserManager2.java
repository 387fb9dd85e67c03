/*
 * Keeps the signed-in user as the UserSession implementation: a cached User and a logged-in flag
 * in static fields, stored through SPManager under a user key and a phone-number key. login(User),
 * setUser and refreshUser update memory and storage together. getUser falls back to the stored
 * user when memory is empty, and the user-field getters go through it, so they answer after a
 * restart even while loggedIn is still false. init clears everything. The end of the class holds
 * hospital Wi-Fi state read from NetworkMonitor and APUtils.
 */
package com.garlevel.app.session;

import android.content.Context;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.HashUtils;
import com.melritix.app.health.base.utils.UserSession;
import com.melritix.health.api.bean.APinfo;
import com.melritix.health.api.modules.user.bean.NetworkSpeed;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.user.bean.User;
import com.garlevel.app.net.NetStatus;
import com.garlevel.app.net.monitor.NetworkMonitor;
import com.garlevel.app.utils.APUtils;

import java.util.Map;

import org.json.JSONObject;

import me.leolin.shortcutbadger.ShortcutBadger;

public class UserManager2 implements UserSession {

    /**
     * Created on the first getInstance call; the static helpers reach the instance methods through
     * it.
     */
    private static UserManager2 instance;

    /**
     * In-memory user shared by the static and instance methods; null until a login, or until
     * getUser loads it from storage.
     */
    private static User currentUser;

    /**
     * Set by login(User), and so also by refreshUser and saveLoginInfo, and by setUser. Cleared
     * only by clearUser. Loading a stored user in getUser does not set it.
     */
    protected static boolean loggedIn;

    public static void login(User user) {
        loggedIn = true;
        currentUser = user;
        saveUser(user);
    }

    /**
     * A null user saves null only under the user key and leaves the stored phone number in place,
     * so getPhoneNumber still answers after a logout. A non-null user writes its cell number
     * first, then the whole object.
     */
    public static void saveUser(User user) {
        if (user == null) {
            SPManager.getInitialize().saveObject("melritix_wifi_user_sp", null);
        }
        else {
            SPManager.getInitialize().saveObject("melritix_phone_number_sp", user.getCellnumber());
            SPManager.getInitialize().saveObject("melritix_wifi_user_sp", user);
        }
    }

    /**
     * The older screens' password login: the password goes out as its hash, the params map's
     * entries go along; the user that comes back is signed in before the listener hears of it.
     */
    public static void login(final Context context, String phone, String password, final Map<String, String> params, final JsonListener<Object> listener) {
        // The same hash is later set as the user's password on success, so the saved user carries
        // the hash and not the typed text.
        final String hashedPassword = HashUtils.hash(password);
        ApiManager.getInitialize().requestLogin(phone, hashedPassword, DeviceUtils.getDeviceId(), params, new JsonListener<User>() {
            @Override
            public void onSuccess(Object object) {
                // A null payload skips saving, but the listener still gets onSuccess with null.
                if (object != null) {
                    saveLoginInfo(context, (User) object, hashedPassword, params);
                }
                // This runs after saveLoginInfo, so the listener can already read the new user
                // from this class.
                listener.onSuccess(object);
            }

            @Override
            public void onFail(JSONObject result) {
                listener.onFail(result);
            }

            @Override
            public void onError(VolleyError error) {
                listener.onError(error);
            }
        });
    }

    /**
     * Signs in a user the server has just answered with, keeping the password (hash) it was
     * signed in with.
     */
    public static void saveLoginInfo(Context context, User user, String password, Map<String, String> params) {
        // The password is set before login so that it is part of what saveUser stores.
        user.setPassword(password);
        login(user);
    }

    /** 1: the user is an in-hospital patient. */
    public static int getInHospitalType() {
        // -1 means there is no user at all. getUser is called so that a stored user is loaded into
        // currentUser, which the other branch then reads.
        return getInstance().getUser() == null ? -1 : currentUser.getIs_in_hospital();
    }

    /** 0: the in-hospital speed-up service is not bought yet. */
    public static int getInHospitalState() {
        // Uses the same -1 for "no user" as getInHospitalType.
        return getInstance().getUser() == null ? -1 : currentUser.getIs_speed_bill_user();
    }

    public static UserManager2 getInstance() {
        if (instance == null) {
            instance = new UserManager2();
        }

        return instance;
    }

    /**
     * After a restart getUser can return the stored user while loggedIn is false; running login
     * again sets the flag and saves the user back. With no user in memory or storage, nothing
     * changes.
     */
    public static void refreshUser() {
        User user = getInstance().getUser();
        if (user != null) {
            login(user);
        }
    }

    /**
     * Read straight from storage, not from currentUser, so it survives clearUser.
     */
    public static String getPhoneNumber() {
        return (String) SPManager.getInitialize().readObject("melritix_phone_number_sp");
    }

    public static String getPhone() {
        return getPhoneNumber();
    }

    public static String getUserPhone() {
        return getPhoneNumber();
    }

    public static String getAvatarUrl() {
        if (getInstance().getUser() == null) {
            return null;
        }

        return currentUser.getImg_url();
    }

    /**
     * Returns an empty string when there is no user, whereas getAvatarUrl returns null.
     */
    public static String getNickName() {
        if (getInstance().getUser() == null) {
            return "";
        }

        return currentUser.getNick_name();
    }

    public static String getNickname() {
        return getNickName();
    }

    /**
     * Returns whatever saveUser last stored under the user key, cast back to User.
     */
    private static User readCachedUser() {
        return (User) SPManager.getInitialize().readObject("melritix_wifi_user_sp");
    }

    /**
     * Resets the session for a logout: clears the user in memory and storage, resets the sign flag
     * and removes the launcher badge count.
     */
    @Override
    public void init(Context context) {
        getInstance().clearUser();
        SPManager.setSign(false);
        ShortcutBadger.removeCount(context);

        // 清除体检报告的缓存
        SPManager.getInitialize().remove("examination_report");
    }

    @Override
    public void initWithParams(Context context, Map<String, String> params) {
        // Navigates without an Activity or request code, so no login result comes back to a
        // caller.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/auth/login").navigation();
    }

    @Override
    public void setUser(User user) {
        loggedIn = true;
        currentUser = user;
        saveUser(user);
    }

    @Override
    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Returns the flag as it was before navigating; opening the login screen does not change it,
     * so a caller that was not logged in gets false and must wait for the login result.
     */
    @Override
    public boolean tryLogin(Context context, boolean gotoLoginIfNot) {
        if (!loggedIn) {
            if (gotoLoginIfNot) {
                goToLogin(context);
            }
        }

        return loggedIn;
    }

    @Override
    public String getToken() {
        // getUser may load the stored user first, so a token can be returned while loggedIn is
        // still false.
        if (getUser() == null) {
            return null;
        }
        return currentUser.getToken();
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public boolean checkLogin(Context context, boolean gotoLoginIfNot) {
        return tryLogin(context, gotoLoginIfNot);
    }

    public void login(Context context) {
        goToLogin(context);
    }

    public String getUserToken() {
        return getToken();
    }

    public void goToLogin(Context context) {
        // An Activity gets the login's result as request 1, which the melritix login gate waits for.
        if (context instanceof android.app.Activity) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/auth/login").navigation((android.app.Activity) context, 1);
            return;
        }
        // A non-Activity Context, such as the Application, opens the login screen without waiting
        // for a result.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/auth/login").navigation();
    }

    @Override
    public String getAccountId() {
        if (getUser() == null) {
            return null;
        }

        return currentUser.getUserid();
    }

    public String getUserId() {
        return getAccountId();
    }

    public String getUid() {
        return getAccountId();
    }

    public User getUserInfo() {
        return getUser();
    }

    @Override
    public User getUser() {
        // Storage is read only while memory is empty; the result is null when neither holds a
        // user.
        if (currentUser == null) {
            currentUser = readCachedUser();
        }

        return currentUser;
    }

    /**
     * Clearing storage as well stops the next getUser call from loading the old user back.
     */
    public void clearUser() {
        currentUser = null;
        loggedIn = false;
        saveUser(null);
    }

    // ---- the hospital Wi-Fi state (the older portal home's Wi-Fi panel) ----

    private static NetworkSpeed networkSpeed;

    /**
     * One shared instance with no state of its own; each call reads the current network status.
     */
    private static final HospitalWifi hospitalWifi = new HospitalWifi();

    public static HospitalWifi getWifiManager() {
        return hospitalWifi;
    }

    /** 1 when the box the phone is on offers the in-hospital service (speed-up), else 0. */
    public static int getServiceState() {
        // Both conditions must hold; being connected while no speed-up is available gives 0.
        return hospitalWifi.isConnected() && APUtils.isSpeedAvailable() ? 1 : 0;
    }

    /** 1 while the box reports the current hospital Wi-Fi sped up, else 0. */
    public static int getSpeedUpState() {
        APinfo wifi = hospitalWifi.getCurrentWifi();
        // When not connected, getCurrentWifi is null, so this returns 0 without reading any access
        // point.
        return wifi != null && wifi.isSpeed() ? 1 : 0;
    }

    /** The user's speed-up time as the server last answered it (SpeedUpManager.isSpeedUp). */
    public static NetworkSpeed getNetworkSpeed() {
        return networkSpeed;
    }

    public static void setNetworkSpeed(NetworkSpeed speed) {
        networkSpeed = speed;
    }

    /** The portal's Wi-Fi as its box last answered (NetworkMonitor). */
    public static class HospitalWifi {

        public boolean isConnected() {
            // Compares the static status that NetworkMonitor keeps, so it is only as current as
            // that monitor's last update.
            return NetworkMonitor.netStatus == NetStatus.WITHWIFI;
        }

        /** The box's access point while connected to it, else null. */
        public APinfo getCurrentWifi() {
            // APUtils.getAp is asked only while connected.
            return isConnected() ? APUtils.getAp() : null;
        }
    }
}
