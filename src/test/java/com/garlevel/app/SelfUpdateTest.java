/*
 * Drives a first launch through the intro pager, the home screen, the privacy dialog and the
 * update offer, then checks the intent the app hands out for installing and the APK file it saved.
 * The free-space figures are registered before launch. The checks run in order: the intent's
 * action and MIME type, the tail of its data URI, the first entry of the saved archive and its
 * text, and finally that the home screen is still on top.
 */
package com.garlevel.app;

import static com.garlevel.app.AccountSteps.await;
import static com.garlevel.app.AccountSteps.awaitShown;
import static com.garlevel.app.AccountSteps.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import java.io.File;
import java.io.FileInputStream;
import java.util.zip.ZipInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowStatFs;

/** The newer version offered at start is downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SelfUpdateTest {

    @Test
    public void theNewVersionIsDownloadedFromTheServerAndHandedToTheInstaller() throws Exception {
        // The driver is closed when the block ends, even when an assertion fails.
        try (AppDriver app = new AppDriver(0, System.out)) {
            // The device has room for the download (Robolectric's file systems report none).
            ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
            // Launching only after the disk figures are registered means they are already in place
            // when the app's code runs.
            app.launch();
            awaitShown(app, "view_pager");
            // Page runs from 1 to 3, so this makes three left swipes, from the first intro page to
            // the fourth, where "button" is tapped.
            for (int page = 1; page < 4; page++) app.swipe("left");
            app.click("button");
            await("the home screen", () -> top(app).endsWith("MainActivity"), app);
            awaitShown(app, "tv_agree");
            app.click("tv_agree");
            // Here the privacy agreement is answered first, and only then is the update dialog's
            // text awaited.
            awaitShown(app, "发现新版本");
            app.click("下载");
            // handedOut collects the intents the driver caught; the test waits until the first one
            // arrives.
            await("the installer", () -> !app.handedOut.isEmpty(), app);

            // The first caught intent is taken as the installer's.
            Intent install = app.handedOut.get(0);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The data is the file provider's address of the downloaded file in the app's files.
            assertTrue(install.getData().toString().endsWith("/SampleApp.apk"));
            // The archive is read from the top activity's files directory; its first entry must be
            // assets/version.txt holding exactly 6.4.0 in UTF-8.
            try (ZipInputStream apk = new ZipInputStream(new FileInputStream(new File(app.top().getFilesDir(), "SampleApp.apk")))) {
                assertEquals("assets/version.txt", apk.getNextEntry().getName());
                assertEquals("6.4.0", new String(apk.readAllBytes(), "UTF-8"));
            }
            // Handing the installer its intent did not leave the home screen.
            assertTrue(top(app).endsWith("MainActivity"));
        }
    }
}
