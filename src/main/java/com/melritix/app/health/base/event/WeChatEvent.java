/*
 * Holds one untyped payload from construction; getData returns it as Object.
 */
package com.melritix.app.health.base.event;

public class WeChatEvent {
    private Object data;

    public WeChatEvent(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
