/*
 * Exercises the screens a user meets at registration and first login: the agreement countdown, the
 * onboarding steps after it (service code, sex and birthday, height and weight), the older
 * register and set-password screens, the first-login page and the evaluation questionnaire. Most
 * tests only create the Application, put a token for the user in the server's account_tokens, log
 * that User in directly, then open the screen by class name or ARouter path and check both the UI
 * and what the server's store kept. The last test calls RegistAgreementPresenter.agree with a
 * recording view to check which step comes next, with no screen at all. The server is shared by
 * every test in the JVM, so records from earlier tests can still be in its store.
 */
package com.garlevel.app;

import static com.garlevel.app.AccountSteps.await;
import static com.garlevel.app.AccountSteps.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.garlevel.app.auth.bean.UserExtraInfo;
import com.garlevel.app.session.UserManager2;
import com.garlevel.app.user.UserUtils;
import com.garlevel.app.utils.MD5Util;
import com.melritix.app.health.base.utils.UserSessionHolder;
import com.melritix.health.api.bean.ArchivesInfo;
import com.melritix.health.api.modules.user.bean.User;
import com.garlevel.app.ui.registagreement.RegistAgreementContract;
import com.garlevel.app.ui.registagreement.RegistAgreementPresenter;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The registration agreement (/app/eula) and the step a new user goes on to. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AgreementTest {

    @Test
    public void agreeIsOfferedAfterTheCountdownAndLeadsToTheMainScreen() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            // No launcher here: create resets the statics and checks the saved API environment,
            // and the screen is then started by class name.
            app.create();
            app.start(new Intent().setClassName(AppDriver.PACKAGE, "com.garlevel.app.ui.registagreement.RegistAgreementActivity"));
            TextView agree = (TextView) app.find("button");
            // The agree button starts disabled.
            assertFalse(agree.isEnabled());
            // waitMs advances real and looper time in 50 ms steps. After 2100 ms the label reads
            // "同意(2秒)", and after a further 3000 ms (5100 in all) the button is enabled.
            app.waitMs(2100);
            assertEquals("同意(2秒)", agree.getText().toString());
            app.waitMs(3000);
            assertTrue(agree.isEnabled());
            // Clicked by the plain text "同意", so the count must be gone from the label by now.
            app.click("同意");
            await("the main screen", () -> top(app).endsWith("MainActivity"), app);
            AccountSteps.awaitShown(app, "tv_goods_name"); // its packages in: no answer of it lands in the next test's start
        }
    }

    /** A new user with a service: agree, sex and birthday (none chosen is refused), height and weight, main. */
    @Test
    public void aNewUserGivesSexBirthdayHeightAndWeightAfterAgreeing() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            // Maps this token to user 10002, matching the User logged in below.
            app.server.store().put("account_tokens", "onboard-10002", "10002");
            User user = new User();
            user.setUserid("10002");
            user.setToken("onboard-10002");
            // An empty ArchivesInfo, so body_height only arrives with the profile reload awaited
            // at the end.
            user.setArchivesInfo(new ArchivesInfo());
            UserManager2.login(user);
            UserExtraInfo info = new UserExtraInfo();
            // With a service and no height or weight, agree leads to the user info step, as
            // nextStep's second case also shows.
            info.setServicePackage(true);
            app.start(new Intent().setClassName(AppDriver.PACKAGE, "com.garlevel.app.ui.registagreement.RegistAgreementActivity")
                    .putExtra("extra_user_extra_info", info));
            // The same 5100 ms that enable the button in the first test.
            app.waitMs(5100);
            app.click("同意");
            await("the user info step", () -> top(app).endsWith("UserInfoAddActivity"), app);
            app.click("btn_carry_on");
            // Asserted straight after the click, with no await: the sex check runs on the screen,
            // before any request.
            assertEquals("请选择性别", AddressTest.toast());
            assertTrue(top(app).endsWith("UserInfoAddActivity"));
            app.click("男");
            app.click("btn_carry_on");
            await("the body step", () -> top(app).endsWith("BodyInfoAddActivity"), app);
            // The ruler's default height and the status it gives, both left untouched.
            assertEquals("170", AccountSteps.text(app, "hm_ruler_height_value"));
            assertEquals("正常", AccountSteps.text(app, "tv_status"));
            app.click("btn_carry_on");
            await("the main screen", () -> top(app).endsWith("MainActivity"), app);
            // The store keeps users by phone; user 10002's record is under 13800000002.
            JSONObject kept = (JSONObject) app.server.store().get("account_users", "13800000002");
            // "1" is what clicking 男 sends.
            assertEquals("1", kept.getString("sex"));
            assertEquals("170", kept.getString("body_height"));
            // The onboarding save sets is_fillin to 1.
            assertEquals(1, kept.getIntValue("is_fillin"));
            // The screen kept the ruler's "170.0"; the main screen's reload brings the server's profile.
            await("the profile reloaded", () -> "170".equals(UserSessionHolder.getSession().getUser().getArchivesInfo().getBody_height()), app);
        }
    }

    /** A new user without a service: agree, then the service step (/healthManage/loginService) takes a code, then the user info step. */
    @Test
    public void aNewUserWithoutAServiceBindsOneByItsCodeAfterAgreeing() throws Exception {
        // Without servicePackage, agree sends the user to the service step first (nextStep's first
        // case).
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            app.server.store().put("account_tokens", "service-10002", "10002");
            User user = new User();
            user.setUserid("10002");
            user.setToken("service-10002");
            UserManager2.login(user);
            app.start(new Intent().setClassName(AppDriver.PACKAGE, "com.garlevel.app.ui.registagreement.RegistAgreementActivity")
                    .putExtra("extra_user_extra_info", new UserExtraInfo()));
            app.waitMs(5100);
            app.click("同意");
            await("the service step", () -> top(app).endsWith("LoginServiceActivity"), app);
            app.type("login_service_code", "HM999999");
            app.click("确定");
            // Awaited, unlike the local checks: the refusal comes back from the server.
            await("the unknown code refused", () -> "服务码无效".equals(AddressTest.toast()), app);
            app.type("login_service_code", "HM100002");
            app.click("确定");
            await("the user info step", () -> top(app).endsWith("UserInfoAddActivity"), app);
            // The store maps a bound code to the user's id.
            assertEquals("10002", app.server.store().get("health.serviceCodes", "HM100002"));
        }
    }

    /** Registration on the older screen: a registered number is refused; a new one gets a user with its password. */
    @Test
    public void aNewNumberRegistersWithTheSmsCodeAndAPassword() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            app.start(new Intent().setClassName(AppDriver.PACKAGE, "com.garlevel.app.ui.activity.RegisterActivity"));
            // A number the store already has (AccountSteps logs in with it), so the code request
            // is refused.
            app.type("register_phone_et", "13800000001");
            app.click("register_get_code_bt");
            await("the refusal", () -> "该手机号已注册".equals(AddressTest.toast()), app);
            app.type("register_phone_et", "13900000123");
            app.click("register_get_code_bt");
            // The same screen accepts a number that is not registered yet.
            await("the code sent", () -> "验证码已发送".equals(AddressTest.toast()), app);
            app.type("register_verify_code_et", "135790");
            app.type("new_pwd_et", "abc123");
            app.type("new_pwd2_et", "abc123");
            app.click("agreement_checkbox");
            app.click("register_next_bt");
            await("the new user", () -> "注册成功".equals(AddressTest.toast()), app);
            // MD5Util is the app's own hash, so this compares with exactly what the screen sent.
            assertEquals(MD5Util.str2md5("abc123"), AccountSteps.keptUser(app, "13900000123").getString("password_md5"));
            // The new number is kept locally as well.
            assertEquals("13900000123", UserUtils.getCellnumber());
        }
    }

    /** The set-password step (reached with a checked SMS code): mismatch and agreement are refused in turn, then the user is registered. */
    @Test
    public void theSetPasswordStepRegistersOnceThePasswordsMatchAndTheAgreementIsTicked() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            JSONObject sent = new JSONObject();
            sent.put("code", "246810");
            sent.put("sentAt", System.currentTimeMillis());
            // A record of a sent code for this phone, with sentAt set to the current time,
            // matching the valicode extra the screen is started with.
            app.server.store().put("account_sms", "13900000456", sent);
            app.start(new Intent().setClassName(AppDriver.PACKAGE, "com.garlevel.app.ui.activity.SetPwdActivity")
                    .putExtra("cellnumber", "13900000456").putExtra("valicode", "246810"));
            app.type("new_pwd_et", "abc123");
            app.type("new_pwd2_et", "abc124");
            app.click("register_bt");
            // The mismatch is checked first and on the screen: the toast is read at once.
            assertEquals("密码不一致", AddressTest.toast());
            app.type("new_pwd2_et", "abc123");
            app.click("register_bt");
            // With the passwords equal, the unticked agreement is the next refusal.
            assertEquals("请勾选协议", AddressTest.toast());
            app.click("agreement_checkbox");
            app.click("register_bt");
            await("the new user", () -> "注册成功".equals(AddressTest.toast()), app);
            assertEquals(MD5Util.str2md5("abc123"), AccountSteps.keptUser(app, "13900000456").getString("password_md5"));
            // Registration finishes the screen; follow may already have dropped it from the stack.
            assertTrue(app.top() == null || app.top().isFinishing());
        }
    }

    /** The first-login page: tags, a random nickname, a sex (none chosen is refused); the server keeps them. */
    @Test
    public void theFirstLoginPageKeepsTagsNicknameAndSex() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            app.server.store().put("account_tokens", "first-10002", "10002");
            User user = new User();
            user.setUserid("10002");
            user.setToken("first-10002");
            // An empty nickname, so the page has one to fill.
            user.setNick_name("");
            UserManager2.login(user);
            app.start(new Intent().setClassName(AppDriver.PACKAGE, "com.garlevel.app.ui.activity.FirstLoginSuccessActivity"));
            // The tags come from the server, so the test waits for one to be shown.
            AccountSteps.awaitShown(app, "睡眠");
            app.click("睡眠");
            app.click("运动");
            app.click("refresh_name_view");
            // refresh_name_view fills name_edit; its value is kept to compare with what the server
            // saved.
            await("a nickname", () -> !AccountSteps.text(app, "name_edit").isEmpty(), app);
            String nickname = AccountSteps.text(app, "name_edit");
            app.click("into_app");
            // Without a sex, into_app keeps the user on the page.
            assertTrue(top(app).endsWith("FirstLoginSuccessActivity"));
            app.click("女");
            app.click("into_app");
            JSONObject kept = AccountSteps.keptUser(app, "13800000002");
            await("the saved page", () -> kept.containsKey("tags") && nickname.equals(kept.getString("nick_name"))
                    && "2".equals(kept.getString("sex")), app);
            // fastjson prints arrays with no spaces, so they are added to compare with "[42, 44]".
            assertEquals("[42, 44]", kept.getJSONArray("tags").toString().replace(",", ", "));
        }
    }

    /** The evaluation step (/healthManage/loginEvaluation): no sex chosen is refused; the rest is kept, then the questionnaire. */
    @Test
    public void theEvaluationStepKeepsSexBirthdayHeightAndWeight() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            app.server.store().put("account_tokens", "evaluate-10001", "10001");
            User user = new User();
            user.setUserid("10001");
            user.setToken("evaluate-10001");
            // User 10001, whose record is kept under 13800000001.
            UserManager2.login(user);
            // Navigates with no context, through the Application; create reset ARouter so its
            // route table is loaded for this Application.
            ARouter.getInstance().build("/healthManage/loginEvaluation").navigation();
            await("the evaluation step", () -> top(app).endsWith("LoginEvaluationActivity"), app);
            app.click("下一步");
            assertEquals("请选择性别", AddressTest.toast());
            app.click("女");
            app.click("下一步");
            // The save is awaited because it is the server's answer.
            await("the saved info", () -> "2".equals(AccountSteps.keptUser(app, "13800000001").getString("sex")), app);
            JSONObject kept = AccountSteps.keptUser(app, "13800000001");
            // The ruler's default, sent without being moved.
            assertEquals("170", kept.getString("body_height"));
            assertEquals(1, kept.getIntValue("is_fillin"));

            // Then the questionnaire (/healthManage/loginQuestion), a page a question; the last
            // answer sends them all and opens the plan page.
            await("the questionnaire", () -> "您平时每周运动几次？".equals(AccountSteps.text(app, "login_question_title")), app);
            app.click("3次及以上");
            await("the second question", () -> "您每天睡眠多长时间？".equals(AccountSteps.text(app, "login_question_title")), app);
            app.click("6-8小时");
            await("the third question", () -> "您吸烟吗？".equals(AccountSteps.text(app, "login_question_title")), app);
            app.click("每天都吸");
            // The last answer sends them all and opens a WebBridgeActivity page.
            await("the plan page", () -> top(app).endsWith("WebBridgeActivity"), app);
            List<JSONObject> saved = app.server.store().records("account_assessments");
            // The latest record is used, since the shared store may hold assessments from earlier
            // tests.
            assertEquals(4, saved.get(saved.size() - 1).getIntValue("score"));
        }
    }

    /** Bind a service first, then height and weight, then the main screen. */
    @Test
    public void theNextStepIsTheFirstOneTheNewUserLacks() {
        // Neither a service nor a skipped bind: the service step.
        assertEquals("service", nextStep(false, false, false));
        // A service, or a bind already skipped (next line), goes to user info while height and
        // weight are missing.
        assertEquals("userInfo", nextStep(true, false, false));
        assertEquals("userInfo", nextStep(false, true, false));
        // A service plus height and weight: straight to the main screen.
        assertEquals("main", nextStep(true, false, true));
    }

    /**
     * Builds the UserExtraInfo, runs agree against a PlanView that only records where it was sent,
     * checks the agreement flag was set, and returns the first step taken.
     */
    private static String nextStep(boolean servicePackage, boolean jumpedBindService, boolean heightWeight) {
        UserExtraInfo info = new UserExtraInfo();
        info.setServicePackage(servicePackage);
        info.setHasJumpedBindService(jumpedBindService);
        info.setHeightWeight(heightWeight);
        List<String> went = new ArrayList<>();
        new RegistAgreementPresenter(new RegistAgreementContract.PlanView() {
            public void navigateToMain() { went.add("main"); }
            public void navigateToLoginService(UserExtraInfo u) { went.add("service"); }
            public void navigateToAddUserInfo(UserExtraInfo u) { went.add("userInfo"); }
        }, info).agree();
        assertTrue(info.isAgreement());
        // agree must navigate synchronously: an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        return went.get(0);
    }
}
