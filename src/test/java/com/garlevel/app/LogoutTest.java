/*
 * Drives logout two ways and checks the app and the server agree afterwards. First, logout from
 * settings must clear the login in the UserManager2 singleton and delete the token from the
 * server's account_tokens store. Then, after a second login, the token is removed on the server
 * only. The next authenticated call, a nickname save, must then log the app out by itself and
 * return it to MainActivity.
 */
package com.garlevel.app;

import static com.garlevel.app.AccountSteps.await;
import static com.garlevel.app.AccountSteps.loginWithPassword;
import static com.garlevel.app.AccountSteps.toMineTab;
import static com.garlevel.app.AccountSteps.top;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garlevel.app.session.UserManager2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Logout from settings, and the local logout when the server answers 401. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LogoutTest {

    @Test
    public void logoutFromSettingsEndsTheTokenAndAStaleTokenLogsOutLocally() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            toMineTab(app);
            loginWithPassword(app);
            // Captured before logout, since the server lookup at the end of this part needs the
            // token that was just ended.
            String token = UserManager2.getInstance().getToken();
            app.click("mine_setting");
            await("the settings", () -> top(app).endsWith("SettingActivity"), app);
            assertTrue(app.texts().contains("设置")); // its title bar: the screen's label, not the app's name
            app.click("mine_logout");
            // button1 is the id Android gives an alert dialog's positive button, here the logout
            // confirmation.
            app.click("button1");
            await("back on the mine tab, logged out", () -> app.texts().contains("登录/注册"), app);
            assertFalse(UserManager2.getInstance().isLoggedIn());
            // A null lookup means the server deleted the token rather than keeping it.
            assertNull(app.server.store().get("account_tokens", token));

            // Logged in again, the server forgets the token (expired): the next call answers 401
            // and the app logs out on its own.
            loginWithPassword(app);
            // Nulling the stored entry mimics expiry: the app still holds the token, but the
            // server no longer accepts it.
            app.server.store().put("account_tokens", UserManager2.getInstance().getToken(), null);
            app.click("mine_avatar");
            await("the profile", () -> top(app).endsWith("MyInfoActivity"), app);
            app.click("mine_phone_no");
            await("the nickname editor", () -> top(app).endsWith("ChangeNicknameActivity"), app);
            app.type("et_nickname", "新名字");
            // The save is the request that gets the 401 answer.
            app.click("btn_ok");
            // Polled rather than asserted, because the local logout only follows the asynchronous
            // 401 response.
            await("logged out locally", () -> !UserManager2.getInstance().isLoggedIn(), app);
            await("the home screen", () -> top(app).endsWith("MainActivity"), app);
        }
    }
}
