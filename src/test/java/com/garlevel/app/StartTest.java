package com.garlevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import stubserver.Seed;

/** From the launcher through the intro pages to the home screen; each tab shows the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @BeforeClass
    public static void appIsBuilt() {
        for (String c : new String[] {"MelritixApplication", "ui/welcome/WelcomeActivity", "wxapi/MainActivity"}) {
            assertTrue(c + " is not in the build",
                    StartTest.class.getClassLoader().getResource("com/garlevel/app/" + c + ".class") != null);
        }
    }

    @Test
    public void launcherLeadsToThreeTabsFilledFromTheServer() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            app.waitMs(2000);
            for (int page = 1; page < 4; page++) app.swipe("left");
            app.click("button");
            app.waitMs(2000);
            assertEquals("com.garlevel.app.wxapi.MainActivity", app.top().getClass().getName());
            app.click("tv_agree");
            app.click("以后再说");

            app.click("tv_examination");
            app.waitMs(1000);
            assertShowsOneOf(app, seed("modules", "name", o -> true), seed("articles", "infoTitle", o -> true));

            app.click("tv_mall");
            app.waitMs(1000);
            assertShowsOneOf(app, seed("banners", "title", o -> "store_navigate".equals(o.getString("bannerCode"))));

            app.click("tv_mine");
            app.waitMs(1000);
            assertEquals(seed("texts", "text", o -> "a".equals(o.getString("alias"))).get(0),
                    SPUtils.getInstance().getString("interpretation_url"));

            // Later starts skip the intro pages and go straight to the home screen.
            app.start(app.top().getPackageManager().getLaunchIntentForPackage("com.garlevel.app"));
            app.waitMs(2500);
            assertEquals("com.garlevel.app.wxapi.MainActivity", app.top().getClass().getName());
        }
    }

    @SafeVarargs
    private static void assertShowsOneOf(AppDriver app, List<String>... expected) {
        List<String> wanted = new ArrayList<>();
        for (List<String> values : expected) wanted.addAll(values);
        List<String> shown = app.texts();
        shown.retainAll(wanted);
        assertFalse("no seed value on screen: " + app.texts(), shown.isEmpty());
    }

    private static List<String> seed(String file, String field, Predicate<JSONObject> which) {
        List<String> values = new ArrayList<>();
        for (JSONObject o : Seed.list(file)) {
            if (which.test(o)) values.add(o.getString(field));
        }
        return values;
    }
}
