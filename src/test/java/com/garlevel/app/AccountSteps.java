package com.garlevel.app;

import static org.junit.Assert.fail;

import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import java.util.function.BooleanSupplier;

/** Steps the account tests share: the launcher to the mine tab, waiting, reading a text. */
final class AccountSteps {

    private AccountSteps() {
    }

    static void toMineTab(AppDriver app) throws InterruptedException {
        app.launch();
        com.garlevel.app.session.UserManager2.getInstance().clearUser(); // a session an earlier test left behind
        awaitShown(app, "view_pager");
        for (int page = 1; page < 4; page++) app.swipe("left");
        app.click("button");
        await("the home screen", () -> top(app).endsWith("MainActivity"), app);
        awaitShown(app, "以后再说"); // the update dialog, above the privacy one
        app.click("以后再说");
        app.click("tv_agree");
        app.click("tv_mine");
    }

    /** From the mine tab, logs in with the seeded user's password and waits for the mine tab. */
    static void loginWithPassword(AppDriver app) throws InterruptedException {
        app.click("mine_logout");
        await("the login screen", () -> top(app).endsWith("LoginActivity"), app);
        app.click("tv_login_password");
        app.type("et_phone", "13800000001");
        app.type("et_password", "abc12345");
        app.click("checkbox");
        app.click("btn_login");
        await("the user's name", () -> "健康小王".equals(text(app, "mine_name")), app);
    }

    /** The user with this phone as the stand-in server keeps it (an empty one before it has it). */
    static JSONObject keptUser(AppDriver app, String phone) {
        Object kept = app.server.store().get("account_users", phone);
        return kept == null ? new JSONObject() : (JSONObject) kept;
    }

    static String top(AppDriver app) {
        return app.top() == null ? "" : app.top().getClass().getName();
    }

    static String text(AppDriver app, String id) {
        try {
            return ((TextView) app.find(id)).getText().toString();
        } catch (IllegalArgumentException notShown) {
            return null;
        }
    }

    static void await(String what, BooleanSupplier condition, AppDriver app) throws InterruptedException {
        app.await(what, condition);
    }

    static void awaitShown(AppDriver app, String target) throws InterruptedException {
        app.awaitShown(target);
    }
}
