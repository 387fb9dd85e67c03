package com.garlevel.app;

import static com.garlevel.app.CheckupJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.garlevel.app.adapter.HomeDataAdapter;
import com.garlevel.app.ui.fragment.TabFragmentHome;
import com.garlevel.app.wxapi.MainActivity;
import com.melritix.health.api.bean.HealthInformationInfo;
import com.melritix.health.api.bean.HomeCard;
import com.garlevel.app.session.UserManager2;
import com.garlevel.app.ui.activity.DepartmentDoctorActivity;
import com.garlevel.app.ui.activity.DepartmentTopActivity;
import com.garlevel.app.ui.activity.HospitalActivity;
import com.garlevel.app.ui.activity.HospitalWithWifiListActivity;
import com.garlevel.app.net.NetStatus;
import com.garlevel.app.net.monitor.NetworkMonitor;
import com.garlevel.app.service.NetworkService;
import com.garlevel.app.utils.APUtils;
import com.garlevel.app.ui.activity.MedicalGuideDetailActivity;
import com.garlevel.app.ui.activity.MyHospitalServiceActivity;
import com.garlevel.app.ui.activity.MedicalGuideResultActivity;
import com.garlevel.app.ui.activity.SelectDepartmentActivity;
import com.garlevel.app.ui.activity.ShareNetActivity;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.health.api.bean.NearbyDepartment;
import com.melritix.health.api.bean.Product;
import com.melritix.health.api.modules.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The older hospital portal: its screens started by intent, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PortalJobsTest {

    /** The user's own phone is listed, a wrong number is refused, one more is added and deleted. */
    @Test
    public void shareNetworkAddListDelete() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            User user = new User();
            user.setUserid("10001");
            user.setToken("t-10001");
            UserManager2.login(user);
            app.start(new Intent(app.top(), ShareNetActivity.class));
            TextView phone1 = (TextView) app.find("phone1");
            TextView phone2 = (TextView) app.find("phone2");
            await("own phone", () -> "13800000001".equals(phone1.getText().toString()), app);
            assertEquals(View.INVISIBLE, app.top().findViewById(R.id.del1).getVisibility());

            app.type("mobile_no", "1391234");
            app.click("addbutton");
            assertEquals("请输入有效的手机号码", AddressTest.toast());

            app.type("mobile_no", "13912345678");
            app.click("addbutton");
            await("second phone", () -> "13912345678".equals(phone2.getText().toString()), app);
            assertEquals("添加成功！", AddressTest.toast());
            assertEquals("最多2人共享，2人已共享，剩0个名额", ((TextView) app.find("total_number")).getText().toString());
            app.click("addbutton");
            assertEquals("最多2人！", AddressTest.toast());

            app.click("del2");
            await("deleted", () -> phone2.getText().length() == 0, app);
            assertEquals("删除成功！", AddressTest.toast());
        }
    }

    /** Hospitals found by a symptom, one opened with its departments; no match shows the empty state. */
    @Test
    public void medicalGuideSearchResultDetail() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            ActivityShowManager.startSearch(app.top(), Product.ProductType.MEDICAL_GUIDE, null); // the guide's search bar
            app.follow();
            app.type("search_edit", "咳嗽");
            app.click("search"); // the search opens the guide's results with the word
            await("results", () -> app.texts().contains("宁波市中医院"), app);
            assertTrue(app.texts().contains("杭州市第一人民医院"));
            assertFalse(app.texts().contains("杭州市儿童医院"));

            assertTrue(app.click("杭州市第一人民医院") instanceof MedicalGuideDetailActivity);
            await("departments", () -> app.texts().contains("呼吸内科"), app);
            assertTrue(app.texts().contains("就诊须知"));
            app.click("停车指引");
            assertEquals("该项暂未开放", AddressTest.toast());
            app.back();

            MedicalGuideResultActivity.start(app.top(), "牙痛");
            app.follow();
            await("empty state", () -> app.texts().contains("没有找到相关结果"), app);
        }
    }

    /** Hot words and matching words; a search opens its results and goes to the history, which can be cleared. */
    @Test
    public void searchHotWordsHistoryClear() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            ActivityShowManager.startSearch(app.top(), Product.ProductType.HEALTH_HOME, null);
            app.follow();
            await("hot words", () -> app.texts().contains("高血压"), app);

            app.type("search_edit", "高血");
            await("matching words", () -> app.texts().contains("高血压饮食"), app);
            app.click("search");
            await("the word's results", () -> app.texts().contains("高血压患者的饮食禁忌"), app);
            app.back();
            await("history", () -> app.texts().contains("清除搜索历史"), app);
            assertTrue(app.texts().contains("高血"));

            app.click("清除搜索历史");
            await("history cleared", () -> !app.texts().contains("清除搜索历史"), app);
            assertEquals("清除成功", AddressTest.toast());
        }
    }

    /** The hospitals with free Wi-Fi of the provinces' list; one opens its page. */
    @Test
    public void hospitalsWithWifi() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            app.start(new Intent(app.top(), HospitalWithWifiListActivity.class));
            await("hospitals", () -> app.texts().contains("宁波市中医院"), app);
            assertTrue(app.texts().contains("杭州市儿童医院"));
            app.click("杭州市儿童医院");
            assertEquals("com.melritix.app.health.base.activity.WebBridgeActivity", app.top().getClass().getName());
            assertEquals(app.server.baseUrl() + "guide/mg102/erke.html", webUrl(app));
        }
    }

    /** My hospital services open the user's reports page of the stand-in. */
    @Test
    public void myHospitalServicesOpenMyReports() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            User user = new User();
            user.setUserid("10001");
            user.setToken("t-10001");
            UserManager2.login(user);
            app.start(new Intent(app.top(), MyHospitalServiceActivity.class));
            app.click("我的报告单");
            assertEquals(app.server.baseUrl() + "h5/home/getRecordList.html?platform_os=1", webUrl(app));
        }
    }

    /** The address the web page screen on top was started with. */
    private static String webUrl(AppDriver app) {
        android.os.Bundle extras = app.top().getIntent().getExtras();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && ((String) value).startsWith("http")) {
                return (String) value;
            }
        }
        return null;
    }

    /** The older portal asks the Wi-Fi box at the saved environment's host: the box's access point is kept. */
    @Test
    public void networkServiceReadsTheBoxAccessPoint() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            NetworkService service = org.robolectric.Robolectric.setupService(NetworkService.class);
            service.onStartCommand(new Intent("network_action_getap"), 0, 1);
            await("the box's answer", () -> NetworkMonitor.netStatus == NetStatus.WITHWIFI, app);
            assertEquals("A1B2C3D4E5F6", APUtils.getApSn());
            assertTrue(APUtils.isSpeedAvailable());
        }
    }

    /** The hospitals ranked first for a department; one is chosen, a department without any shows the empty view. */
    @Test
    public void departmentTopHospitals() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            DepartmentTopActivity.start(app.top(), 11, "呼吸内科");
            android.app.Activity top = app.follow();
            await("ranking", () -> app.texts().contains("宁波市中医院呼吸与危重症医学科"), app);
            assertTrue(app.texts().contains("杭州市第一人民医院呼吸内科"));
            app.click("杭州市第一人民医院呼吸内科");
            assertTrue(top.isFinishing());

            DepartmentTopActivity.start(app.top(), 99, "口腔科");
            top = app.follow();
            android.app.Activity shown = top;
            await("empty view", () -> shown.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE, app);
        }
    }

    /** My hospitals in groups; a swiped row is deleted; a user without any sees the empty view. */
    @Test
    public void myHospitalsDeleteOneEmptyForNewUser() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            login("10001");
            HospitalActivity.start(app.top());
            app.follow();
            await("groups", () -> app.texts().contains("杭州市儿童医院"), app);
            assertTrue(app.texts().containsAll(java.util.Arrays.asList("最近到过的医院", "收藏的医院", "宁波市中医院")));

            View row = app.find("杭州市儿童医院");
            View list = app.find("expandable_listView");
            float y = row.getTop() + row.getHeight() / 2f + ((View) row.getParent()).getTop();
            long t0 = SystemClock.uptimeMillis();
            float[] xs = {600, 450, 300, 150};
            for (int i = 0; i < xs.length; i++) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                MotionEvent e = MotionEvent.obtain(t0, t0 + i * 10L, action, xs[i], y, 0);
                list.dispatchTouchEvent(e);
                e.recycle();
            }
            app.click("删除");
            await("deleted", () -> !app.texts().contains("杭州市儿童医院"), app);
            assertEquals("删除成功", AddressTest.toast());
            assertTrue(app.texts().contains("宁波市中医院"));

            login("10002");
            HospitalActivity.start(app.top());
            app.follow();
            await("empty view", () -> app.texts().contains("还没有医院记录"), app);
        }
    }

    /** Doctors of a department in the city; choosing a hospital without such doctors shows its empty view. */
    @Test
    public void doctorsByDepartmentCityHospital() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            DepartmentDoctorActivity.start(app.top());
            app.follow();
            await("doctors", () -> app.texts().contains("王芳"), app);
            assertTrue(app.texts().contains("陈立"));
            assertFalse(app.texts().contains("周建"));

            app.click("drop_down_hospital");
            app.awaitShown("杭州市儿童医院");
            app.click("杭州市儿童医院");
            await("no doctor there", () -> app.texts().contains("该医院暂无此科室的医生"), app);
            assertEquals("杭州市儿童医院", ((TextView) app.find("drop_down_hospital")).getText().toString());

            // A hospital chosen in the ranking leaves the row tapped before with its own name.
            app.click("推荐");
            app.follow();
            await("ranking", () -> app.texts().contains("杭州市第一人民医院呼吸内科"), app);
            app.click("杭州市第一人民医院呼吸内科");
            await("back", () -> app.top() instanceof DepartmentDoctorActivity, app);
            app.click("drop_down_hospital");
            assertTrue(app.texts().contains("杭州市儿童医院"));
        }
    }

    /**
     * The portal home (TabFragmentHome) in the main screen: the Wi-Fi state in its bar, quick
     * actions and the box's features from the stand-in (another box's feature left out), and the
     * feed's two pages with the cards placed by show_location counted after two items (the one past
     * the ad slot only once the second page ends the feed).
     */
    @Test
    public void portalHomeWifiStateQuickActionsFeaturesAndFeedWithCards() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            MainActivity main = (MainActivity) app.start(new Intent(app.top(), MainActivity.class));
            TabFragmentHome home = TabFragmentHome.newInstance();
            main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
            app.await("the stand-in's quick actions", () -> app.texts().contains("就医指南"));
            assertFalse(app.texts().contains("健康问答"));
            app.await("the features", () -> app.texts().contains("趣味测评"));
            assertFalse(app.texts().contains("室内地图"));
            assertEquals("未连接医院WiFi", ((TextView) app.find("toolbar1_wifi_condition")).getText().toString());

            RecyclerView feed = (RecyclerView) app.find("home_data_recycler");
            HomeDataAdapter adapter = (HomeDataAdapter) feed.getAdapter();
            // The card list and the first page are asked for side by side; the home places the cards
            // as the pages come, so the test waits for both before it asks for the next page.
            java.lang.reflect.Field cards = TabFragmentHome.class.getDeclaredField("homeCards");
            cards.setAccessible(true);
            app.await("the card list", () -> readField(cards, home) != null);
            app.await("the feed's first page", () -> adapter.getData().size() >= 10);
            assertEquals("冬季如何预防感冒", ((HealthInformationInfo) adapter.getData().get(0)).getTitle());

            feed.scrollToPosition(adapter.getItemCount() - 1);
            app.await("the second page", () -> adapter.getData().size() == 15);
            assertEquals(31, ((HomeCard) adapter.getData().get(3)).getCard_id());
            assertEquals(32, ((HomeCard) adapter.getData().get(6)).getCard_id());
            assertEquals("口腔健康小常识", ((HealthInformationInfo) adapter.getData().get(13)).getTitle());
            assertEquals(33, ((HomeCard) adapter.getData().get(14)).getCard_id());
        }
    }

    private static Object readField(java.lang.reflect.Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Picking a department: the screen's first load keeps it open; a tapped child is saved and closes it. */
    @Test
    public void selectDepartmentSavesTheTappedChild() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            app.start(new Intent(app.top(), SelectDepartmentActivity.class));
            app.await("the children", () -> app.texts().contains("消化内科"));
            app.click("消化内科");
            app.await("closed", () -> !(app.top() instanceof SelectDepartmentActivity));
            NearbyDepartment saved = (NearbyDepartment) SPManager.getInitialize().readObject(SPManager.NEARBY_DEPARTMENT);
            assertEquals(12, saved.getDept_id());
            assertEquals(1, saved.getParent_id());
        }
    }

    /** The home's tail banner asks for its ads; the network's view gets none, the app's own ad shows; its click is logged and opens its page. */
    @Test
    public void tailBannerNetworkGivesNoneOwnAdShownClickLogged() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            android.app.Activity top = app.launch();
            com.garlevel.app.ui.view.MainHomeFootView foot = new com.garlevel.app.ui.view.MainHomeFootView(top, null);
            top.addContentView(foot, new android.view.ViewGroup.LayoutParams(-1, 200));
            foot.loadAd();
            await("own ad", () -> ownAd(foot) != null, app);
            app.await("the network's no-ad log", () -> adLogs(app, "3").contains("v11"));
            ownAd(foot).performClick();
            assertEquals(com.melritix.health.ad.AdWebBridgeActivity.class, app.follow().getClass());
            await("click logged", () -> adLogs(app, "2").contains("a12"), app);
        }
    }

    /** On this xhdpi phone the banners are 100 dp (200 px) tall: the uniform network's 750x300 picture and, in the home's tail banner, the app's own ad. */
    @Test
    public void bannersAreAHundredDpTall() throws Exception {
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)"); // the uniform request sends it, as a device has it
        try (AppDriver app = new AppDriver(0, System.out)) {
            android.app.Activity top = app.launch();
            com.melritix.health.api.bean.AdResponse ad = new com.melritix.health.api.bean.AdResponse();
            ad.setAd_type("100");
            ad.setAd_info(new com.melritix.health.api.bean.AdResponse.AdInfoBean());
            ad.getAd_info().setAd_seat_id("melritix_banner");
            com.melritix.health.ad.AdLayout banner = new com.melritix.health.ad.AdLayout(top,
                    com.melritix.health.ad.AdLayout.ShowType.BANNER, new java.util.ArrayList<>(java.util.Arrays.asList(ad)));
            top.addContentView(banner, new android.view.ViewGroup.LayoutParams(-1, -2));
            await("the uniform ad", () -> banner.getChildCount() > 0, app);
            app.await("its show log", () -> adLogs(app, "1").contains("melritix_banner"));
            assertEquals(200, ((android.view.ViewGroup) banner.getChildAt(0)).getChildAt(0).getHeight());

            com.garlevel.app.ui.view.MainHomeFootView foot = new com.garlevel.app.ui.view.MainHomeFootView(top, null);
            top.addContentView(foot, new android.view.ViewGroup.LayoutParams(-1, -2));
            foot.loadAd();
            await("own ad", () -> ownAd(foot) != null, app);
            app.await("the network's no-ad log and the own ad's show log", () -> adLogs(app, "3").contains("v11") && adLogs(app, "1").contains("a12"));
            assertEquals(200, ownAd(foot).getHeight());
        } finally {
            System.clearProperty("http.agent");
        }
    }

    /** As the splash builds it, an ad list of a kind the app has no view for tells the listener set afterwards that there is no ad. */
    @Test
    public void adListOfUnknownKindReportsNoAd() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            com.melritix.health.api.bean.AdResponse ad = new com.melritix.health.api.bean.AdResponse();
            ad.setAd_type("5");
            com.melritix.health.ad.AdLayout layout = new com.melritix.health.ad.AdLayout(app.launch(),
                    com.melritix.health.ad.AdLayout.ShowType.OPEN_SCREEN, new java.util.ArrayList<>(java.util.Arrays.asList(ad)));
            final boolean[] noAd = {false};
            layout.setAdStatusListener(new com.melritix.health.ad.AdStatusListener() {
                public void noAd() { noAd[0] = true; }
                public void onSuccess() { }
            });
            assertTrue("no ad reported", noAd[0]);
        }
    }

    /** The search network's banner asks with the phone's model as the device name and the system version as its own field. */
    @Test
    public void souMiRequestNamesTheModelAndTheSystemVersion() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            com.melritix.health.api.bean.AdResponse ad = new com.melritix.health.api.bean.AdResponse();
            ad.setAd_type("11");
            ad.setAd_info(new com.melritix.health.api.bean.AdResponse.AdInfoBean());
            com.melritix.health.ad.AdLayout layout = new com.melritix.health.ad.AdLayout(app.launch(),
                    com.melritix.health.ad.AdLayout.ShowType.BANNER, new java.util.ArrayList<>(java.util.Arrays.asList(ad)));
            java.lang.reflect.Field view = com.melritix.health.ad.AdLayout.class.getDeclaredField("mAdView");
            java.lang.reflect.Field request = com.melritix.health.ad.soumi.SouMiAdView.class.getDeclaredField("mRequestInfo");
            view.setAccessible(true);
            request.setAccessible(true);
            com.alibaba.fastjson.JSONObject sent = (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSON.toJSON(
                    readField(request, readField(view, layout)));
            assertEquals(com.melritix.app.health.base.utils.AppInfo.getModel(), sent.getString("devicename"));
            assertEquals(android.os.Build.VERSION.RELEASE, sent.getString("dversion"));
        }
    }

    /** The image of the app's own ad view inside the banner, once one is there. */
    private static View ownAd(android.view.ViewGroup banner) {
        if (banner.getChildCount() == 0) {
            return null;
        }
        android.view.ViewGroup layout = (android.view.ViewGroup) banner.getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof com.melritix.health.ad.melritix.MelriTixAdView) {
                return ((android.view.ViewGroup) layout.getChildAt(i)).getChildAt(0);
            }
        }
        return null;
    }

    private static java.util.List<String> adLogs(AppDriver app, String type) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (com.alibaba.fastjson.JSONObject log : app.server.store().records("portal_ad_log")) {
            if (type.equals(log.getString("report_type"))) {
                ids.add(log.getString("ad_id").isEmpty() ? log.getString("ad_vert_id") : log.getString("ad_id"));
            }
        }
        return ids;
    }

    /** The in-hospital speed-up is opened and closed on the stand-in; the user's flag follows. */
    @Test
    public void speedUpOpenThenClose() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            login("10001");
            new com.garlevel.app.ui.view.WifiInHospitalNotSpeedDialogView(app.top()).show();
            app.click("确认开通");
            await("opened", () -> Boolean.TRUE.equals(app.server.store().get("portal_speed_bill", "10001")), app);
            await("flag on", () -> UserManager2.getInstance().getUser().getIs_speed_bill_user() == 1, app);

            new com.garlevel.app.ui.view.WifiInHospitalSpeedDialogView(app.top()).show();
            app.click("确认关闭");
            await("closed", () -> Boolean.FALSE.equals(app.server.store().get("portal_speed_bill", "10001")), app);
            await("flag off", () -> UserManager2.getInstance().getUser().getIs_speed_bill_user() == 0, app);
        }
    }

    /** The portal home's insurance card shows the box's two banners; one opens its page. */
    @Test
    public void homeInsuranceCardOpensBanner() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            android.app.Activity top = app.launch();
            com.garlevel.app.ui.view.LayoutHomeInsurance card = new com.garlevel.app.ui.view.LayoutHomeInsurance(top, null);
            top.addContentView(card, new android.view.ViewGroup.LayoutParams(-1, -2));
            View second = card.findViewById(R.id.layout_home_zt_image2);
            await("banners", () -> second.hasOnClickListeners(), app);
            second.performClick();
            app.follow();
            assertEquals(app.server.baseUrl() + "ad/insurance2.html", webUrl(app));
        }
    }

    /** Hospitals found by a word, one opens its page; a word without any shows the empty state. */
    @Test
    public void hospitalSearchResults() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            com.garlevel.app.ui.activity.HospitalSearchResultActivity.start(app.top(), "咳嗽");
            app.follow();
            await("results", () -> app.texts().contains("宁波市中医院"), app);
            assertTrue(app.texts().contains("杭州市第一人民医院"));
            app.click("宁波市中医院");
            assertEquals(app.server.baseUrl() + "hospital/mg201.html", webUrl(app));

            com.garlevel.app.ui.activity.HospitalSearchResultActivity.start(app.top(), "牙痛");
            app.follow();
            await("empty state", () -> app.texts().contains("没有找到相关结果"), app);
        }
    }

    /** The in-hospital login checks its fields, refuses a wrong password and signs the user in. */
    @Test
    public void inHospitalLogin() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            android.app.Activity login = app.start(new Intent(app.top(), com.garlevel.app.ui.activity.HospitalUserLoginActivity.class));
            app.click("login");
            assertEquals("请输入手机号", AddressTest.toast());
            app.type("mobile_no", "13800000001");
            app.type("password", "wrong000");
            app.click("login");
            await("refused", () -> "手机号或密码错误".equals(AddressTest.toast()), app);
            app.type("password", "abc12345");
            app.click("login");
            await("signed in", () -> login.isFinishing(), app);
            assertEquals("10001", com.garlevel.app.user.UserUtils.getUserid());
        }
    }

    /** Faster surfing lists the box's services and ads; a service opens through HealthServiceManger's station. */
    @Test
    public void fasterSurfingOpensAService() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            app.start(new Intent(app.top(), com.garlevel.app.ui.activity.FasterSurfingActivity.class));
            await("services", () -> app.texts().contains("科室医生"), app);
            assertTrue(app.texts().contains("在线挂本院的号"));
            assertTrue(app.click("科室医生") instanceof DepartmentDoctorActivity);
        }
    }

    /** The service modules: every module with its entries, one entry's functions; entries found by name open through HealthServiceManger. */
    @Test
    public void serviceModulesAndSearch() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            app.start(new Intent(app.top(), com.garlevel.app.ui.activity.HomeAllModuleActivity.class));
            await("modules", () -> app.texts().contains("女性工具"), app);
            assertTrue(app.texts().contains("为你推荐"));

            com.melritix.health.api.bean.Navigation female = new com.melritix.health.api.bean.Navigation();
            female.setId("203");
            female.setName("女性工具");
            com.garlevel.app.ui.activity.FunctionListActivity.start(app.top(), female);
            app.follow();
            await("functions", () -> app.texts().contains("预产期计算"), app);
            app.click("血型测试");
            assertEquals(app.server.baseUrl() + "h5/tool/blood.html", webUrl(app));

            com.garlevel.app.ui.activity.ModuleSearchResultActivity.start(app.top(), "BMI");
            app.follow();
            await("found", () -> app.texts().contains("BMI计算"), app);
            assertFalse(app.texts().contains("症状百科"));
            assertTrue(app.click("BMI计算") instanceof com.garlevel.app.medicalmodule.bmi.BMIActivity);
        }
    }

    /** The hospital's indoor map loads; the phone is placed by its Wi-Fi box; a route between two places. */
    @Test
    public void indoorMapPositionAndRoute() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            com.melritix.health.api.bean.APinfo noBox = new com.melritix.health.api.bean.APinfo();
            noBox.setAp_sn(APUtils.DEFAULT_SN);
            APUtils.setAp(noBox);
            com.evlabex.indoor.DemoIndoorActivity.show(app.top(), "9");
            app.follow();
            await("unknown map", () -> app.texts().contains("地图加载失败"), app);

            com.evlabex.indoor.DemoIndoorActivity.show(app.top(), "1");
            app.follow();
            await("map", () -> app.texts().contains("杭州市第一人民医院门诊楼"), app);
            CheckupJobsTest.awaitShown(app, "locate");
            app.click("locate");
            await("no box", () -> app.texts().contains("您当前不在这栋楼内"), app);
            NetworkService service = org.robolectric.Robolectric.setupService(NetworkService.class);
            service.onStartCommand(new Intent("network_action_getap"), 0, 1);
            await("the box", () -> "A1B2C3D4E5F6".equals(APUtils.getApSn()), app);
            app.click("locate");
            await("position", () -> app.texts().contains("您的位置: 12, 8"), app);

            com.evlabex.indoor.sdk.MapProxy proxy = ((com.evlabex.indoor.sdk.IndoorMapView)
                    app.top().findViewById(R.id.indoor_map)).getMapProxy();
            assertEquals(1, proxy.search("挂号"));
            await("picked", () -> app.texts().contains("挂号收费处"), app);
            app.click("route start");
            proxy.search("呼吸");
            await("picked", () -> app.texts().contains("呼吸内科"), app);
            app.click("route end");
            await("route", () -> app.texts().contains("1F 25米\n2F 16米"), app);

            // Places tapped on the map (dots 12.5 px a metre from its corner): 门诊药房 (40, 5) to 挂号收费处 (10, 5).
            int[] at = new int[2];
            app.top().findViewById(R.id.indoor_map).getLocationOnScreen(at);
            app.click((at[0] + 500) + "," + (at[1] + 62));
            app.click("route start");
            app.click((at[0] + 125) + "," + (at[1] + 62));
            app.click("route end");
            await("route of the tapped places", () -> app.texts().contains("1F 30米"), app);

            // Left by the route's exit, the map shows its floors again: 2F's 呼吸内科 (10, 30) ends a route from 门诊药房.
            app.click("route exit");
            CheckupJobsTest.awaitShown(app, "floor up");
            app.click("floor up");
            app.top().findViewById(R.id.indoor_map).getLocationOnScreen(at);
            app.click((at[0] + 125) + "," + (at[1] + 375));
            app.click("route end");
            await("a second route", () -> app.texts().contains("1F 25米\n2F 16米"), app);
        }
    }

    private static void login(String uid) {
        User user = new User();
        user.setUserid(uid);
        user.setToken("t-" + uid);
        UserManager2.login(user);
    }
}
