/*
 * Drives the check-up, booking, report, interpretation, gene-kit, risk and credit screens end to
 * end under Robolectric. Each test either passes the launcher's intro and dialogs through home()
 * or creates an AppDriver directly, then taps views found by id or shown text and waits for a top
 * activity or a text to appear. A test signs in by writing the session through UserManager2.login
 * and clears it in its finally block, so no session carries into the next test. The static helpers
 * pick calendar cells, tap buttons inside list rows, and answer the camera's capture intent with a
 * small JPEG so that the image screens can go on.
 */
package com.garlevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.codbking.calendar.CalendarView;
import com.garlevel.app.session.UserManager2;
import com.melritix.health.api.modules.user.bean.User;
import java.time.DayOfWeek;
import java.time.LocalDate;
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

/** The check-up jobs, each from the launcher as the running app reaches it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CheckupJobsTest {

    /**
     * Walks from the home screen's exam tab through the package list and the hospital tab to one
     * hospital's packages, then reopens that hospital under another screen.
     */
    @Test
    public void examTabMoreListsPackagesAndHospitalsAndAHospitalsPackages() throws Exception {
        // try-with-resources closes the driver when the test ends, whether it passes or fails.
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
            // The intent is copied before back finishes the screen, so the same hospital can be
            // started again later.
            Intent hospital = new Intent(app.top().getIntent());
            app.back();

            // Another screen opens over the hospital before its packages come back: back on it, they show.
            app.startUnderAnother(hospital);
            // The package name showing proves that a response arriving while the screen was
            // covered still reaches its list.
            awaitShown(app, "父母尊享体检套餐");
        }
    }

    @Test
    public void mineAppointmentsListTheBoughtCheckUpsAndOpenTheirDetail() throws Exception {
        try (AppDriver app = home()) {
            // The session is set before the mine tab opens, so the service list belongs to the
            // signed-in user.
            login();
            app.click("tv_mine");
            app.click("mine_my_service");
            awaitTop(app, "ReservationListActivity");
            awaitShown(app, "父母尊享体检套餐");
            // The detail is a web page: the intent is taken before the web screen would show.
            View item = app.find("父母尊享体检套餐");
            while (!item.isClickable()) item = (View) item.getParent();
            // The tap goes to the clickable ancestor found by the loop above, because the view
            // holding the text need not handle taps itself.
            item.performClick();
            // Robolectric records started intents, so the web screen never has to render: the next
            // recorded intent is taken and only its URL extra is checked.
            Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The expected URL is the mock server's base URL plus the detail page path and the
            // appointment id as a query.
            assertEquals(app.server.baseUrl() + "h5/reserve/detail.html?id=9001",
                    detail.getStringExtra("webbridgeactivity.mUrl"));
        } finally {
            // Cleared in finally so that a failed assertion still leaves no signed-in user behind.
            UserManager2.getInstance().clearUser();
        }
    }

    @Test
    public void idCheckOfAReportConfirmsTheDayThenOpensTheIdCamera() throws Exception {
        try (AppDriver app = home()) {
            login();
            // The identity check is started directly, with the visit's uuid and the person's name
            // as extras.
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

    @Test
    public void bookABoughtCheckUpWithStoreDateAndForm() throws Exception {
        try (AppDriver app = home()) {
            // login("u7002") also sets the phone to "1380000" plus "7002", which is the number
            // typed into the form below.
            login("u7002");
            app.click("tv_mine");
            app.click("mine_my_service");
            awaitShown(app, "查看我的服务");
            app.click("查看我的服务");
            // A service with one package goes straight to the stores of that package.
            awaitShown(app, "父母尊享体检服务");
            app.click("父母尊享体检服务");
            awaitShown(app, "青禾体检中心(滨江院区)");
            // Monday is chosen because the Binjiang store is closed on Sundays and a Sunday would
            // show as full.
            LocalDate day = nextDay(DayOfWeek.MONDAY);
            pickDay(app, day);
            // LocalDate.toString gives the ISO form, which is how the screen shows the picked day.
            awaitShown(app, day.toString());
            reserveAt(app, "青禾体检中心(滨江院区)");
            awaitTop(app, "ReservationDetailActivity");
            awaitShown(app, "父母尊享体检套餐");
            app.type("hm_people", "李四");
            // This number has only 14 digits, so the first submit gets the format toast; the
            // 18-digit one typed next is accepted.
            app.type("hm_code", "33010619900101");
            app.click("男");
            app.click("未婚");
            app.type("hm_phone", "13800007002");
            app.click("submit");
            assertTrue(PayJobsTest.shownToast("身份证号格式不正确"));
            app.type("hm_code", "330106199001011234");
            app.click("submit");
            awaitTop(app, "ReservationSuccessActivity");
            // The success text joins the picked day's ISO string and the store name into one
            // sentence.
            awaitShown(app, "请于" + day + "前往青禾体检中心(滨江院区)体检");
        } finally {
            UserManager2.getInstance().clearUser();
        }
    }

    @Test
    public void fullDaysAndDaysTooSoonCannotBePicked() throws Exception {
        try (AppDriver app = home()) {
            login("u7002");
            app.start(new Intent().setClassName("com.garlevel.app",
                    "com.garlevel.app.healthmanage.examination.reservation.store.ReservationStoreActivity")
                    .putExtra("id", 2001).putExtra("user_coupon_id", 721));
            awaitShown(app, "青禾体检中心(滨江院区)");
            // The shown date is kept so the test can check that a refused pick leaves it
            // unchanged.
            String shown = ((TextView) app.find("tv_date")).getText().toString();
            // Today is earlier than two days ahead, so the pick is refused with the two-days
            // toast.
            pickDay(app, LocalDate.now());
            assertTrue(PayJobsTest.shownToast("请选择两天后的日期"));
            assertEquals(shown, ((TextView) app.find("tv_date")).getText().toString());
            // The Binjiang store is closed on Sundays: full, and a tap on it books nothing.
            LocalDate sunday = nextDay(DayOfWeek.SUNDAY);
            pickDay(app, sunday);
            awaitShown(app, sunday.toString());
            awaitShown(app, "约满");
            // The tap on the full store is made, and after a short wait the store screen must
            // still be on top.
            reserveAt(app, "青禾体检中心(滨江院区)");
            app.waitMs(300);
            awaitTop(app, "ReservationStoreActivity");
            // The Xihu store accepts the same Sunday and leads on to the form.
            reserveAt(app, "青禾体检中心(西湖院区)");
            awaitTop(app, "ReservationDetailActivity");
        } finally {
            UserManager2.getInstance().clearUser();
        }
    }

    @Test
    public void aDayPickedBeforeAnyCityKeepsTheStoreScreen() throws Exception {
        try (AppDriver app = home()) {
            login("u7002");
            // The city list's version is current but its file is gone: no city is picked on opening.
            com.blankj.utilcode.util.SPUtils.getInstance().put("city_version", "2");
            app.start(new Intent().setClassName("com.garlevel.app",
                    "com.garlevel.app.healthmanage.examination.reservation.store.ReservationStoreActivity")
                    .putExtra("id", 2001).putExtra("user_coupon_id", 721));
            awaitTop(app, "ReservationStoreActivity");
            LocalDate day = nextDay(DayOfWeek.MONDAY);
            pickDay(app, day);
            awaitShown(app, day.toString());
            awaitTop(app, "ReservationStoreActivity");
        } finally {
            // Removed because SPUtils values outlive the test within this JVM.
            com.blankj.utilcode.util.SPUtils.getInstance().remove("city_version");
            UserManager2.getInstance().clearUser();
        }
    }

    @Test
    public void interpretationsFromMineTabOpenAndRate() throws Exception {
        try (AppDriver app = home()) {
            login();
            app.click("tv_mine");
            app.click("mine_list_interpretation");
            awaitTop(app, "InterpretationListActivity");
            awaitShown(app, "2026年度体检报告解读");
            // The row is found by its title and its left button opens the summary web page; only
            // the intent it records is checked.
            tapInRow(app, "2026年度体检报告解读", com.garlevel.app.healthmanage.R.id.btn_left);
            Intent summary = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(app.server.baseUrl() + "h5/analyze/summary.html?id=7101", summary.getStringExtra("webbridgeactivity.mUrl"));
            tapInRow(app, "2026年度体检报告解读", com.garlevel.app.healthmanage.R.id.btn_right);
            // The right button of a rated-ready row opens the rating choices.
            awaitShown(app, "3星");
            app.click("3星");
            app.click("提交评价");
            awaitShown(app, "评价成功，感谢您的反馈");
            awaitShown(app, "已评价");
            // An unpaid one (待解读) is confirmed at the catalogue's price, then paid on the pay screen.
            tapInRow(app, "入职体检报告解读", com.garlevel.app.healthmanage.R.id.btn_right);
            // The confirm screen shows the catalogue price before any coupon is applied.
            awaitShown(app, "¥49.00");
            app.click("btn_submit_order");
            awaitTop(app, "PayActivity");
        } finally {
            UserManager2.getInstance().clearUser();
        }
    }

    @Test
    public void anUnpaidInterpretationOffersOnlyTheCouponsItsPriceReaches() throws Exception {
        try (AppDriver app = home()) {
            login("10001");
            app.click("tv_mine");
            app.click("mine_list_interpretation");
            awaitShown(app, "入职体检报告解读");
            tapInRow(app, "入职体检报告解读", com.garlevel.app.healthmanage.R.id.btn_right);
            awaitShown(app, "¥49.00");
            // Tapping the discount amount opens the coupon picker for this order.
            app.click("tv_discount_amount");
            awaitTop(app, "SelectDiscountActivity");
            awaitShown(app, "有效期至2099/12/31");
            assertFalse(app.texts().contains("体检立减50元")); // its ¥200 minimum is out of the ¥49 order's reach
            app.click("新人立减20元");
            app.click("完成");
            // ¥49 less the ¥20 new-user coupon leaves the ¥29 now shown.
            awaitShown(app, "¥29.00");
        } finally {
            UserManager2.getInstance().clearUser();
        }
    }

    @Test
    public void importAReportFromACameraShotThenListIt() throws Exception {
        try (AppDriver app = home()) {
            login();
            app.click("tv_mine");
            app.click("mine_my_report");
            awaitTop(app, "PhysicalReportActivity");
            app.click("上传报告");
            awaitTop(app, "PhysicalReportAddActivity");
            app.type("et_people_text", "张三");
            app.click("男");
            app.click("tv_birthday_text");
            // OK accepts the picker's default date; the same follows for the visit date.
            app.click("OK");
            app.click("tv_date_text");
            app.click("OK");
            // Without a photo the import is refused.
            app.find("button").performClick();
            assertTrue(PayJobsTest.shownToast("请添加报告图片或文件"));
            // addCameraShot picks the camera source and returns a written JPEG, giving the form
            // its one image.
            addCameraShot(app);
            app.find("button").performClick();
            awaitTop(app, "PhysicalReportAddSuccessActivity");
            awaitShown(app, "您的体检报告已上传");
            app.back();
            awaitTop(app, "PhysicalReportActivity");
            awaitShown(app, "手动上传");
            // The list shows the name typed into the form, so the new report is the one just
            // imported.
            awaitShown(app, "张三"); // the patient the form named
        } finally {
            UserManager2.getInstance().clearUser();
        }
    }

    @Test
    public void myServicesOpenTheGeneDetailAndAKitIsBoundByItsCode() throws Exception {
        try (AppDriver app = home()) {
            login("10001");
            app.click("tv_mine");
            app.click("mine_my_service");
            awaitShown(app, "查看我的服务");
            app.click("查看我的服务");
            awaitTop(app, "MyServiceActivity");
            // The gene service waits for its kit to be bound.
            awaitShown(app, "待绑定");
            app.click("基因检测·遗传风险");
            awaitTop(app, "GeneDetailActivity");
            awaitShown(app, "寄回样本");
            // Nothing in the running app opens the binding screen (the web pages do): started as Android would.
            app.start(new Intent().setClassName("com.garlevel.app", "com.garlevel.app.healthmanage.gene.bind.GeneBindActivity"));
            // This code has 13 characters and is refused by length; the next has 14 but is unknown
            // to the server; the third, also 14, binds.
            app.type("et_gene_device_code", "GK20261100000");
            app.type("et_user_name", "王五");
            app.click("tv_test_date");
            app.click("OK");
            app.click("女");
            app.click("rl_city_wrap");
            // The city picker loads its list before a city can be tapped.
            awaitShown(app, "宁波市");
            app.click("宁波市");
            app.click("确定");
            // The protocol box is ticked so that only the code decides whether binding goes
            // through.
            app.click("cb_gene_protocol");
            app.click("btn_bind");
            assertTrue(PayJobsTest.shownToast("请输入14位采样盒编码"));
            app.type("et_gene_device_code", "GK202611000099");
            app.click("btn_bind");
            await("the unknown code refused", () -> PayJobsTest.shownToast("采样盒编码无效，请核对后重新输入"), app);
            app.type("et_gene_device_code", "GK202611000003");
            app.click("btn_bind");
            awaitTop(app, "BindSuccessActivity");
        } finally {
            UserManager2.getInstance().clearUser();
        }
    }

    @Test
    public void aReportPictureIsReadAsBlankRowsWhoseValuesAreTypedThenSaved() throws Exception {
        try (AppDriver app = home()) {
            login("u7009");
            // A web page's router link to the camera: the first time the tutorial shows instead.
            com.blankj.utilcode.util.SPUtils.getInstance().remove("first_camera");
            // The top activity is passed to navigation as the context the route starts from.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/ocr/camera").navigation(app.top());
            awaitTop(app, "InterpretationTutorialActivity");
            app.click("btn_open");
            awaitTop(app, "OcrCameraActivity");
            // The camera's shot is answered so the picture can be read into rows.
            answerCameraShot(app);
            awaitTop(app, "OcrDetailActivity");
            awaitShown(app, "白细胞计数");
            tapInRow(app, "白细胞计数", com.melritix.ocrcamera.R.id.tv_value);
            awaitTop(app, "OcrEditActivity");
            app.type("et_content", "6.2");
            // Enter commits the typed value and returns to the detail screen.
            app.top().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
            awaitTop(app, "OcrDetailActivity");
            awaitShown(app, "6.2");
            // A range whose minimum is above its maximum is refused.
            tapInRow(app, "白细胞计数", com.melritix.ocrcamera.R.id.tv_range);
            awaitTop(app, "OcrRangeEditActivity");
            app.type("et_range_start", "12");
            app.top().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
            assertTrue(PayJobsTest.shownToast("最小值不能大于最大值"));
            // A lone dot is no number, so the numeric prompt shows instead of the range check.
            app.type("et_range_start", "."); // a bound that is no number asks for one
            app.top().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
            assertTrue(PayJobsTest.shownToast("请输入数值"));
            app.type("et_range_start", "4");
            app.top().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
            awaitTop(app, "OcrDetailActivity");
            // The new minimum 4 joins the row's existing maximum of 9.5.
            awaitShown(app, "4-9.5");
            // texts() gives the shown texts in order, so a smaller index means higher on the
            // screen.
            assertTrue("the first row holds the typed value", app.texts().indexOf("6.2") < app.texts().indexOf("红细胞计数"));
            // A name is picked from what the server suggests for the typed text.
            tapInRow(app, "白细胞计数", com.melritix.ocrcamera.R.id.tv_name);
            awaitTop(app, "OcrEditActivity");
            app.type("et_content", "血");
            androidx.recyclerview.widget.RecyclerView suggestions = app.top().findViewById(com.melritix.ocrcamera.R.id.recycler_view);
            // The server's suggestions for the typed text fill the list with three names.
            await("the names holding 血", () -> suggestions.getChildCount() == 3, app);
            suggestions.getChildAt(0).performClick();
            awaitTop(app, "OcrDetailActivity");
            // The first row now shows the picked name above its typed value.
            assertTrue("the first row renamed", app.texts().indexOf("血红蛋白") < app.texts().indexOf("6.2"));
            // A second page through the add tile: the camera hands its shot back to this screen.
            app.click("添加");
            awaitTop(app, "OcrCameraActivity");
            answerCameraShot(app);
            awaitTop(app, "OcrDetailActivity");
            // The title counts two pictures after the second shot.
            awaitShown(app, "报告图片（2）");
            await("the second page read", () -> app.texts().contains("白细胞计数"), app);
            app.click("保存并解读");
            awaitTop(app, "WebBridgeActivity");
            app.back();
            app.click("tv_mine");
            app.click("mine_my_report");
            // The report list now holds a report made by taking a picture.
            awaitShown(app, "拍照识别");
        } finally {
            UserManager2.getInstance().clearUser();
        }
    }

    @Test
    public void aFailedRiskAssessmentIsAssessedAnewWithQuestionnairesAndAReport() throws Exception {
        try (AppDriver app = home()) {
            login("u7003");
            app.click("tv_mine");
            app.click("mine_my_service");
            awaitShown(app, "查看我的服务");
            app.click("查看我的服务");
            awaitTop(app, "MyServiceActivity");
            // The risk service shows its failed state on the service list.
            awaitShown(app, "评估失败");
            app.click("健康风险评估");
            awaitTop(app, "RiskAssessmentDetailActivity");
            awaitShown(app, "重新评估");
            app.click("重新评估");
            awaitTop(app, "RiskAssessmentAddActivity");
            awaitShown(app, "家族病史问卷");
            // The two required questionnaires are opened (filled on the web page), the optional one is not.
            for (String survey : new String[] {"生活方式问卷", "家族病史问卷"}) {
                // Each required questionnaire row opens a web page; coming back marks it opened.
                tapRow(app, survey);
                awaitTop(app, "WebBridgeActivity");
                app.back();
                awaitTop(app, "RiskAssessmentAddActivity");
            }
            // With only the questionnaires and no report, submit stays disabled.
            assertTrue("no report yet: submit off", !app.find("button").isEnabled());
            // The add tile in the report row opens the report import form.
            tapInRow(app, "添加体检报告", com.garlevel.app.healthmanage.R.id.ll_add);
            awaitTop(app, "PhysicalReportAddActivity");
            app.type("et_people_text", "李四");
            app.click("男");
            app.click("tv_birthday_text");
            app.click("OK");
            app.click("tv_date_text");
            app.click("OK");
            addCameraShot(app);
            app.find("button").performClick();
            // Submitting the report returns to the assessment screen rather than to the report
            // list.
            awaitTop(app, "RiskAssessmentAddActivity");
            await("submit on", () -> app.find("button").isEnabled() && app.windows().size() == 1, app); // the list's reload dialog gone
            app.click("button");
            // The optional questionnaire left open is named; confirming submits anyway.
            awaitShown(app, "状态问卷尚未填写，确定提交吗？");
            // Confirming the prompt submits without the optional questionnaire.
            app.click("确定");
            awaitTop(app, "RiskAssessmentSuccessActivity");
        } finally {
            UserManager2.getInstance().clearUser();
        }
    }

    @Test
    public void creditIsScoredFromWhatTheUserRecordedAndItsItemsCaptioned() throws Exception {
        // The driver is created directly, skipping the intro pages and dialogs of home().
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            login("u7101");
            // Nothing in the app opens the credit screen: started by name.
            app.start(new Intent().setClassName(AppDriver.PACKAGE, "com.garlevel.app.healthmanage.credit.CreditActivity"));
            // Only the basic information (100) of five items: 20, the weakest named in the tip.
            awaitShown(app, "较差");
            // tv_credit holds the bare score, with the rating word shown apart.
            assertEquals("20", ((TextView) app.find("tv_credit")).getText().toString());
            awaitShown(app, "完善体征数据可提升健康信用");
            app.click("layout_item5");
            // The fifth item's caption gives the report score, 0 as nothing was recorded for it.
            assertEquals("体检报告：0分", ((TextView) app.find("tv_content")).getText().toString());
        } finally {
            UserManager2.getInstance().clearUser();
        }
    }

    @Test
    public void olderPackageScreensListTheServicesAndTheInstitutionsPackages() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            login();
            // Nothing in the app opens these other-version screens: started by name.
            app.start(new Intent().setClassName(AppDriver.PACKAGE, "com.garlevel.app.healthmanage.examination.ExaminationPackageActivity")
                    .putExtra("userCouponId", "701"));
            awaitShown(app, "青年白领基础体检");
            // Tapping a package opens its web page.
            tapRow(app, "青年白领基础体检");
            awaitTop(app, "WebBridgeActivity");
            app.start(new Intent().setClassName(AppDriver.PACKAGE, "com.garlevel.app.healthmanage.examination.list.instpackage.InstPackageActivity")
                    .putExtra("inst_id", 7001));
            awaitShown(app, "父母尊享体检套餐");
            // The institution's address comes from the same response as its packages.
            assertEquals("杭州市西湖区文三路 100 号", ((TextView) app.find("address")).getText().toString());
        } finally {
            UserManager2.getInstance().clearUser();
        }
    }

    @Test
    public void olderBookingPicksAStoreFillsTheFormAndOrdersWithTheCoupon() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.create();
            login("u7102");
            app.start(new Intent().setClassName(AppDriver.PACKAGE, "com.garlevel.app.healthmanage.examination.reservation.MakeReservationActivity")
                    .putExtra("id", "2001").putExtra("user_coupon_id", "701"));
            awaitShown(app, "青禾体检中心(滨江院区)");
            // The calendar's title names its month; 下一月 turns it.
            app.click("tv_date");
            // The calendar opens on the default day two days ahead, so one turn forward shows that
            // day's month plus one.
            LocalDate next = LocalDate.now().plusDays(2).plusMonths(1);
            app.click("下一月");
            app.waitMs(500);
            // The title is year, 年, month and 月 with no zero padding, as getMonthValue gives 1 to
            // 12.
            assertEquals(next.getYear() + "年" + next.getMonthValue() + "月", ((TextView) app.find("tv_calendar_view_date")).getText().toString());
            // Turning back and tapping the date again returns to the month of the default day and
            // closes the calendar.
            app.click("上一月");
            app.click("tv_date");
            // The Binjiang store is closed on Sundays, which the default day (two days on) can be.
            LocalDate day = nextDay(DayOfWeek.MONDAY);
            pickDay(app, day);
            awaitShown(app, day.toString());
            reserveAt(app, "青禾体检中心(滨江院区)");
            awaitTop(app, "MakeReservationDetailActivity");
            awaitShown(app, "青年白领基础体检");
            // A form without a name is refused before anything is sent.
            app.type("hm_people", "");
            app.click("submit");
            // The expected toast is read from the app's own string resource rather than written
            // out.
            assertTrue(PayJobsTest.shownToast(app.top().getString(com.garlevel.app.healthmanage.R.string.hm_make_reservation_detail_name_null)));
            app.type("hm_people", "王五");
            app.type("hm_code", "110101199003074514");
            app.click("hm_marriage_no");
            app.type("hm_phone", "13800007102");
            app.click("submit");
            // The coupon carries the booking through to the pay success screen.
            awaitTop(app, "PaySuccessActivity");
        } finally {
            UserManager2.getInstance().clearUser();
        }
    }

    /** The first such weekday at least two days ahead (the earliest a booking may be). */
    static LocalDate nextDay(DayOfWeek weekday) {
        // Starts two days ahead and steps a day at a time until the weekday matches, at most six
        // steps; if two days ahead is Wednesday and Monday is wanted, five steps land on the
        // following Monday.
        LocalDate day = LocalDate.now().plusDays(2);
        while (day.getDayOfWeek() != weekday) day = day.plusDays(1);
        return day;
    }

    /** Opens the date tab and taps that day's cell of the calendar. */
    static void pickDay(AppDriver app, LocalDate day) throws InterruptedException {
        // Opens the calendar and gives it time to lay out its cells before they are searched.
        app.click("tv_date");
        app.waitMs(200);
        // The bean takes a 1-based month, and cellOf compares it by equals against each cell's
        // data.
        com.codbking.calendar.CalendarBean wanted = new com.codbking.calendar.CalendarBean(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
        // Every window root is searched, so a calendar drawn outside the activity's own window is
        // found too.
        for (View root : app.windows()) {
            View cell = cellOf(root, wanted);
            if (cell != null) {
                cell.performClick();
                // Gives the screen time to apply the picked day before the caller checks it.
                app.waitMs(500);
                return;
            }
        }
        // No page showed the day as a cell of its own month.
        fail("no calendar cell for " + day);
    }

    private static View cellOf(View v, com.codbking.calendar.CalendarBean wanted) {
        if (v instanceof CalendarView) {
            CalendarView page = (CalendarView) v;
            for (int i = 0; i < page.getData().size(); i++) {
                // Child i is taken to be the cell of data item i; only items whose monthFlag is 0
                // can match, so an equal bean with another flag is skipped.
                if (page.getData().get(i).monthFlag == 0 && page.getData().get(i).equals(wanted)) return page.getChildAt(i);
            }
        } else if (v instanceof ViewGroup) {
            // Child groups are searched depth-first, and the first matching cell found is
            // returned.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = cellOf(((ViewGroup) v).getChildAt(i), wanted);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the booking button of that store's row. */
    static void reserveAt(AppDriver app, String store) throws InterruptedException {
        // The store's booking button is found inside the row that shows the store name.
        tapInRow(app, store, com.garlevel.app.healthmanage.R.id.tv_button);
        app.waitMs(300);
    }

    /** Taps the view of that id in the list row showing text. */
    static void tapInRow(AppDriver app, String text, int id) throws InterruptedException {
        View row = app.find(text);
        while (row.findViewById(id) == null) row = (View) row.getParent();
        row.findViewById(id).performClick();
    }

    private static void pickDate(AppDriver app, int year, int month, int day) throws InterruptedException {
        app.click("btn_date");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are 0-based, hence month - 1.
        picker.updateDate(year, month - 1, day);
        // The positive button accepts the date as a user's OK would.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.waitMs(100);
    }

    /** Launcher, intro pages, privacy and update dialogs, to the home screen. */
    static AppDriver home() throws InterruptedException {
        AppDriver app = new AppDriver(0, System.out);
        app.launch();
        // utilcode's SPUtils keeps its preferences across the tests of a JVM, the city file of the
        // store screen's city list does not: without its version the list is fetched anew.
        com.blankj.utilcode.util.SPUtils.getInstance().remove("city_version");
        awaitShown(app, "view_pager");
        // Three swipes move from the first intro page to the fourth, where the start button is.
        for (int page = 1; page < 4; page++) app.swipe("left");
        app.click("button");
        awaitShown(app, "tv_agree");
        // The update offer, above the privacy dialog, is made once per process: a later test in this JVM sees none.
        for (int waited = 0; waited < 3000; waited += 100) {
            try {
                app.click("以后再说");
                break;
            } catch (IllegalArgumentException notShown) {
                app.waitMs(100);
            }
        }
        // Agreeing to privacy is the last step before the home screen.
        app.click("tv_agree");
        return app;
    }

    /** On the report import screen: the camera source, answered by the camera app. */
    static void addCameraShot(AppDriver app) throws Exception {
        ((ViewGroup) app.find("rv_images")).getChildAt(0).performClick();
        // Gives the image source dialog time to open after the tile is tapped.
        app.waitMs(100);
        android.widget.ListView sources = (android.widget.ListView) app.find("select_dialog_listview");
        // Position 1 of the source list is the camera, which starts the capture intent answered
        // below.
        sources.performItemClick(sources.getChildAt(1), 1, 1);
        answerCameraShot(app);
    }

    /** The device's camera app writes its shot where the top screen asked, then answers OK. */
    static void answerCameraShot(AppDriver app) throws Exception {
        // Gives the screen time to start its capture intent before the recorded intents are read.
        app.waitMs(600);
        org.robolectric.shadows.ShadowActivity.IntentForResult shot = shadowOf(app.top()).getNextStartedActivityForResult();
        // Intents started for a result are popped in order until the image capture one, skipping
        // any others.
        while (!android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(shot.intent.getAction())) {
            shot = shadowOf(app.top()).getNextStartedActivityForResult();
        }
        // EXTRA_OUTPUT is the URI where the screen expects the camera to write.
        android.net.Uri output = shot.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            // A blank 60 by 80 bitmap is written as JPEG at quality 90, enough for the screen to
            // find a file there.
            android.graphics.Bitmap.createBitmap(60, 80, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data tells the screen the picture is at the URI it gave.
        shadowOf(app.top()).receiveResult(shot.intent, Activity.RESULT_OK, null);
    }

    /** Taps the list row (the recycler's child) that shows the text. */
    static void tapRow(AppDriver app, String text) {
        View row = app.find(text);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        row.performClick();
    }

    /** The account screen is another part's; the session is set as a sign-in would. */
    static void login() {
        // The default user for tests that need no particular account.
        login("u7001");
    }

    static void login(String uid) {
        User user = new User();
        user.setUserid(uid);
        user.setToken("t" + uid);
        // The phone is "1380000" plus the uid without its first character, so "10001" gives
        // "13800000001".
        user.setCellnumber("1380000" + uid.substring(1));
        UserManager2.login(user);
    }

    static void await(String what, BooleanSupplier condition, AppDriver app) throws InterruptedException {
        // A static form of AppDriver.await for lambdas and for the waits in this class.
        app.await(what, condition);
    }

    static void awaitShown(AppDriver app, String target) throws InterruptedException {
        app.awaitShown(target);
    }

    static void awaitTop(AppDriver app, String simpleName) throws InterruptedException {
        await(simpleName, () -> {
            // top() can be null between screens, which counts as not yet there.
            Activity top = app.top();
            return top != null && top.getClass().getSimpleName().equals(simpleName);
        }, app);
    }
}
