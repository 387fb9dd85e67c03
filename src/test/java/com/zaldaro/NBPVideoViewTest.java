/*
 * Drives an NBPVideoView in a test activity, filling NBPEnvironment's static playUrls and
 * authTypes maps per service id. It records each NBPPlayerEvent and NBPError the listener reports,
 * and idles the main looper after each call so posted results arrive before the checks.
 */
package com.zaldaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The live-TV player view: which services play, which are refused, and play/pause/progress. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NBPVideoViewTest {

    /**
     * Holds events and errors in arrival order. JUnit makes a new test instance for each test, so
     * heard.get(0) is the first thing that test's view reported.
     */
    private final List<Object> heard = new ArrayList<>();

    private NBPVideoView newView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NBPVideoView view = new NBPVideoView(activity);
        view.setOnVideoPlayListener(new VideoPlayListener() {
            public void onPlayerEvent(NBPPlayerEvent event) { heard.add(event); }
            public void onPrepared() { }
            public void onPlayError(NBPError error) { heard.add(error); }
        });
        return view;
    }

    /**
     * The maps are static, so entries put in one test would otherwise remain for the next.
     */
    @After
    public void clearBox() {
        NBPEnvironment.playUrls.clear();
        NBPEnvironment.authTypes.clear();
    }

    @Test
    public void unknownServiceIsAnErrorAndAuthorisedServiceIsRefused() {
        NBPVideoView view = newView();
        // Service id "9" is in neither map at this point, and it must give INVALID_SERVICEID.
        view.setAuthParams("9", "", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NBPError.INVALID_SERVICEID, heard.get(0));

        NBPEnvironment.playUrls.put("5", "http://127.0.0.1:9/live/5");
        NBPEnvironment.authTypes.put("5", NBPAuthType.COMMON);
        // A COMMON auth type is refused rather than played: the view reports VERIFY_AUTH, leaves
        // flowState at 0 and creates no media player.
        view.setAuthParams("5", "u", "t");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NBPPlayerEvent.VERIFY_AUTH, heard.get(1));
        assertEquals(0, view.flowState);
        assertEquals(null, view.mediaPlayer);
    }

    @Test
    public void freeServicePlaysPausesAndAdvances() {
        NBPEnvironment.playUrls.put("7", "http://127.0.0.1:9/live/7");
        NBPEnvironment.authTypes.put("7", NBPAuthType.NONE);
        NBPVideoView view = newView();
        view.setAuthParams("7", "", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NBPPlayerEvent.PREPARE_PLAY, heard.get(0));

        // The surface callback is fired by hand, which gives the player a surface before resume().
        view.surfaceCallback.surfaceCreated(view.getHolder());
        view.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, view.playerState);
        // Two seconds of looper time must bring the playback position to at least 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(view.mediaPlayer.getCurrentPosition() >= 2000);

        view.suspend();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, view.playerState);
    }
}
