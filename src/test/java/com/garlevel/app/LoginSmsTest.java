/*
 * Robolectric test of SMS-code login and first-time registration, driven through AppDriver and the
 * AccountSteps helpers. A first code request for a phone is sent directly. A second request is
 * gated by an image code that the test reads back from the server's store. After a wrong SMS code
 * is refused, the right code logs in and creates the user, whose phone number is shown as the
 * name.
 */
package com.garlevel.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static com.garlevel.app.AccountSteps.await;
import static com.garlevel.app.AccountSteps.awaitShown;
import static com.garlevel.app.AccountSteps.text;
import static com.garlevel.app.AccountSteps.toMineTab;
import static com.garlevel.app.AccountSteps.top;
import com.garlevel.app.session.UserManager2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** SMS-code login with the image code the server asks for, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginSmsTest {

    /**
     * Uses phone 13900000009, which has no user yet; the login below registers it.
     */
    @Test
    public void smsLoginAsksForTheImageCodeOnASecondSendRefusesAWrongCodeAndRegistersANewPhone() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            toMineTab(app);
            app.click("mine_logout");
            await("the login screen", () -> top(app).endsWith("LoginActivity"), app);
            app.type("et_phone", "13900000009");
            app.click("tv_code_status");
            // A code has been sent once the server's account_sms collection holds an entry for
            // this phone.
            await("a code sent", () -> app.server.store().get("account_sms", "13900000009") != null, app);
            // Closes the login screen, so the next logout starts a fresh code request for the same
            // phone.
            app.click("iv_close");

            // The second code for this phone: the server asks for the image code first.
            app.click("mine_logout");
            await("the login screen again", () -> top(app).endsWith("LoginActivity"), app);
            app.type("et_phone", "13900000009");
            app.click("tv_code_status");
            // The second request for this phone shows the image-code popup instead of sending at
            // once.
            awaitShown(app, "et_image_auth_code");
            app.type("et_image_auth_code", "0000");
            app.click("btn_submit");
            // The wrong image code is refused with an error text in the popup.
            awaitShown(app, "tv_error");
            await("a new image code", () -> !app.server.store().values("account_image_codes").isEmpty(), app);
            // Reads back the image code the server generated, taking the first value in
            // account_image_codes.
            String shown = (String) app.server.store().values("account_image_codes").values().iterator().next();
            app.type("et_image_auth_code", shown);
            app.click("btn_submit");
            // The helper returns null once the image-code field is no longer shown, meaning the
            // popup closed.
            await("the popup closed", () -> text(app, "et_image_auth_code") == null, app);

            app.click("checkbox");
            // The wrong SMS code keeps the login screen and leaves the user logged out.
            app.type("et_pin_entry", "000000");
            app.click("btn_login");
            app.waitMs(800);
            assertTrue(top(app).endsWith("auth.login.LoginActivity"));
            assertFalse(UserManager2.getInstance().isLoggedIn());

            // The accepted code logs in and registers this phone.
            app.type("et_pin_entry", "135790");
            app.click("btn_login");
            await("back on the mine tab", () -> top(app).endsWith("MainActivity"), app);
            // A new user has no nickname: the phone number stands in for it.
            await("the phone as name", () -> "13900000009".equals(text(app, "mine_name")), app);
            // The server created a user record keyed by the phone number.
            assertNotNull(app.server.store().get("account_users", "13900000009"));
        }
    }
}
