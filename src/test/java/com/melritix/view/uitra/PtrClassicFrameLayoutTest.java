/*
 * Puts a ScrollView holding a 5000-pixel TextView inside a PtrClassicFrameLayout and drags over it
 * with synthetic touch events. It counts refresh callbacks and reads the layout's offset after a
 * short pull, two long pulls, a completed refresh and a pull with the list scrolled down.
 */
package com.melritix.view.uitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A pull past the header starts one refresh; a short pull or a list not at its top does not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PtrClassicFrameLayoutTest {

    /**
     * Sends one down, ten evenly spaced moves and one up at x = 50, then lets 500 ms of
     * main-looper time pass so any spring-back or refresh animation finishes. For a drag from 100
     * to 140, the moves step 4 px: 104, 108, up to 140.
     */
    private static void drag(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 50, from + (to - from) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 50, to, 0));
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void pullPastHeaderRefreshesOnceShortPullSpringsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PtrClassicFrameLayout ptr = new PtrClassicFrameLayout(activity);
        ScrollView list = new ScrollView(activity);
        TextView tall = new TextView(activity);
        tall.setHeight(5000);
        list.addView(tall);
        ptr.addView(list);
        activity.setContentView(ptr);
        final int[] refreshes = {0};
        ptr.setLastUpdateTimeRelateObject(this);
        ptr.setupRefresh(list, () -> refreshes[0]++);
        ShadowLooper.idleMainLooper();

        // A 40 px pull is shorter than the header, so nothing refreshes and the offset returns to
        // 0.
        drag(ptr, 100, 140);
        assertEquals(0, refreshes[0]);
        assertEquals(0, ptr.getOffset());

        drag(ptr, 100, 900);
        assertEquals(1, refreshes[0]);
        assertTrue(ptr.isRefreshing());
        assertEquals(ptr.getHeaderView().getHeight(), ptr.getOffset());
        // A second long pull while still refreshing must not start another refresh.
        drag(ptr, 100, 900);
        assertEquals(1, refreshes[0]);

        ptr.refreshComplete();
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(ptr.isRefreshing());
        assertEquals(0, ptr.getOffset());

        // With the list scrolled down 300 px, the same drag is expected to scroll the list back
        // toward its top instead of pulling the header.
        list.scrollTo(0, 300);
        drag(ptr, 100, 300);
        assertTrue(list.getScrollY() < 300);
        assertEquals(1, refreshes[0]);
        assertEquals(0, ptr.getOffset());
    }
}
