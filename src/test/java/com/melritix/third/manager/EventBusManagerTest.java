/*
 * Registers a Subscriber with the static EventBusManager, posts a String and a LoginSuccessEvent,
 * and checks what the handlers collected before and after unregistering.
 */
package com.melritix.third.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melritix.app.health.base.event.LoginSuccessEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Handlers named onEvent / onEventMainThread receive posts without annotations, until unregistered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventBusManagerTest {

    /**
     * Handlers are matched by method name and parameter type only; onEventMainThread declares the
     * LoginSuccessEvent from the other package.
     */
    public static class Subscriber {
        final List<Object> received = new ArrayList<>();

        public void onEvent(String text) {
            received.add(text);
        }

        public void onEventMainThread(com.garlevel.app.event.LoginSuccessEvent event) {
            received.add(event);
        }
    }

    @Test
    public void conventionHandlersReceiveEventsAndSubtypes() {
        Subscriber subscriber = new Subscriber();
        EventBusManager.register(subscriber);
        // A second register must not double delivery, because the counts below expect one call per
        // post.
        EventBusManager.register(subscriber);
        EventBusManager.post("hello");
        EventBusManager.postEvent(new LoginSuccessEvent());
        // Runs anything queued to the main looper, where main-thread handlers may be delivered,
        // before counting.
        ShadowLooper.idleMainLooper();
        assertEquals(2, subscriber.received.size());
        assertEquals("hello", subscriber.received.get(0));
        assertTrue(subscriber.received.get(1) instanceof LoginSuccessEvent);

        EventBusManager.unregister(subscriber);
        // No looper idle follows, so this only checks that the post does not reach the
        // unregistered subscriber right away.
        EventBusManager.post("again");
        assertEquals(2, subscriber.received.size());
    }
}
