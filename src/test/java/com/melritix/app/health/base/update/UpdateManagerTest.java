/*
 * Shows the update prompt for a VersionInfo whose must_update is 1 or 0, presses the dialog's
 * negative button, and returns how often the exit listener ran.
 */
package com.melritix.app.health.base.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import com.melritix.health.api.bean.VersionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** "Later" on the update dialog leaves the app only when the update is forced. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateManagerTest {

    @Test
    public void laterExitsOnlyOnAForcedUpdate() {
        assertEquals(1, exitsAfterLater(1));
        assertEquals(0, exitsAfterLater(0));
    }

    private static int exitsAfterLater(int mustUpdate) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VersionInfo info = new VersionInfo();
        info.setApp_version("9.9.9");
        info.setUpdate_content("new");
        info.setMust_update(mustUpdate);
        int[] exits = {0};
        // Each call builds a new activity and manager, so the counter starts from zero for each
        // mustUpdate value.
        UpdateManager manager = new UpdateManager(activity, info);
        manager.setExitListener(() -> exits[0]++);
        manager.promptUpdate();
        // Takes the latest dialog shown, which must be the AlertDialog from promptUpdate(); any
        // other dialog type throws ClassCastException.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs work posted to the main looper, so an exit that runs there after the click is
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        return exits[0];
    }
}
