/*
 * Robolectric tests of password login, password reset by SMS code and password change, driven
 * through AppDriver and the AccountSteps helpers. Each flow first tries a wrong value and checks
 * it is refused, then uses the right one. The first test checks the login state in UserManager2
 * and the token the server stored for the user. The second works on the older FindPwd and
 * ModifyPwd screens, where toasts report each outcome and the stored password_md5 must equal
 * MD5Util.str2md5 of the newest password.
 */
package com.garlevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static com.garlevel.app.AccountSteps.await;
import static com.garlevel.app.AccountSteps.awaitShown;
import static com.garlevel.app.AccountSteps.keptUser;
import static com.garlevel.app.AccountSteps.text;
import static com.garlevel.app.AccountSteps.toMineTab;
import static com.garlevel.app.AccountSteps.top;
import android.content.Intent;
import com.garlevel.app.session.UserManager2;
import com.garlevel.app.utils.MD5Util;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Password login from the mine tab, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginPasswordTest {

    /**
     * Logs out from the mine tab, fails once with a wrong password, then logs in as phone
     * 13800000001 with abc12345, which the server maps to user 10001.
     */
    @Test
    public void passwordLoginFromTheMineTabRefusesAWrongPasswordThenShowsTheUser() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            toMineTab(app);
            app.click("mine_logout");
            await("the login screen", () -> top(app).endsWith("LoginActivity"), app);
            // Switches the login screen from code entry to password entry.
            app.click("tv_login_password");
            app.type("et_phone", "13800000001");
            app.type("et_password", "wrong");
            // Ticked once; it stays ticked for the retry below.
            app.click("checkbox");
            app.click("btn_login");
            // A refused login leaves no state change to poll for, so a fixed wait precedes the
            // checks.
            app.waitMs(800);
            // The full suffix ensures the newer login screen is still on top.
            assertTrue(top(app).endsWith("auth.login.LoginActivity"));
            assertFalse(UserManager2.getInstance().isLoggedIn());

            // Only the password is retyped; the phone number is still in its field.
            app.type("et_password", "abc12345");
            app.click("btn_login");
            await("back on the mine tab", () -> top(app).endsWith("MainActivity"), app);
            await("the user's name", () -> "健康小王".equals(text(app, "mine_name")), app);
            // The token the server issued is the one the app now sends.
            String token = UserManager2.getInstance().getToken();
            // The server's account_tokens collection maps the issued token to user id 10001.
            assertEquals("10001", app.server.store().get("account_tokens", token));
            // The older screens' login check must agree with UserManager2.
            assertTrue(com.garlevel.app.user.UserUtils.isLogin()); // the older screens' gate too
        }
    }

    /**
     * The older password screens: a forgotten password is replaced with the SMS code (a
     * wrong code refused), then changed (a wrong old password refused); the server keeps its hash.
     */
    @Test
    public void aForgottenPasswordIsResetByCodeThenChanged() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            // The screen is started by class name within the app's package.
            app.start(new Intent().setClassName(AppDriver.PACKAGE, "com.garlevel.app.ui.activity.FindPwdActivity"));
            app.type("find_pwd_phone_et", "13800000002");
            app.click("find_pwd_get_code_bt");
            await("the code sent", () -> "验证码已发送".equals(AddressTest.toast()), app);
            // A wrong code is refused with "验证码错误".
            app.type("find_pwd_verify_code_et", "000000");
            app.type("find_pwd_new_pwd_et", "654321");
            app.click("find_pwd_next_bt");
            await("the refusal", () -> "验证码错误".equals(AddressTest.toast()), app);
            // Only the code is retyped; the new password 654321 stays in its field from before.
            app.type("find_pwd_verify_code_et", "135790");
            app.click("find_pwd_next_bt");
            await("the reset", () -> "找回成功".equals(AddressTest.toast()), app);
            // The server keeps the MD5 hash of the password, not the password itself.
            assertEquals(MD5Util.str2md5("654321"), keptUser(app, "13800000002").getString("password_md5"));

            app.start(new Intent().setClassName(AppDriver.PACKAGE, "com.garlevel.app.ui.activity.ModifyPwdActivity"));
            // 123456 no longer works as the old password because the reset above replaced it with
            // 654321.
            app.type("modify_pwd_old_pwd_et", "123456");
            app.type("modify_pwd_new_pwd_et", "abcdef");
            app.type("modify_pwd_new_pwd_confirm_et", "abcdef");
            app.click("modify_pwd_submit_bt");
            await("the refusal", () -> "原密码错误".equals(AddressTest.toast()), app);
            app.type("modify_pwd_old_pwd_et", "654321");
            app.click("modify_pwd_submit_bt");
            await("the change", () -> "修改成功".equals(AddressTest.toast()), app);
            // The stored hash now matches the changed password.
            assertEquals(MD5Util.str2md5("abcdef"), keptUser(app, "13800000002").getString("password_md5"));
        }
    }
}
