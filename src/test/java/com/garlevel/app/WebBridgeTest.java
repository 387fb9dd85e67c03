package com.garlevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.garlevel.app.pay.orderlist.OrderListActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.third.manager.EventBusManager;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** A server page in the web container calls the app through its JS bridge. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebBridgeTest {

    @Test
    public void pageAsksForTheUserLogsInLocatesSharesAndOpensTheOrders() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            String url = app.server.baseUrl() + "h5/bridge.html";
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("HostApp.getParamCallBack"));
            }
            WebBridgeActivity.show(app.top(), url);
            app.follow();
            WebView web = webView(app.top().getWindow().getDecorView());

            // Logged out, the page learns there is no user.
            assertEquals(200, call(app, web, "getParamCallBack", "[\"string\",\"function\"]", "[\"user_id,token\",0]"));
            assertEquals("javascript:HostApp.callback(0, false,{\"result\":{}});", shadowOf(web).getLastLoadedUrl());

            // The login hand-off: the login screen, then the page gets the signed-in user (read
            // as the login is announced: the page's own back_html() follows when it shows again).
            PageWatch watch = new PageWatch(web);
            EventBusManager.register(watch);
            call(app, web, "loginCallBack", "[\"string\",\"function\"]", "[\"\",1]");
            AccountSteps.await("the login screen", () -> AccountSteps.top(app).endsWith("LoginActivity"), app);
            app.click("tv_login_password");
            app.type("et_phone", "13800000001");
            app.type("et_password", "abc12345");
            app.click("checkbox");
            app.click("btn_login");
            AccountSteps.await("the page again", () -> app.top() instanceof WebBridgeActivity, app);
            EventBusManager.unregister(watch);
            assertTrue(watch.told, watch.told.matches("javascript:HostApp\\.callback\\(1, false,\"\\w+===\\w+\"\\);"));

            // Location: the Baidu stand-in has no fix, so the page gets empty coordinates.
            call(app, web, "getLocation", "[\"function\"]", "[2]");
            AccountSteps.await("the place", () -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:HostApp.callback(2, false,{"), app);
            assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"latitude\":\"\""));

            // Sharing the page: the share SDK stand-in cancels, and the app says so.
            call(app, web, "sharecallback", "[\"object\"]",
                    "[{\"type\":1,\"mUrl\":\"" + url + "\",\"title\":\"健康服务\",\"description\":\"健康服务页\"}]");
            assertEquals("分享已取消", AddressTest.toast());

            // A native screen the page names by its type: the order list.
            call(app, web, "callNative", "[\"string\",\"object\"]", "[\"34\",{}]");
            assertTrue(app.top() instanceof OrderListActivity);
        }
    }

    /** The mine tab's coupons and exchange record open their pages, which load from the stand-in at the app's host. */
    @Test
    public void mineTabsCouponsAndExchangePagesLoad() throws Exception {
        try (AppDriver app = PayJobsTest.home()) {
            PayJobsTest.login("10001");
            app.click("tv_mine");
            for (String entry : new String[] {"mine_list_coupon", "mine_exchange_record"}) {
                app.click(entry);
                AccountSteps.await("the page", () -> app.top() instanceof WebBridgeActivity, app);
                String url = app.top().getIntent().getStringExtra("webbridgeactivity.mUrl");
                try (InputStream in = new URL(url).openStream()) {
                    assertTrue(url, url.startsWith(app.server.baseUrl()) && new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>"));
                }
                app.back();
            }
        }
    }

    /** The older version's web container (only older-portal screens open it; started by name): the page under its title, the share panel. */
    @Test
    public void olderContainerShowsThePageUnderItsTitleAndOffersTheShareTargets() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            android.app.Application context = app.create();
            String url = app.server.baseUrl() + "h5/notice.html";
            app.start(new android.content.Intent(context, com.garlevel.app.ui.activity.WebBridgeActivity.class)
                    .putExtra("webbridgeactivity.url", url).putExtra("TITLE", "健康公告").putExtra("needShare", true));
            assertEquals(url, webView(app.top().getWindow().getDecorView()).getUrl());
            app.awaitShown("健康公告");
            app.click("common_title_right_img");
            app.awaitShown("微博");
            app.click("微博");
            assertTrue(app.top() instanceof com.garlevel.app.ui.activity.WebBridgeActivity);
        }
    }

    /** An ad app a page had downloaded: once installed it is reported to the ad's install URLs, once only, and told to the pages. */
    @Test
    public void anInstalledAdAppIsReportedAndToldToThePages() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            android.app.Application context = app.create();
            com.melritix.health.api.bean.AdReportInfo report = new com.melritix.health.api.bean.AdReportInfo();
            report.setUrl(app.server.baseUrl() + "V2.0/ad/log.json?report_type=5&ad_vert_id=game-p6");
            com.melritix.health.api.bean.DownloadAdInfo ad = new com.melritix.health.api.bean.DownloadAdInfo();
            ad.setPackageName("com.example.game");
            ad.setInstallCompleteList(java.util.List.of(report));
            com.melritix.app.health.base.manager.SPManager.getInitialize().saveObject(
                    com.melritix.app.health.base.manager.SPManager.DOWNLOAD_AD_SET, new java.util.HashSet<>(java.util.Set.of(ad)));
            AdWatch watch = new AdWatch();
            EventBusManager.register(watch);
            try {
                // The ad's APK, downloaded to the phone's Download folder: the downloader's broadcast starts the
                // install watch; then the system's "package added".
                new com.melritix.app.health.base.update.ApkDownloader(context, app.server.baseUrl() + "downloads/health-6.4.0.apk");
                app.await("the download", () -> shadowOf(context).getBroadcastIntents().stream()
                        .anyMatch(i -> "com.garlevel.app.download.apk.complete".equals(i.getAction())));
                app.runStartedServices();
                app.broadcast(new android.content.Intent(android.content.Intent.ACTION_PACKAGE_ADDED,
                        android.net.Uri.parse("package:com.example.game")));
                app.await("the install report", () -> app.server.store().records("portal_ad_log").stream()
                        .anyMatch(log -> "game-p6".equals(log.getString("ad_vert_id"))));
                assertEquals("com.example.game", watch.installed);
                // Reported once: the kept set no longer holds the app, so a later update of it reports nothing.
                assertTrue(((java.util.Set<?>) com.melritix.app.health.base.manager.SPManager.getInitialize().readObject(
                        com.melritix.app.health.base.manager.SPManager.DOWNLOAD_AD_SET)).isEmpty());
            } finally {
                EventBusManager.unregister(watch);
            }
        }
    }

    public static class AdWatch {
        String installed;

        public void onEventMainThread(com.melritix.health.api.bean.DownloadAdInfo info) {
            installed = info.getPackageName();
        }
    }

    /** The share's Weibo leg: Weibo hands a share's answer to a response screen; no Weibo here, so it is cancelled. */
    @Test
    public void weiboShareResponsesComeBackCancelledAndCloseTheirScreens() {
        try (AppDriver app = new AppDriver(0, System.out)) {
            android.app.Application context = app.create();
            com.melritix.app.health.base.activity.ShareResponActivity.shareRequestCode = 200;
            for (Class<?> screen : new Class<?>[]{com.garlevel.app.ui.activity.ShareResponActivity.class,
                    com.melritix.app.health.base.activity.ShareResponActivity.class}) {
                assertEquals(null, app.start(new android.content.Intent(context, screen)));
            }
            // A cancelled share neither says "shared" nor clears the page's pending share request.
            assertEquals(null, AddressTest.toast());
            assertEquals(200, com.melritix.app.health.base.activity.ShareResponActivity.shareRequestCode);
        }
    }

    /** Reads what the page was last told when a login is announced. */
    public static class PageWatch {
        private final WebView web;
        String told = "";

        PageWatch(WebView web) {
            this.web = web;
        }

        public void onEventMainThread(LoginSuccessEvent event) {
            told = shadowOf(web).getLastLoadedUrl();
        }
    }

    /** Calls the bridge as the script the app injects does: prompt() with the call as JSON. */
    private static int call(AppDriver app, WebView web, String method, String types, String args) throws Exception {
        WebChromeClient client = shadowOf(web).getWebChromeClient();
        Class<?> receiverType = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object receiver = Proxy.newProxyInstance(receiverType.getClassLoader(), new Class<?>[]{receiverType}, (p, m, a) -> null);
        JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class,
                ClassParameter.from(receiverType, receiver));
        String message = "{\"method\":\"" + method + "\",\"types\":" + types + ",\"args\":" + args + "}";
        client.onJsPrompt(web, web.getUrl(), message, "", result);
        app.follow();
        return new JSONObject(result.getStringResult()).getInt("code");
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
