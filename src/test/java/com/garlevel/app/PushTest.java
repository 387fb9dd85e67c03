/*
 * Simulates tapped push notifications, connectivity broadcasts and JPush broadcasts against the
 * app, and checks which activity each one brings to the top and what extras or server records it
 * leaves behind. The push helper sends a notification-clicked broadcast carrying JSON content and
 * then waits for the named activity. Each tap in the first test therefore has to open its screen
 * before the next one is sent. The network test registers the app's connectivity receiver by hand
 * and unregisters it in a finally block. The JPush test checks that the registration id reaches
 * the server's devices and that a web notification opens its page.
 */
package com.garlevel.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A tapped push notification (Xiaomi push broadcast; JPush in the older version) opens the screen its type names. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushTest {

    @Test
    public void pushTypesOpenTheirScreens() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();

            // Type 27 has to land on the main screen with tab index 3. The -1 default makes a
            // missing extra fail this check instead of matching by chance.
            Activity top = push(app, "{\"type\":\"27\"}", "com.garlevel.app.wxapi.MainActivity");
            assertEquals(3, top.getIntent().getIntExtra("tab_index_key", -1));

            String page = app.server.baseUrl() + "h5/notice.html";
            // The page URL points at the test server, so the web screen's mUrl extra can be
            // compared with the exact string that was sent in the push.
            top = push(app, "{\"type\":\"31\",\"url\":\"" + page + "\"}", "com.melritix.app.health.base.activity.WebBridgeActivity");
            assertEquals(page, top.getIntent().getStringExtra("webbridgeactivity.mUrl"));

            top = push(app, "{\"type\":\"24\"}", "com.garlevel.app.welfare.pedometer.PedometerActivity");

            top = push(app, "{\"type\":\"22\"}", "com.garlevel.app.welfare.lottery.activity.LotteryActivity");

            // type 50: a router link opens the in-app page of its route.
            top = push(app, "{\"type\":\"50\",\"androidUrl\":\"http://router.example/welfare/pedometer\"}", "com.garlevel.app.welfare.pedometer.PedometerActivity");

            // A type the router doesn't know, without a page, falls back to the home screen.
            top = push(app, "{\"type\":\"99\"}", "com.garlevel.app.wxapi.MainActivity");
            // This fallback gives tab index 2, unlike the 3 of type 27, so the two assertions tell
            // the two paths apart.
            assertEquals(2, top.getIntent().getIntExtra("tab_index_key", -1));
        }
    }

    /** The network receiver (push folder): a burst of connectivity broadcasts is one reaction per real switch. */
    @Test
    public void aSwitchToMobileDataAsksForTheAccessPointOnce() {
        try (AppDriver app = new AppDriver(0, System.out)) {
            android.app.Application context = app.create();
            // The shadows below make ConnectivityManager report no Wi-Fi info and a connected
            // mobile network, which is the state the broadcasts are sent under.
            android.net.ConnectivityManager cm = context.getSystemService(android.net.ConnectivityManager.class);
            org.robolectric.shadows.ShadowConnectivityManager shadow = org.robolectric.Shadows.shadowOf(cm);
            shadow.setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, null);
            shadow.setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true,
                    android.net.NetworkInfo.State.CONNECTED));
            org.robolectric.shadows.ShadowApplication apps = org.robolectric.Shadows.shadowOf(context);
            // Services started during setup are cleared, so the two reads below see only what the
            // broadcasts caused.
            apps.clearStartedServices();
            com.garlevel.app.receiver.NetworkReceive.register();
            try {
                // Three identical broadcasts with an unchanged network state must start the
                // service exactly once. The second getNextStartedService returning null shows that
                // the later two broadcasts were ignored.
                for (int i = 0; i < 3; i++) {
                    app.broadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
                }
                assertEquals("network_action_getap", apps.getNextStartedService().getAction());
                assertEquals(null, apps.getNextStartedService());
            } finally {
                // Unregistering in finally keeps the static registration from outliving this test
                // when an assertion fails.
                com.garlevel.app.receiver.NetworkReceive.unregister();
            }
        }
    }

    /** The older version's JPush receiver: a registration id is kept and uploaded with the device; an opened web notification opens its page. */
    @Test
    public void jpushUploadsItsIdAndOpensItsPage() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            app.broadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "jp-reg-1"));
            // The device upload happens asynchronously, so the store's devices are polled until
            // one of them carries the id under jPushid.
            app.await("the device uploaded with its push id", () -> app.server.store().values("devices").values().stream()
                    .anyMatch(d -> "jp-reg-1".equals(((JSONObject) d).getString("jPushid"))));

            String page = app.server.baseUrl() + "h5/notice.html";
            app.broadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                    .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"3\",\"url\":\"" + page + "\",\"wapType\":true}"));
            // waitMs returns the activity on top after the wait, and here that must be the web
            // screen the notification opened.
            Activity top = app.waitMs(200);
            assertEquals("com.melritix.app.health.base.activity.WebBridgeActivity", top.getClass().getName());
            assertEquals(page, top.getIntent().getStringExtra("webbridgeactivity.mUrl"));
        }
    }

    /** A tapped notification; waits for the screen it opens, the route's start coming after its interceptors. */
    private static Activity push(AppDriver app, String content, String screen) throws InterruptedException {
        // The notification is sent as extras: a message_type of notification_clicked and the JSON
        // content. await compares the top activity's class name exactly, so the screen argument
        // must be a fully qualified class name.
        app.broadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE")
                .putExtra("message_type", "notification_clicked")
                .putExtra("content", content));
        app.await(screen, () -> AccountSteps.top(app).equals(screen));
        return app.top();
    }
}
