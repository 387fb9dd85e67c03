/*
 * Notification event whose count, title and content live in static fields, so every instance
 * shares one set of values.
 */
package com.garlevel.app.event;

/**
 * 首页通知图标显示Event
 */

public class HomeNotifyEvent {

    /**
     * Static, so each constructor call overwrites the values seen through all instances and
     * through the static getters.
     */
    private static int count;
    private static String title;
    private static String content;

    /**
     * Leaves whatever values an earlier construction stored.
     */
    public HomeNotifyEvent() {
    }

    public HomeNotifyEvent(int count) {
        this.count = count;
    }

    public HomeNotifyEvent(int count, String title) {
        this.count = count;
        this.title = title;
    }

    public HomeNotifyEvent(int count, String title, String content) {
        this.count = count;
        this.title = title;
        this.content = content;
    }

    public static int getCount() {
        return count;
    }

    public static String getTitle() {
        return title;
    }

    public static String getContent() {
        return content;
    }
}
