/*
 * Walks the app's online registration flows against the test server. The flows are the district
 * picker, booking a doctor from department to result, leaving a doctor page while its requests are
 * held back, a user without patients, rating a doctor from a JPush message, hospital search and
 * hospital lists, and cancelling a booking. Each test launches the app, logs a user in through
 * AddressTest when the server needs to know who books, and starts a screen by intent or its static
 * launcher. It then waits on visible texts with AddressTest.await and AddressTest.has. Rows inside
 * adapter-backed lists and grids are tapped through tapRow. The bookings helper reads one user's
 * information-booking records from the store to check what the screens did.
 */
package com.garlevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.garlevel.health.activity.HealthHospitalActivity;
import com.garlevel.health.activity.HealthHospitalSearchResultActivity;
import com.garlevel.health.fragment.OnLineRegistrationActivity;
import com.garlevel.health.guahao.activity.CommentDoctorActivity;
import com.garlevel.health.guahao.activity.WoDeYuYueActivity;
import com.garlevel.health.guahao.activity.YuYueXiangQingActivity;
import com.garlevel.health.guahao.activity.GuaHaoDepartmentActivity;
import com.garlevel.health.guahao.activity.GuaHaoDoctorSelectActivity;
import com.garlevel.health.guahao.activity.RegistrationAffirmActivity;
import com.garlevel.health.guahao.activity.RegistrationDetailActivity;
import com.garlevel.health.guahao.activity.RegistrationResultActivity;
import cn.jpush.android.api.JPushInterface;

