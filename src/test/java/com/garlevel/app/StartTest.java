/*
 * Walks a first launch from the intro pages to the home screen, dismisses the update and privacy
 * dialogs, and opens each of the three tabs. Each tab is checked against the seed lists the server
 * serves. The intro is skipped on a later start. The private helpers work together: seed picks
 * field values out of a Seed list with a filter, awaitShowsOneOf polls the shown texts until any
 * of those values appears, and the two await helpers forward to the same polling in AppDriver.
 */
package com.garlevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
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

    @Test
    public void launcherLeadsToThreeTabsFilledFromTheServer() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            awaitShown(app, "view_pager");
            for (int page = 1; page < 4; page++) app.swipe("left");
            app.click("button");
            // The top activity's full class name must match exactly, not just its ending.
            await("the home screen", () -> AccountSteps.top(app).equals("com.garlevel.app.wxapi.MainActivity"), app);
            awaitShown(app, "以后再说"); // the update dialog, above the privacy one
            app.click("以后再说");
            app.click("tv_agree");

            app.click("tv_examination");
            // Passes once any module name or any article title is on screen, whichever the tab
            // shows first.
            awaitShowsOneOf(app, seed("modules", "name", o -> true), seed("articles", "infoTitle", o -> true));

            app.click("tv_mall");
            // Only banners whose bannerCode is store_navigate count as expected texts.
            awaitShowsOneOf(app, seed("banners", "title", o -> "store_navigate".equals(o.getString("bannerCode"))));

            app.click("tv_mine");
            String interpretation = seed("texts", "text", o -> "a".equals(o.getString("alias"))).get(0)
                    .replace("http://127.0.0.1/", app.server.baseUrl());
            // The mine tab is checked through the interpretation_url preference, not through shown
            // text.
            await("the mine tab's text from the server", () -> interpretation.equals(SPUtils.getInstance().getString("interpretation_url")), app);

            // Later starts skip the intro pages and go straight to the home screen.
            app.start(app.top().getPackageManager().getLaunchIntentForPackage("com.garlevel.app"));
            // Right after the launcher intent, WelcomeActivity is on top; the home screen only
            // follows after it.
            assertEquals("com.garlevel.app.ui.welcome.WelcomeActivity", app.top().getClass().getName());
            await("the home screen again", () -> AccountSteps.top(app).equals("com.garlevel.app.wxapi.MainActivity"), app);
        }
    }

    /** Lets time pass until the condition holds, for at most 30 s. */
    private static void await(String what, BooleanSupplier condition, AppDriver app) throws InterruptedException {
        app.await(what, condition);
    }

    private static void awaitShown(AppDriver app, String target) throws InterruptedException {
        app.awaitShown(target);
    }

    @SafeVarargs
    private static void awaitShowsOneOf(AppDriver app, List<String>... expected) throws InterruptedException {
        // All expected lists are merged, so a value from any of them satisfies the wait; with no
        // values at all the wait can never pass.
        List<String> wanted = new ArrayList<>();
        for (List<String> values : expected) wanted.addAll(values);
        await("one of " + wanted, () -> {
            List<String> shown = app.texts();
            // retainAll keeps only the shown texts that are also wanted; any left means one has
            // appeared.
            shown.retainAll(wanted);
            return !shown.isEmpty();
        }, app);
    }

    private static List<String> seed(String file, String field, Predicate<JSONObject> which) {
        List<String> values = new ArrayList<>();
        for (JSONObject o : Seed.list(file)) {
            // Values keep the seed list's order, and only entries that pass the filter are
            // included.
            if (which.test(o)) values.add(o.getString(field));
        }
        return values;
    }
}
