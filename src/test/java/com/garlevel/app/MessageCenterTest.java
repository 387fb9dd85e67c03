package com.garlevel.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.garlevel.app.ui.activity.MessageCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The message centre lists the server's kinds with their unread counts; one opened stays read. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageCenterTest {

    @Test
    public void openedKindStaysRead() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            PayJobsTest.login("u-messages");
            app.start(new Intent(app.top(), MessageCenterActivity.class));
            // No device bound: the device notices list shows none, so none is unread.
            app.await("the kinds with their counts", () -> unread(app, "健康通知") == 3 && unread(app, "智能设备") == 0);

            app.click("健康通知");
            assertEquals("com.garlevel.health.activity.HealthNoticeActivity", app.top().getClass().getName());
            app.await("the kind marked read", () -> app.server.store().get("message-read", "u-messages:6") != null);

            app.back();
            app.start(new Intent(app.top(), MessageCenterActivity.class));
            app.await("the list again", () -> unread(app, "智能设备") == 0);
            assertEquals(0, unread(app, "健康通知"));
        }
    }

    /** The unread count shown on the row titled title (0 when hidden), -1 while no such row is shown. */
    private static int unread(AppDriver app, String title) {
        View titleView;
        try {
            titleView = app.find(title);
        } catch (IllegalArgumentException notShown) {
            return -1;
        }
        android.widget.TextView count = ((View) titleView.getParent().getParent()).findViewById(R.id.newest_count_text);
        return count.getVisibility() == View.VISIBLE ? Integer.parseInt(count.getText().toString()) : 0;
    }
}
