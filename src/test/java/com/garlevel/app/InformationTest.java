package com.garlevel.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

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
}
