/*
 * Event carrying one Topic in a public field, set at construction.
 */
package com.garlevel.app.event;

import com.garlevel.app.bean.Topic;

public class RefreshTopicEvent {
    public Topic topic;

    public RefreshTopicEvent(Topic topic) {
        this.topic = topic;
    }
}
