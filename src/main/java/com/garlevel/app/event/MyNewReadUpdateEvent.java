/*
 * Event carrying one int count; nested UpdateType holds the int constants TYPE_ALL = 0 and
 * TYPE_NEW = 1.
 */
package com.garlevel.app.event;

public class MyNewReadUpdateEvent {
    private int count;

    public MyNewReadUpdateEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public static class UpdateType{
        public static int TYPE_ALL = 0;
        public static int TYPE_NEW = 1;
    }
}
