package com.garlevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import com.garlevel.app.session.UserManager2;
import com.melritix.health.api.modules.user.bean.User;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/** The check-up jobs (issue 7), each from the launcher as the running app reaches it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CheckupJobsTest {

    @Test
    public void examTabMoreListsPackagesAndHospitalsAndAHospitalsPackages() throws Exception {
        try (AppDriver app = home()) {
            app.click("tv_examination");
            awaitShown(app, "tv_more");
            app.click("tv_more");
            awaitTop(app, "ExaminationListActivity");
            awaitShown(app, "青年白领基础体检");
            app.click("tv_tab_hospital");
            awaitShown(app, "青禾体检中心(西湖院区)");
            app.click("青禾体检中心(西湖院区)");
            awaitTop(app, "InstPackageActivity");
            awaitShown(app, "父母尊享体检套餐");
        }
    }

    @Test
    public void mineAppointmentsListTheBoughtCheckUpsAndOpenTheirDetail() throws Exception {
        try (AppDriver app = home()) {
            login();
            app.click("tv_mine");
            app.click("mine_my_service");
            awaitTop(app, "ReservationListActivity");
            awaitShown(app, "父母尊享体检套餐");
            // The detail is a web page: the intent is taken before the web screen would show.
            View item = app.find("父母尊享体检套餐");
            while (!item.isClickable()) item = (View) item.getParent();
            item.performClick();
            Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("http://127.0.0.1/h5/reserve/detail.html?userModuleId=702",
                    detail.getStringExtra("webbridgeactivity.mUrl"));
        } finally {
            UserManager2.getInstance().clearUser();
        }
    }

    @Test
    public void idCheckOfAReportConfirmsTheDayThenOpensTheIdCamera() throws Exception {
        try (AppDriver app = home()) {
            login();
            app.start(new Intent().setClassName("com.garlevel.app", "com.garlevel.app.healthmanage.authentication.AuthenticationActivity")
                    .putExtra("uuid", "V20261101001").putExtra("name", "张三"));
            awaitTop(app, "AuthenticationActivity");
            // A day with no report of this visit is refused with the server's warning.
            pickDate(app, 2026, 11, 2);
            app.click("btn_scan");
            awaitShown(app, "所选日期没有您的报告，请核对体检日期");
            pickDate(app, 2026, 11, 1);
            app.waitMs(2100);
            app.click("btn_scan");
            awaitTop(app, "CameraActivity");
        } finally {
            UserManager2.getInstance().clearUser();
        }
    }

    private static void pickDate(AppDriver app, int year, int month, int day) throws InterruptedException {
        app.click("btn_date");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.waitMs(100);
    }

    /** Launcher, intro pages, privacy and update dialogs, to the home screen. */
    static AppDriver home() throws InterruptedException {
        AppDriver app = new AppDriver(0, System.out);
        app.launch();
        awaitShown(app, "view_pager");
        for (int page = 1; page < 4; page++) app.swipe("left");
        app.click("button");
        awaitShown(app, "tv_agree");
        app.click("tv_agree");
        // The update offer is made once per process: a later test in this JVM sees none.
        for (int waited = 0; waited < 3000; waited += 100) {
            try {
                app.click("以后再说");
                break;
            } catch (IllegalArgumentException notShown) {
                app.waitMs(100);
            }
        }
        return app;
    }

    /** The account screen is another part's; the session is set as a sign-in would. */
    static void login() {
        User user = new User();
        user.setUserid("u7001");
        user.setToken("t7001");
        user.setCellnumber("13800007001");
        UserManager2.login(user);
    }

    static void await(String what, BooleanSupplier condition, AppDriver app) throws InterruptedException {
        for (int waited = 0; waited < 15000; waited += 100) {
            if (condition.getAsBoolean()) return;
            app.waitMs(100);
        }
        fail("not seen within 15 s: " + what + "; on screen: " + app.texts());
    }

    static void awaitShown(AppDriver app, String target) throws InterruptedException {
        await(target, () -> {
            try {
                return app.find(target) != null;
            } catch (IllegalArgumentException notYet) {
                return false;
            }
        }, app);
    }

    static void awaitTop(AppDriver app, String simpleName) throws InterruptedException {
        await(simpleName, () -> {
            Activity top = app.top();
            return top != null && top.getClass().getSimpleName().equals(simpleName);
        }, app);
    }
}