import com.melritix.app.health.base.activity.SelectDistrictActivity;
import com.melritix.health.api.bean.ProvinceInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Online registration and the district picker it (and the community) opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RegistrationTest {

    /**
     * Builds a ProvinceInfo with a fresh city list so the picker can be fed data directly. Calling
     * it with no cities gives a province with an empty, non-null list.
     */
    private static ProvinceInfo province(String name, String... cities) {
        ProvinceInfo p = new ProvinceInfo();
        p.setName(name);
        p.setCity_list(new ArrayList<>());
        for (String c : cities) {
            ProvinceInfo.CityInfo city = new ProvinceInfo.CityInfo();
            city.setName(c);
            p.getCity_list().add(city);
        }
        return p;
    }

    /** The picker opens on the given city; tapping another province then a city hands back both indexes. */
    @Test
    public void pickADistrict() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            ArrayList<ProvinceInfo> provinces = new ArrayList<>();
            provinces.add(province("浙江省", "杭州市", "宁波市"));
            provinces.add(province("广东省", "广州市", "深圳市", "珠海市"));
            // Arguments 0 and 1 choose the first province and its second city as the starting
            // point, which is why that city has to show before any tap.
            SelectDistrictActivity.start(app.top(), provinces, 0, 1);
            // follow() returns the opened picker. Its shadow later holds the result the picker set
            // when a city was tapped.
            Activity picker = app.follow();
            AddressTest.await(app, "the cities of the first province", () -> AddressTest.has(app, "宁波市"));
            app.click("广东省");
            AddressTest.await(app, "the cities of the tapped province", () -> AddressTest.has(app, "珠海市"));
            app.click("深圳市");
            // Both indexes are expected to be 1 because the second province and its second city
            // were tapped. A province index of 0 would mean the picker kept the starting province.
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            assertEquals(1, shadowOf(picker).getResultIntent().getIntExtra("province_index", -1));
            assertEquals(1, shadowOf(picker).getResultIntent().getIntExtra("city_index", -1));
        }
    }

    /** Taps the list or grid row that shows the text (a row is no clickable view of its own). */
    static void tapRow(AppDriver app, String text) {
        // The walk up stops at the child view directly under an AdapterView. The text therefore
        // has to sit inside an AdapterView, or the walk runs off the view tree.
        android.view.View v = app.find(text);
        while (!(v.getParent() instanceof android.widget.AdapterView)) v = (android.view.View) v.getParent();
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        // performItemClick runs the list's item-click listener with the row's position and id, as
        // a real tap would. follow() then picks up any activity that the click started.
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        app.follow();
    }

    /**
     * Filters the stored bookings by exact user_id. A user with no bookings gives an empty list,
     * which aMissingPatientIsRefused relies on.
     */
    private static List<JSONObject> bookings(AppDriver app, String uid) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject b : app.server.store().records("information-booking")) {
            if (uid.equals(b.getString("user_id"))) mine.add(b);
        }
        return mine;
    }

    /** Department, doctor, clinic day and time, the default patient, then the result. */
    @Test
    public void bookADoctor() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            AddressTest.login("10001");
            // The station id extra selects the hospital whose departments the screen asks the
            // server for.
            app.start(new Intent(app.top(), GuaHaoDepartmentActivity.class).putExtra("action.station_id", "1001"));
            AddressTest.await(app, "the departments", () -> AddressTest.has(app, "心血管内科"));
            // The surgical group is tapped first and its sub-departments awaited. The internal
            // group is tapped next, so the cardiology row picked afterwards has to come from a
            // switched sub-department list.
            tapRow(app, "外科");
            AddressTest.await(app, "the surgical departments", () -> AddressTest.has(app, "骨科"));
            tapRow(app, "内科");
            tapRow(app, "心血管内科");
            AddressTest.await(app, "the doctors", () -> AddressTest.has(app, "张建国"));
            tapRow(app, "张建国");
            AddressTest.await(app, "the clinic days", () -> app.top() instanceof RegistrationDetailActivity
                    && AddressTest.has(app, "2027-01-05 上午  专家门诊"));
            // The suspended session is listed as well, but only the open session is tapped.
            assertTrue(AddressTest.has(app, "停诊"));
            tapRow(app, "2027-01-05 上午  专家门诊");
            AddressTest.await(app, "the free numbers", () -> AddressTest.has(app, "2号 08:30-09:00"));
            // The tapped day opens to its numbers' height (it stayed 0, the numbers hidden)
            AddressTest.await(app, "the numbers opened", () -> ((android.view.View) app.find("2号 08:30-09:00").getParent().getParent()).getHeight() > 0);
            tapRow(app, "2号 08:30-09:00");
            AddressTest.await(app, "the default patient", () -> app.top() instanceof RegistrationAffirmActivity
                    && AddressTest.has(app, "王明"));
            app.click("确认预约");
            AddressTest.await(app, "the result", () -> app.top() instanceof RegistrationResultActivity
                    && AddressTest.has(app, "恭喜您，预约成功"));
            // get(0) assumes this user's first stored booking is the one just made. The result
            // screen must show the same pwd the server stored for that booking.
            JSONObject booked = bookings(app, "10001").get(0);
            assertEquals("S101-2", booked.getString("code"));
            assertEquals("王明", booked.getString("patient_name"));
            assertTrue(AddressTest.has(app, booked.getString("pwd")));
        }
    }

    /** Leaving a doctor with no introduction (王立) before the page's answers come: they land on the closed page quietly. */
    @Test
    public void leaveADoctorBeforeItsAnswers() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            app.start(new Intent(app.top(), GuaHaoDepartmentActivity.class).putExtra("action.station_id", "1001"));
            AddressTest.await(app, "the departments", () -> AddressTest.has(app, "消化内科"));
            tapRow(app, "消化内科");
            AddressTest.await(app, "the doctors", () -> AddressTest.has(app, "王立"));
            // The portal's Volley queue is stopped, so the requests the doctor page sends stay
            // pending until after the page is closed. The finished listener records each URL as
            // its request completes once the queue restarts.
            com.android.volley.RequestQueue queue = AppDriver.portalQueue();
            List<String> answered = new java.util.concurrent.CopyOnWriteArrayList<>();
            queue.addRequestFinishedListener(request -> answered.add(request.getUrl()));
            queue.stop(); // a slow network: the doctor's answers come after the page is closed
            try {
                tapRow(app, "王立");
                assertTrue(app.top() instanceof RegistrationDetailActivity);
                app.back(); // its loading dialog
                app.back();
            } finally {
                // Restarting in finally lets the held requests run against the closed page, and it
                // keeps the queue from staying stopped if the taps fail.
                queue.start();
            }
            // Waiting for both answers proves they arrived after the close. The next check then
            // shows the app stayed on the doctor list rather than moving anywhere.
            AddressTest.await(app, "the closed page's description and times", () -> answered.stream().anyMatch(u -> u.contains("getDoctorDescription"))
                    && answered.stream().anyMatch(u -> u.contains("registerSubcribeTimeList")));
            assertTrue(app.top() instanceof GuaHaoDoctorSelectActivity);
        }
    }

    /** A user with no patient gets no booking button; the server refuses a patient that isn't the user's. */
    @Test
    public void aMissingPatientIsRefused() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            AddressTest.login("10002");
            app.start(new Intent(app.top(), GuaHaoDepartmentActivity.class).putExtra("action.station_id", "1001"));
            AddressTest.await(app, "the departments", () -> AddressTest.has(app, "心血管内科"));
            tapRow(app, "心血管内科");
            app.swipe("down");
            AddressTest.await(app, "the doctors", () -> AddressTest.has(app, "李慧"));
            tapRow(app, "李慧");
            AddressTest.await(app, "the clinic day", () -> AddressTest.has(app, "2027-01-05 上午  普通门诊"));
            tapRow(app, "2027-01-05 上午  普通门诊");
            AddressTest.await(app, "the number", () -> AddressTest.has(app, "1号 09:00-09:30"));
            tapRow(app, "1号 09:00-09:30");
            AddressTest.await(app, "no patient yet", () -> AddressTest.has(app, "新建就诊人"));
            // The confirm button exists but is disabled for a user with no patient, and no booking
            // record may exist for that user.
            assertFalse(app.find("affirm_appointment").isEnabled());
            assertTrue(bookings(app, "10002").isEmpty());

            // The server is called directly, bypassing the screens, with a patient id that is not
            // this user's. The \A delimiter reads the whole response body as one token, and the
            // code checked is the server's refusal.
            String answer = new java.util.Scanner(new java.net.URL(app.server.baseUrl()
                    + "hos/guahao/registerAffirm.json?code=S102-1&user_id=10002&token=t&health_record_id=501")
                    .openStream(), "UTF-8").useDelimiter("\\A").next();
            assertEquals("30001", JSONObject.parseObject(answer).getString("code"));
        }
    }

    /** Rate the doctor of a booking from its opened JPush message: no stars or a short text is refused. */
    @Test
    public void rateADoctor() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            AddressTest.login("10001");
            // The booking is put straight into the store with a doctor code matching the message,
            // so the rating screen has a booking to rate. add() returns the stored record,
            // including its generated id.
            JSONObject booking = new JSONObject();
            booking.put("user_id", "10001");
            booking.put("code", "S301-1");
            booking.put("status", 6);
            booking.put("doc_code", "DOC301");
            booking.put("patient_name", "王小明");
            booking.put("date_time", "2027-01-08 上午 09:00-09:30");
            String id = app.server.store().add("information-booking", booking).getString("id");

            // yuyue_id carries the stored booking's id, and the doctor fields in the message are
            // what the rating and doctor screens later show.
            app.broadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"10\",\"yuyue_id\":\""
                    + id + "\",\"dept_name\":\"骨科\",\"dept_code\":\"W01\",\"doc_name\":\"赵刚\",\"doc_code\":\"DOC301\"}"));
            AddressTest.await(app, "the rating screen", () -> app.top() instanceof CommentDoctorActivity);
            // The first publish has no rating at all, and the second has a rating but only two
            // characters of text. Each check therefore hits a different refusal before the valid
            // post.
            app.click("发布");
            assertEquals("请填写满意度", AddressTest.toast());
            ((RatingBar) app.find("rating_bar")).setRating(4);
            ((android.widget.EditText) app.top().findViewById(R.id.content)).setText("很好");
            app.click("发布");
            assertEquals("建议字数不可少于5位", AddressTest.toast());
            ((android.widget.EditText) app.top().findViewById(R.id.content)).setText("讲解很清楚，很耐心");
            app.click("发布");
            AddressTest.await(app, "the doctor's clinic experience", () -> app.top() instanceof RegistrationDetailActivity
                    && AddressTest.has(app, "讲解很清楚，很耐心"));
            AddressTest.await(app, "the doctor's name", () -> AddressTest.text(app, "name").startsWith("赵刚"));
            // The stored comment keeps the star level and takes its user name from the booking's
            // patient.
            JSONObject comment = app.server.store().records("information-comment").get(0);
            assertEquals(4, comment.getIntValue("level"));
            assertEquals("王小明", comment.getString("user_name"));
        }
    }

    /** Search the registration hospitals by name; a registration hospital opens its departments. */
    @Test
    public void searchARegistrationHospital() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            // The keyword is URL-encoded before it is handed to the launcher. The other city's
            // hospital must not match the search.
            HealthHospitalSearchResultActivity.launch(app.top(), java.net.URLEncoder.encode("儿童", "UTF-8"));
            app.follow();
            AddressTest.await(app, "the hospital found", () -> AddressTest.has(app, "杭州市儿童医院"));
            assertFalse(AddressTest.has(app, "宁波市中医院"));
            app.click("杭州市儿童医院");
            AddressTest.await(app, "its departments", () -> app.top() instanceof GuaHaoDepartmentActivity && AddressTest.has(app, "小儿内科"));
        }
    }

    /** The registration hospitals of the saved city; a registration hospital opens its departments. */
    @Test
    public void registrationHospitals() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            OnLineRegistrationActivity.launch(app.top());
            app.follow();
            // The saved city's label and one of its hospitals both have to show. The other city's
            // hospital staying absent shows that the list is limited to that city.
            AddressTest.await(app, "the city's hospitals", () -> AddressTest.has(app, "杭州市") && AddressTest.has(app, "杭州市儿童医院"));
            assertFalse(AddressTest.has(app, "宁波市中医院"));
            app.click("市第一人民医院");
            AddressTest.await(app, "its departments", () -> app.top() instanceof GuaHaoDepartmentActivity && AddressTest.has(app, "心血管内科"));
        }
    }

    /** The older registration hospital list (started by name): the saved city's hospitals, another city picked there. */
    @Test
    public void registrationHospitalsOfAPickedCity() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            HealthHospitalActivity.show(app.top());
            app.follow();
            AddressTest.await(app, "the city's hospitals", () -> AddressTest.has(app, "杭州市儿童医院"));
            // The location label opens the district picker. After the city tap, follow() returns
            // to the hospital list, which must then swap the saved city's hospitals for those of
            // the picked city.
            app.click("location_text");
            AddressTest.await(app, "the cities", () -> app.top() instanceof SelectDistrictActivity && AddressTest.has(app, "宁波市"));
            app.click("宁波市");
            app.follow();
            AddressTest.await(app, "the picked city's hospitals", () -> app.top() instanceof HealthHospitalActivity
                    && AddressTest.has(app, "宁波市中医院") && !AddressTest.has(app, "杭州市儿童医院"));
        }
    }

    /** My bookings, a booking's detail, cancelled there after confirming: the server keeps it cancelled. */
    @Test
    public void myBookingsDetailAndCancel() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            AddressTest.login("10001");
            // The booking is made directly on the server first so my bookings has an entry to
            // open. The stream is closed unread because only the side effect is needed.
            new java.net.URL(app.server.baseUrl()
                    + "hos/guahao/registerAffirm.json?code=S101-1&user_id=10001&token=t&health_record_id=502").openStream().close();
            WoDeYuYueActivity.launch(app.top(), 0);
            app.follow();
            AddressTest.await(app, "my bookings", () -> AddressTest.has(app, "就诊时间：2027-01-05 上午 08:00-08:30"));
            tapRow(app, "就诊时间：2027-01-05 上午 08:00-08:30");
            AddressTest.await(app, "the booking's detail", () -> app.top() instanceof YuYueXiangQingActivity
                    && AddressTest.has(app, "市第一人民医院"));
            app.click("quxiaoyuyue_bt");
            // The dialog's confirm button is found by the app's own string resource rather than a
            // literal text.
            app.click(app.top().getString(R.string.confirm));
            AddressTest.await(app, "back to my bookings", () -> app.top() instanceof WoDeYuYueActivity);
            assertEquals("取消预约成功", AddressTest.toast());
            // The booking is found again by its code, and status 3 is what the server keeps for it
            // after the cancellation.
            JSONObject cancelled = bookings(app, "10001").stream().filter(b -> "S101-1".equals(b.getString("code"))).findFirst().get();
            assertEquals(3, cancelled.getIntValue("status"));
        }
    }
}
