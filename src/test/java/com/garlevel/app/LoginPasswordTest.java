package com.garlevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** Job 1 (issue 5): password login from the mine tab, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginPasswordTest {

    @Test
    public void passwordLoginFromTheMineTabRefusesAWrongPasswordThenShowsTheUser() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            toMineTab(app);
            app.click("mine_logout");
            await("the login screen", () -> top(app).endsWith("LoginActivity"), app);
            app.click("tv_login_password");
            app.type("et_phone", "13800000001");
            app.type("et_password", "wrong");
            app.click("checkbox");
            app.click("btn_login");
            app.waitMs(800);
            assertTrue(top(app).endsWith("auth.login.LoginActivity"));
            assertFalse(UserManager2.getInstance().isLoggedIn());

            app.type("et_password", "abc12345");
            app.click("btn_login");
            await("back on the mine tab", () -> top(app).endsWith("MainActivity"), app);
            await("the user's name", () -> "健康小王".equals(text(app, "mine_name")), app);
            // The token the server issued is the one the app now sends.
            String token = UserManager2.getInstance().getToken();
            assertEquals("10001", app.server.store().get("account_tokens", token));
        }
    }
}
