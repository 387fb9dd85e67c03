/*
 * Checks the report viewer library end to end. It refuses use before init, and after init it
 * builds a report request for a mobile number and a city and opens ReportActivity, whose WebView
 * has to load the report page from the test server. A second request, for a mobile number with no
 * report, has to show a toast and load nothing. Both waits poll in 100 ms steps at most 50 times,
 * so each one gives up after about five seconds.
 */
package com.garlevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import cn.com.norrerix.report.Report;
import cn.com.norrerix.report.ReportActivity;
import cn.com.norrerix.report.exception.InitException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** The report viewer asks the stand-in for the user's report page and shows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReportViewerTest {

    @Test
    public void reportPageOfTheMobileShowsNoReportSaysSo() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            // getInstance must throw InitException before init, and fail() runs only if it returns
            // instead.
            try {
                Report.getInstance();
                fail("used before init");
            } catch (InitException expected) {
            }
            Report.init(app.top(), "hospital01");

            Report.getInstance().build().withMobile("13800000001").withCity("杭州").load(app.top());
            Activity top = app.follow();
            assertTrue(top instanceof ReportActivity);
            WebView web = top.findViewById(R.id.web_view);
            String url = null;
            // The page address arrives later, so the last loaded URL is polled until one appears
            // or 50 tries have passed.
            for (int i = 0; i < 50 && url == null; i++) {
                app.waitMs(100);
                url = shadowOf(web).getLastLoadedUrl();
            }
            Uri page = Uri.parse(url);
            // Only the part before '?' is compared here, because the query parameters are checked
            // one by one below. The mobile parameter has to be longer than 100 characters, so it
            // is not sent as the plain number.
            assertEquals(app.server.baseUrl() + "report/view/r1002.html", url.substring(0, url.indexOf('?')));
            assertEquals("hospital01", page.getQueryParameter("channelNumber"));
            assertEquals("杭州", page.getQueryParameter("cityName"));
            assertTrue(page.getQueryParameter("mobile").length() > 100);

            // The first viewer is finished, so the second request starts from the screen
            // underneath it.
            top.finish();
            Report.getInstance().build().withMobile("13700000000").load(app.top());
            top = app.follow();
            // ShadowToast keeps the latest toast, so the loop ends as soon as the first toast
            // appears.
            for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) {
                app.waitMs(100);
            }
            assertEquals("未查询到您的体检报告", ShadowToast.getTextOfLatestToast());
            // The second viewer's WebView must have loaded no URL at all.
            assertNull(shadowOf((WebView) top.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }
}
