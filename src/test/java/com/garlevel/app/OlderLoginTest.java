/*
 * Drives the older login, password-reset and mine screens through AppDriver. Each test creates the
 * app, sets or clears the UserManager2 session, starts a screen by class name, types into and
 * clicks views by id name, and awaits the result. Success is checked on both sides: the local
 * session, and the server store's account_tokens table, which maps the token the app saved to a
 * user id. The reset test seeds users, SMS codes and image codes into that store before it starts
 * the screen.
 */
package com.garlevel.app;

import static com.garlevel.app.AccountSteps.keptUser;
import static com.garlevel.app.AccountSteps.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.garlevel.app.utils.MD5Util;
import com.melritix.health.api.modules.user.bean.User;
import com.melritix.app.health.base.utils.DeviceInfo;
import com.garlevel.app.session.UserManager2;
import com.garlevel.app.ui.activity.BaseActivity;
import androidx.fragment.app.FragmentActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The older login screens (started by intent: LoginActivity.show and the quick login). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OlderLoginTest {

    /**
     * The account for 13800000001, with id 10001 and password abc12345, is expected to be in the
     * server's store already, since no test here seeds it.
     */
    @Test
    public void theOlderPasswordLoginRefusesAWrongPasswordThenSignsTheUserIn() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            // The session lives in the UserManager2 instance, so a user left from earlier work in
            // the process would already count as logged in.
            UserManager2.getInstance().clearUser();
            app.start(new Intent().setClassName(AppDriver.PACKAGE, "com.garlevel.app.ui.activity.LoginActivity"));
            app.type("edit_text", "13800000001");
            app.type("edit_text2", "wrong");
            app.click("button");
            // The loading dialog closing marks the server's answer as handled; the screen should
            // still be the login screen afterwards.
            app.await("the refusal", () -> !((BaseActivity) app.top()).isLoadingShowing());
            assertTrue(top(app).endsWith("ui.activity.LoginActivity"));
            assertFalse(UserManager2.getInstance().isLoggedIn());

            app.type("edit_text2", "abc12345");
            app.click("button");
            // A successful login finishes the screen; null covers the case where nothing is left
            // on the driver's stack.
            app.await("the screen closed", () -> app.top() == null || app.top().isFinishing());
            assertTrue(UserManager2.getInstance().isLoggedIn());
            // The saved token must be one the server issued for 10001, which shows that the
            // session came from the server's answer.
            assertEquals("10001", app.server.store().get("account_tokens", UserManager2.getInstance().getToken()));
        }
    }

    /** The quick login: a new number gets its code, a wrong code is refused, the right one signs it in. */
    @Test
    public void theQuickLoginSignsANewNumberInWithItsSmsCode() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            UserManager2.getInstance().clearUser();
            app.start(new Intent().setClassName(AppDriver.PACKAGE, "com.garlevel.app.ui.activity.QuickLoginActivity"));
            app.type("edit_text", "13900000511");
            app.click("get_code_button");
            // The code request succeeds only once this toast shows, so the code is not typed
            // before the server has sent one.
            app.await("the code sent", () -> "验证码已发送".equals(AddressTest.toast()));
            app.type("edit_text2", "000000");
            app.click("button");
            app.await("the refusal", () -> !((BaseActivity) app.top()).isLoadingShowing());
            assertFalse(UserManager2.getInstance().isLoggedIn());

            // The code the server is expected to accept for a newly sent SMS; 000000 above must
            // not match it.
            app.type("edit_text2", "135790");
            app.click("button");
            app.await("the screen closed", () -> app.top() == null || app.top().isFinishing());
            assertEquals("13900000511", UserManager2.getPhone());
            // The number was new, so its user id is read from the account the server created for
            // it and compared with the token's owner.
            assertEquals(keptUser(app, "13900000511").getString("userid"),
                    app.server.store().get("account_tokens", UserManager2.getInstance().getToken()));
        }
    }

    /** The password login's 手机快捷登录 opens the quick login; a quick login there closes both screens, signed in. */
    @Test
    public void thePasswordLoginSwitchesToTheQuickLoginAndBothCloseOnItsLogin() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            UserManager2.getInstance().clearUser();
            app.start(new Intent().setClassName(AppDriver.PACKAGE, "com.garlevel.app.ui.activity.LoginActivity"));
            // The quick login opens above the password screen, which stays underneath.
            app.click("change_login");
            assertTrue(top(app).endsWith("ui.activity.QuickLoginActivity"));
            app.type("edit_text", "13900000513");
            app.click("get_code_button");
            app.await("the code sent", () -> "验证码已发送".equals(AddressTest.toast()));
            app.type("edit_text2", "135790");
            app.click("button");
            // An empty stack means the quick login's success also finished the password screen
            // below it, not only itself.
            app.await("both screens closed", () -> app.top() == null);
            assertEquals(keptUser(app, "13900000513").getString("userid"),
                    app.server.store().get("account_tokens", UserManager2.getInstance().getToken()));
        }
    }

    /** The quick login's 密码登录 opens the password login; a login there closes both screens, signed in. */
    @Test
    public void theQuickLoginSwitchesToThePasswordLoginAndBothCloseOnItsLogin() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            UserManager2.getInstance().clearUser();
            app.start(new Intent().setClassName(AppDriver.PACKAGE, "com.garlevel.app.ui.activity.QuickLoginActivity"));
            app.click("change_login");
            assertTrue(top(app).endsWith("ui.activity.LoginActivity"));
            app.type("edit_text", "13800000001");
            app.type("edit_text2", "abc12345");
            app.click("button");
            app.await("both screens closed", () -> app.top() == null);
            assertEquals("10001", app.server.store().get("account_tokens", UserManager2.getInstance().getToken()));
        }
    }

    /**
     * The older forgotten password: a second code asks for the image code first (popup),
     * the SMS code is checked, a short new password is refused, then the server keeps the new one.
     */
    @Test
    public void aForgottenPasswordIsResetAfterTheImageCodeAndTheSmsCode() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            JSONObject user = new JSONObject();
            user.put("userid", "10512");
            user.put("cellnumber", "13900000512");
            user.put("password", "oldpass1");
            app.server.store().put("account_users", "13900000512", user);
            // The SMS record with a send time of now makes the next code request a second one,
            // which the javadoc says needs the image code.
            JSONObject sent = new JSONObject();
            sent.put("code", "135790");
            sent.put("sentAt", System.currentTimeMillis());
            app.server.store().put("account_sms", "13900000512", sent);
            String device = DeviceInfo.getDeviceUuid();
            // The image code for this device is cleared so that the wait below sees only the code
            // the server generates for this request.
            app.server.store().put("account_image_codes", device, null);

            app.start(new Intent().setClassName(AppDriver.PACKAGE, "com.garlevel.app.ui.activity.ResetPwVerifyActivity"));
            app.type("edit_text", "13900000512");
            app.click("get_code_button");
            app.awaitShown("et_image_auth_code");
            app.await("the image code", () -> app.server.store().get("account_image_codes", device) != null);
            // The generated code is read back from the store and typed as a user would copy it
            // from the image.
            String shown = (String) app.server.store().get("account_image_codes", device);
            app.type("et_image_auth_code", shown);
            app.click("btn_submit");
            app.await("the code sent", () -> "验证码已发送".equals(AddressTest.toast()));

            app.type("edit_text2", "135790");
            app.click("button");
            app.await("the new password step", () -> top(app).endsWith("ResetPwActivity"));
            // Three characters are under the six-character minimum; the toast is asserted straight
            // after the click, with no wait.
            app.type("edit_text2", "abc");
            app.click("button");
            assertEquals("密码不能小于6位", AddressTest.toast());
            app.type("edit_text2", "newpass1");
            app.click("button");
            app.await("the reset", () -> "找回成功".equals(AddressTest.toast()));
            // The server keeps the MD5 of the new password under password_md5, so the stored hash
            // is compared with MD5Util's hash of the typed text.
            assertEquals(MD5Util.str2md5("newpass1"), keptUser(app, "13900000512").getString("password_md5"));
        }
    }

    /** The older mine screen (started by name): the signed-in user's name and points; an entry opens its screen. */
    @Test
    public void theOlderMineScreenShowsTheUserAndOpensItsEntries() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            app.server.store().put("account_tokens", "older-mine-10001", "10001");
            // The points table gives user 10001 a balance of 120, so the screen's points request
            // has a value to show.
            app.server.store().put("points", "10001", 120L);
            User user = new User();
            user.setUserid("10001");
            user.setToken("older-mine-10001");
            user.setNick_name("健康小王");
            // Signs the user in locally without the login screens; the token was registered on the
            // server above so requests are accepted.
            UserManager2.login(user);
            Activity mine = app.start(new Intent().setClassName(AppDriver.PACKAGE, "com.garlevel.app.ui.activity.MineActivity"));
            TextView name = mine.findViewById(R.id.mine_phone_no);
            TextView points = mine.findViewById(R.id.my_score_count_tv);
            // The nick name comes from the local session and is checked at once, while the points
            // need a server answer and are awaited.
            assertEquals("健康小王", name.getText().toString());
            app.await("the points", () -> "120".equals(points.getText().toString()));
            mine.findViewById(R.id.my_card_layout).performClick();
            app.follow();
            app.await("the card screen", () -> top(app).endsWith("MyCardVolumeActivity"));
        }
    }

    /** The older mine tab (ui.fragment.MineFragment; no screen of the app hosts it, so a plain activity does): the user and two entries. */
    @Test
    public void theOlderMineTabShowsTheUserAndOpensOrdersAndServices() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            app.server.store().put("account_tokens", "older-tab-10001", "10001");
            User user = new User();
            user.setUserid("10001");
            user.setToken("older-tab-10001");
            user.setNick_name("健康小王");
            UserManager2.login(user);
            // No screen of the app hosts this fragment, so Robolectric builds a plain
            // FragmentActivity and commitNow makes the view ready for getView.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            com.garlevel.app.ui.fragment.MineFragment tab = com.garlevel.app.ui.fragment.MineFragment.newInstance();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            assertEquals("健康小王", ((TextView) tab.getView().findViewById(R.id.mine_name)).getText().toString());
            tab.getView().findViewById(R.id.mine_order).performClick();
            app.await("the order list", () -> top(app).endsWith("order.orderlist.OrderListActivity"));
            tab.getView().findViewById(R.id.mine_service).performClick();
            app.await("the service list", () -> top(app).endsWith("home.service.MyServiceActivity"));
        }
    }

    /** The older portal's mine tab (TabFragmentMine; its tab bar is not in the build, so the main screen holds it): the user and my cards. */
    @Test
    public void theOlderPortalMineTabShowsTheUserAndOpensMyCards() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            app.server.store().put("account_tokens", "older-portal-10001", "10001");
            User user = new User();
            user.setUserid("10001");
            user.setToken("older-portal-10001");
            user.setCellnumber("13800000001");
            // No nick name is set here, so the tab is expected to show the cell number in the
            // mine_phone_no view.
            UserManager2.login(user);
            Activity main = app.start(new Intent().setClassName(AppDriver.PACKAGE, "com.garlevel.app.wxapi.MainActivity"));
            com.garlevel.app.ui.fragment.TabFragmentMine tab = new com.garlevel.app.ui.fragment.TabFragmentMine();
            ((FragmentActivity) main).getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            assertEquals("13800000001", ((TextView) tab.getView().findViewById(R.id.mine_phone_no)).getText().toString());
            tab.getView().findViewById(R.id.my_card_layout).performClick();
            app.await("my cards", () -> top(app).endsWith("score.activity.MyCardActivity"));
        }
    }
}
