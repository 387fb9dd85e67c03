package com.garlevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.garlevel.app.view.recycler.BaseRecyclerView;
import com.garlevel.health.activity.HealthEatColumnActivity;
import com.garlevel.health.activity.HealthEatPageActivity;
import com.garlevel.health.activity.HealthEverydayInformationActivity;
import com.garlevel.health.activity.HealthWarHeroesActivity;
import com.garlevel.health.activity.MyLaberActivity;
import com.melritix.app.health.base.utils.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Part 12: the health information screens against the stand-in's information endpoints. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InformationTest {

    /** Job 1: pick my interest labels; the server keeps them and they come back as mine. */
    @Test
    public void pickMyLabels() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            app.start(new Intent(app.top(), MyLaberActivity.class));
            AddressTest.await(app, "the labels", () -> AddressTest.has(app, "心理"));
            app.click("运动");
            app.click("心理");
            app.click("确定");
            AddressTest.await(app, "the screen closed", () -> !(app.top() instanceof MyLaberActivity));
            assertEquals("运动,心理", app.server.store().get("p12-labels", DeviceUtils.getDeviceId()));

            app.start(new Intent(app.top(), MyLaberActivity.class));
            AddressTest.await(app, "the labels again", () -> AddressTest.has(app, "养生"));
            app.click("运动");
            app.click("确定");
            AddressTest.await(app, "the screen closed", () -> !(app.top() instanceof MyLaberActivity));
            assertEquals("心理", app.server.store().get("p12-labels", DeviceUtils.getDeviceId()));
        }
    }

    /** Job 1: healthy-eating columns, then a column's articles. */
    @Test
    public void healthyEatingColumns() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            app.start(new Intent(app.top(), HealthEatColumnActivity.class));
            AddressTest.await(app, "the columns", () -> ((BaseRecyclerView) app.find("recycler_view")).getAdapter().getItemCount() == 2);
            app.click("image_view");
            AddressTest.await(app, "the column's articles", () -> app.top() instanceof HealthEatPageActivity
                    && AddressTest.has(app, "控糖饮食")
                    && ((BaseRecyclerView) app.find("recycler_view")).getAdapterList().size() == 1);
        }
    }

    /** Job 1: daily information, pulled down, one block a day with its articles. */
    @Test
    public void dailyInformation() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            app.start(new Intent(app.top(), HealthEverydayInformationActivity.class).putExtra("title_key", "每日资讯"));
            app.swipe("down");
            AddressTest.await(app, "the days", () -> AddressTest.has(app, "2026-12-15") && AddressTest.has(app, "高血压患者的饮食禁忌"));
        }
    }

    /** Job 3: the health PK heroes, highest score first. */
    @Test
    public void healthWarHeroes() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            app.start(new Intent(app.top(), HealthWarHeroesActivity.class));
            AddressTest.await(app, "the ranking", () -> AddressTest.has(app, "139****0002"));
            java.util.List<String> texts = app.texts();
            assertEquals(texts.indexOf("1") + 1, texts.indexOf("139****0002"));
            assertTrue(texts.indexOf("139****0002") < texts.indexOf("136****0004"));
        }
    }
}
