/*
 * Wraps one shared greenrobot EventBus built with a subscriber index that finds handlers by method
 * name instead of by @Subscribe. register and unregister check registration first, so registering
 * twice or unregistering an unknown object does nothing, and post and postEvent both forward to
 * the same bus. When a subscriber registers, the bus asks the index about its class, and the index
 * lists the public handlers with their thread modes.
 */
package com.melritix.third.manager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's one event bus. Subscribers name their handlers by convention rather than annotation:
 * onEvent(X) runs on the posting thread, onEventMainThread(X) on the main thread,
 * onEventBackgroundThread(X) on a background thread and onEventAsync(X) on a pool thread.
 */
public class EventBusManager {

    /**
     * Events with no subscriber are neither logged nor re-posted as NoSubscriberEvent, so an event
     * nobody listens for is dropped without a trace.
     */
    private static final EventBus BUS = EventBus.builder()
            .addIndex(new ConventionIndex())
            .logNoSubscriberMessages(false)
            .sendNoSubscriberEvent(false)
            .build();

    public static void register(Object subscriber) {
        if (!BUS.isRegistered(subscriber)) {
            BUS.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (BUS.isRegistered(subscriber)) {
            BUS.unregister(subscriber);
        }
    }

    public static void post(Object event) {
        BUS.post(event);
    }

    public static void postEvent(Object event) {
        BUS.post(event);
    }

    /**
     * Describes each class's public one-argument onEvent* methods to the bus.
     */
    private static class ConventionIndex implements SubscriberInfoIndex {
        @Override
        public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
            List<SubscriberMethodInfo> methods = new ArrayList<>();
            Method[] declared;
            try {
                // Only methods declared on this class itself are read; any throw while reading
                // them makes the index report nothing for this class.
                declared = subscriberClass.getDeclaredMethods();
            } catch (Throwable e) {
                return null;
            }
            for (Method method : declared) {
                int modifiers = method.getModifiers();
                // Skips anything the bus could not call as a handler: non-public, static, bridge
                // or synthetic methods and those without exactly one parameter.
                if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers) || method.isBridge()
                        || method.isSynthetic() || method.getParameterTypes().length != 1) {
                    continue;
                }
                ThreadMode mode = threadModeOf(method.getName());
                if (mode != null) {
                    // The event type is the single parameter's type; priority and sticky delivery
                    // are left at the library defaults.
                    methods.add(new SubscriberMethodInfo(method.getName(), method.getParameterTypes()[0], mode));
                }
            }
            if (methods.isEmpty()) {
                // With null, the bus falls back to scanning the class by reflection for @Subscribe
                // methods.
                return null;
            }
            return new SimpleSubscriberInfo(subscriberClass, false, methods.toArray(new SubscriberMethodInfo[0]));
        }

        private static ThreadMode threadModeOf(String name) {
            switch (name) {
                case "onEvent":
                    return ThreadMode.POSTING;
                case "onEventMainThread":
                    return ThreadMode.MAIN;
                case "onEventBackgroundThread":
                    return ThreadMode.BACKGROUND;
                case "onEventAsync":
                    return ThreadMode.ASYNC;
                default:
                    return null;
            }
        }
    }
}
